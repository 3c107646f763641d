/*
 * ActiveAndroid model for SYSTEM_INFO_TBL, holding a SYSTEM_INFO string in each account row.
 * getSystemInfo reads the table with no account filter, and updateGetSystemInfo replaces the
 * string on every row of one account. deleteTableRows removes an account's rows and resets the
 * AUTOINCREMENT counter.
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

@Table(name = "SYSTEM_INFO_TBL")
public class SystemInfoDA extends Model {

    @Column(name = "ID_TBL")
    private int idTbl;
    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;
    @Column(name = "SYSTEM_INFO")
    public String systemInfoStr;

    public SystemInfoDA() {
    }

    public int getIdTbl() {
        return idTbl;
    }

    public void setIdTbl(int idTbl) {
        this.idTbl = idTbl;
    }

    public String getSystemInfoStr() {
        return systemInfoStr;
    }

    public void setSystemInfoStr(String systemInfoStr) {
        this.systemInfoStr = systemInfoStr;
    }



    /**
     * Returns the rows of all accounts, since no where clause is applied; a caller needing one
     * account must filter by getAccountNumber.
     */
    public static List<SystemInfoDA> getSystemInfo( ) {
        return new Select()
                .from(SystemInfoDA.class)
                .execute();
    }

    public int getAccountNumber() {
        return accountId;
    }

    public void setAccountNumber(int accountNumber) {
        this.accountId = accountNumber;
    }

    /**
     * Only updates rows that already exist; if the account has none, the string is not stored.
     */
    public static void updateGetSystemInfo(String systemInfoStr,int accountId) {
          new Update(SystemInfoDA.class)
                  .set("SYSTEM_INFO =?", systemInfoStr)
                  .where("ACCOUNT_ADMIN =?",accountId)
                  .execute();
    }



    public static void deleteTableRows(int accId) {
        new Delete()
                .from(SystemInfoDA.class)
                .where("ACCOUNT_ADMIN =?", accId)
                .execute();
        // Sets the AUTOINCREMENT counter to the highest Id remaining after the delete.
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = (SELECT MAX(Id) FROM SYSTEM_INFO_TBL) WHERE name=\"SYSTEM_INFO_TBL\"");
    }
}
