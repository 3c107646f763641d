/*
 * Holds the alarm delay setting for an account in DELAY_SETTINGS_TBL, as an int value plus a
 * string form, with an IS_CHANGED flag beside them. getAlarmDelay fetches one row per account.
 * deleteTableRows removes an account's rows and resets the table's auto-increment counter.
 */
package com.telretra.remote.app.da;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;

@Table(name = "DELAY_SETTINGS_TBL")
public class DelayAlarmSettingsDA extends Model {



    @Column(name = "delayAlarm")
    private int delayAlarm;

    @Column(name = "delayAlarmStr")
    private String delayAlarmStrBinary;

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

    /**
     * Like the other columns, IS_CHANGED is only stored and returned; nothing here changes it.
     */
    @Column(name = "IS_CHANGED")
    private boolean changedItem;

    public DelayAlarmSettingsDA() {
        super();

    }


    /**
     * idTbl is not a constructor argument, so it stays 0 unless setIdTbl is called before saving.
     */
    public DelayAlarmSettingsDA(int delayAlarm, String delayAlarmStrBinary,
                                int accountNumber, boolean changedItem) {
        super();
        this.delayAlarm = delayAlarm;
        this.delayAlarmStrBinary = delayAlarmStrBinary;
        this.accountId = accountNumber;
        this.changedItem = changedItem;
    }



    public String getDelayAlarmStrBinary() {

        return delayAlarmStrBinary;
    }

    public boolean isChangedItem() {

        return changedItem;
    }

    public void setChangedItem(boolean changedItem) {

        this.changedItem = changedItem;
    }

    public void setDelayAlarmStrBinary(String delayAlarmStrBinary) {

        this.delayAlarmStrBinary = delayAlarmStrBinary;
    }



    public int getAccountNumber() {

        return accountId;

    }

    public void setAccountNumber(int accountNumber) {

        this.accountId = accountNumber;

    }

    public int getDelayAlarm() {

        return delayAlarm;
    }

    public void setDelayAlarm(int delayAlarm) {

        this.delayAlarm = delayAlarm;
    }


    /**
     * executeSingle returns the first matching row, or null when the account has no row, so
     * callers must handle null. If an account has several rows, only one of them comes back.
     */
    public static DelayAlarmSettingsDA getAlarmDelay(int accId) {
        return new Select().from(DelayAlarmSettingsDA.class).where("ACCOUNT_ADMIN =?", accId).executeSingle();

    }

    public static void deleteTableRows(int accId) {
        // Runs before the counter reset so that MAX(Id) is taken over the rows left after this
        // account's rows are gone.
        new Delete().from(DelayAlarmSettingsDA.class).where("ACCOUNT_ADMIN =?", accId).execute();


        // Reset the autoincrement counter to the highest remaining Id
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = (SELECT MAX(Id) FROM DELAY_SETTINGS_TBL) WHERE name=\"DELAY_SETTINGS_TBL\"");

    }



}
