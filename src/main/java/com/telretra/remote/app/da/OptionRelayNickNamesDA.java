/*
 * ActiveAndroid model for OPTION_RELAY_NICKNAME_TBL, holding one nickname string per row, keyed by
 * account (ACCOUNT_ADMIN) and a per-account row number (ID_TBL). The static helpers read an
 * account's rows, rename one row chosen by account and ID_TBL, write an icon number into another
 * table, and wipe an account's rows. Rows are created and saved through the inherited Model API;
 * these helpers only query, update and delete.
 */
package com.telretra.remote.app.da;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.activeandroid.util.SQLiteUtils;

import java.util.List;

@Table(name = "OPTION_RELAY_NICKNAME_TBL")
public class OptionRelayNickNamesDA extends Model {

    /**
     * Row key that updateNickName matches together with ACCOUNT_ADMIN; it is separate from the Id
     * primary key that Model supplies.
     */
    @Column(name = "ID_TBL")
    private int idTbl;
    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;
    @Column(name = "nicknameOptionRelay")
    private String nicknameOptionRelay;

    public OptionRelayNickNamesDA() {
    }

    public int getIdTbl() {
        return idTbl;
    }

    public void setIdTbl(int idTbl) {
        this.idTbl = idTbl;
    }

    /**
     * Exposes accountId, the ACCOUNT_ADMIN column, under the name account number.
     */
    public int getAccountNumber() {
        return accountId;
    }

    public void setAccountNumber(int accountNumber) {
        this.accountId = accountNumber;
    }

    public String getNicknameOptionRelay() {
        return nicknameOptionRelay;
    }

    public void setNicknameOptionRelay(String nicknameOptionRelay) {
        this.nicknameOptionRelay = nicknameOptionRelay;
    }

    public static List<OptionRelayNickNamesDA> getAllOptionRelays(int accId) {
        return new Select()
                .from(OptionRelayNickNamesDA.class)
                .where("ACCOUNT_ADMIN = ?", accId)
                .execute();
    }

    /**
     * executeSingle limits the query to one row, so this returns one row of the account, or null
     * when the account has none.
     */
    public static OptionRelayNickNamesDA getOptionRelay1(int accId) {
        return new Select()
                .from(OptionRelayNickNamesDA.class)
                .where("ACCOUNT_ADMIN =?", accId)
                .executeSingle();
    }


    /**
     * The icon is kept in OPTION_RELAY_TBL (OptionRelayDA), as this table has no iconNum column.
     */
    public static void updateIcon(int iconNum, int optionRelayId, int accId) {
        String whereStr = "ACCOUNT_ADMIN = ? AND ID_TBL =? ";
        new Update(OptionRelayDA.class)
                .set("iconNum =?", iconNum)
                .where(whereStr, accId, optionRelayId)
                .execute();
    }

    public static void deleteTableRows(int accId) {
        new Delete()
                .from(OptionRelayNickNamesDA.class)
                .where("ACCOUNT_ADMIN =?", accId)
                .execute();
        // Lowers the table's AUTOINCREMENT counter to the highest Id still present, so the next
        // insert continues from there instead of after the ids just deleted.
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = (SELECT MAX(Id) FROM OPTION_RELAY_NICKNAME_TBL) WHERE name=\"OPTION_RELAY_NICKNAME_TBL\"");
    }

    public static void updateNickName(String nickName, int optionRelayId, int accId) {
        String whereStr = "ACCOUNT_ADMIN = ? AND ID_TBL =? ";
        new Update(OptionRelayNickNamesDA.class)
                .set("nicknameOptionRelay =?", nickName)
                .where(whereStr, accId, optionRelayId)
                .execute();
    }


}
