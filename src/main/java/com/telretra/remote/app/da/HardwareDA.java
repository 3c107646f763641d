/*
 * Stores hardware details in HARDWARE_TBL: a version string, a binary-info string and the owning
 * account in ACCOUNT_ADMIN. getHardwareInfo reads the table, updateHardwareInfo rewrites the
 * binary info on an account's rows, and deleteTableRows removes those rows and resets the
 * auto-increment counter.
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

@Table(name = "HARDWARE_TBL")
public class HardwareDA extends Model {

    /**
     * Both string columns are public, so callers can assign them directly as well as through the
     * setters.
     */
    @Column(name = "HARDWARE_INFO_BINARY")
    public String hardwareInfoBinaryStr;

    @Column(name = "HARDWARE_VERSION")
    public String hardwareVersion;


    @Column(name = "ID_TBL")
    private int idTbl;
    public int getIdTbl() {
        return idTbl;

    }
    public void setIdTbl(int idTbl) {

        this.idTbl = idTbl;

    }

    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;


    public String getHardwareVersion() {

        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {

        this.hardwareVersion = hardwareVersion;
    }



    public String getHardwareInfoBinaryStr() {

        return hardwareInfoBinaryStr;
    }

    public void setHardwareInfoBinaryStr(String hardwareInfoBinaryStr) {

        this.hardwareInfoBinaryStr = hardwareInfoBinaryStr;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    /**
     * Returns every row in the table with no account filter, so rows for all accounts come back
     * together; an empty table gives an empty list.
     */
    public static List<HardwareDA> getHardwareInfo() {
        return new Select().from(HardwareDA.class).execute();
    }

    public int getAccountNumber() {
        return accountId;
    }

    public void setAccountNumber(int accountNumber) {

        this.accountId = accountNumber;

    }



    public static void updateHardwareInfo(String hardwareInfoBinaryStr, int accId) {

        // Changes only HARDWARE_INFO_BINARY and leaves HARDWARE_VERSION as it was. When no row has
        // this account, the statement changes nothing and inserts nothing.
        new Update(HardwareDA.class).set("HARDWARE_INFO_BINARY =?", hardwareInfoBinaryStr).where("ACCOUNT_ADMIN =?", accId).execute();

    }

    public static void deleteTableRows(int accId) {
        // Runs before the reset so that MAX(Id) counts only the surviving rows, including other
        // accounts' rows.
        new Delete().from(HardwareDA.class).where("ACCOUNT_ADMIN =?", accId).execute();


        // Reset the autoincrement counter to the highest remaining Id
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = (SELECT MAX(Id) FROM HARDWARE_TBL) WHERE name=\"HARDWARE_TBL\"");

    }
}
