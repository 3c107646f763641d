/*
 * ActiveAndroid model for SYSTEM_DATE_TBL, storing a year, month, day, hour and minute as separate
 * int columns for each account. Every helper filters only by ACCOUNT_ADMIN and treats an account
 * as having one row. updateTime writes all five fields on every row of the account, and
 * getLastSystemDate and getAllTime each return one matching row. A row must first be inserted
 * through the Model API, or updateTime has nothing to change.
 */
package com.telretra.remote.app.da;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.activeandroid.util.SQLiteUtils;

@Table(name = "SYSTEM_DATE_TBL")
public class SystemDateDA extends Model {

    @Column(name = "ID_TBL")
    private int idTbl;
    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;
    /**
     * The column names begin with getSystemInfo, and updateTime's SET clause must use these column
     * names, not the field names.
     */
    @Column(name = "getSystemInfoYear")
    public int systemYear;
    @Column(name = "getSystemInfoMonth")
    public int systemMonth;
    @Column(name = "getSystemInfoDay")
    public int systemDay;
    @Column(name = "getSystemInfoHour")
    public int systemHour;
    @Column(name = "getSystemInfoMinute")
    public int systemMinute;

    public SystemDateDA() {
    }

    public int getIdTbl() {
        return idTbl;
    }

    public void setIdTbl(int idTbl) {
        this.idTbl = idTbl;
    }

    public int getAccountNumber() {
        return accountId;
    }

    public void setAccountNumber(int accountNumber) {
        this.accountId = accountNumber;
    }

    public int getSystemYear() {
        return systemYear;
    }

    public void setSystemYear(int systemYear) {
        this.systemYear = systemYear;
    }

    public int getSystemMonth() {
        return systemMonth;
    }

    public void setSystemMonth(int systemMonth) {
        this.systemMonth = systemMonth;
    }

    public int getSystemDay() {
        return systemDay;
    }

    public void setSystemDay(int systemDay) {
        this.systemDay = systemDay;
    }

    public int getSystemHour() {
        return systemHour;
    }

    public void setSystemHour(int systemHour) {
        this.systemHour = systemHour;
    }

    public int getSystemMinute() {
        return systemMinute;
    }

    public void setSystemMinute(int systemMinute) {
        this.systemMinute = systemMinute;
    }

    /**
     * Returns one row of the account through executeSingle, or null if the account has none. The
     * query has no ORDER BY, so the row is not picked by date.
     */
    public static SystemDateDA getLastSystemDate(int accId) {
        return new Select()
                .from(SystemDateDA.class)
                .where("ACCOUNT_ADMIN =?", accId)
                .executeSingle();
    }

    /**
     * Clears the account's rows, then sets the AUTOINCREMENT counter to the highest Id left in the
     * table.
     */
    public static void deleteTableRows(int accId) {
        new Delete()
                .from(SystemDateDA.class)
                .where("ACCOUNT_ADMIN =?", accId)
                .execute();
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = (SELECT MAX(Id) FROM SYSTEM_DATE_TBL) WHERE name=\"SYSTEM_DATE_TBL\"");

    }

    public static void updateTime(int getSystemInfoYear, int getSystemInfoMonth, int getSystemInfoDay, int getSystemInfoHour, int getSystemInfoMinute, int accId) {

        // Five placeholders in the same order as the five values passed to set. ActiveAndroid
        // binds the set values first and the where value after them, so accId must stay last.
        String updateSet = "getSystemInfoYear = ? ," +
                "getSystemInfoMonth = ? ," +
                "getSystemInfoDay = ? ," +
                "getSystemInfoHour = ? ," +
                "getSystemInfoMinute = ? ";
        // Changes every row of the account; if the account has no row, nothing is written and no
        // row is created.
        new Update(SystemDateDA.class)
                .set(updateSet, getSystemInfoYear, getSystemInfoMonth, getSystemInfoDay, getSystemInfoHour, getSystemInfoMinute)
                .where(" ACCOUNT_ADMIN = ? ", accId).
                execute();

    }

    /**
     * Runs the same query as getLastSystemDate and returns one row of the account, or null.
     */
    public static SystemDateDA getAllTime(int accId) {
        return new Select()
                .from(SystemDateDA.class)
                .where("ACCOUNT_ADMIN =?", accId)
                .executeSingle();
    }
}
