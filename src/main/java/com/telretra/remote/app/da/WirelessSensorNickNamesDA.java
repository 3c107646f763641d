/*
 * ActiveAndroid model for WIRELESS_SENSOR_NICKNAME_TBL, holding a zone nickname per row, keyed by
 * account and ID_TBL. getAllWirelessSensors returns every row of an account with no existSensor
 * check. updateNickName renames one row chosen by account and ID_TBL, and deleteTableRows clears
 * the account's rows and resets the AUTOINCREMENT counter.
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

@Table(name = "WIRELESS_SENSOR_NICKNAME_TBL")
public class WirelessSensorNickNamesDA extends Model {

    @Column(name = "ID_TBL")
    private int idTbl;
    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;
    @Column(name = "nicknameZone")
    private String nicknameZone;

    public WirelessSensorNickNamesDA() {
    }

    public int getIdTbl() {
        return idTbl;
    }

    public void setIdTbl(int idTbl) {
        this.idTbl = idTbl;
    }

    /**
     * Unlike the same-named query in WirelessSensorDA, this one applies no presence flag; every
     * nickname row of the account is returned.
     */
    public static List<WirelessSensorNickNamesDA> getAllWirelessSensors(int accId) {
        return new Select()
                .from(WirelessSensorNickNamesDA.class)
                .where("ACCOUNT_ADMIN = ? ", accId )
                .execute();
    }

    /**
     * getAccountId and getAccountNumber read the same field, and both setters write the same
     * ACCOUNT_ADMIN column.
     */
    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getNicknameZone() {
        return nicknameZone;
    }

    public void setNicknameZone(String nicknameZone) {
        this.nicknameZone = nicknameZone;
    }

    public int getAccountNumber() {
        return accountId;
    }

    public void setAccountNumber(int accountNumber) {
        this.accountId = accountNumber;
    }
    /**
     * If no row matches both the account and wirelessId as ID_TBL, nothing changes and no row is
     * created.
     */
    public static void updateNickName(String nickName, int wirelessId, int accId) {
        String whereStr = "ACCOUNT_ADMIN = ? AND ID_TBL =? ";
        new Update(WirelessSensorNickNamesDA.class)
                .set("nicknameZone =?",nickName)
                .where(whereStr,accId,wirelessId)
                .execute();
    }

    public static void deleteTableRows(int accId) {
        new Delete()
                .from(WirelessSensorNickNamesDA.class)
                .where("ACCOUNT_ADMIN =?", accId)
                .execute();
        // After the delete, lowers the AUTOINCREMENT counter to the largest Id still in the table.
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = (SELECT MAX(Id) FROM WIRELESS_SENSOR_NICKNAME_TBL) WHERE name=\"WIRELESS_SENSOR_NICKNAME_TBL\"");

    }
}
