/*
 * ActiveAndroid model for SMS_NUMBERS_TBL, holding one SMS_NUMBER_STATUS flag per row alongside
 * the ACCOUNT_ADMIN and ID_TBL keys. getAllSMSNumbers returns every row of an account, and
 * deleteTableRows clears them and resets the AUTOINCREMENT counter.
 */
package com.telretra.remote.app.da;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;

import java.util.List;

@Table(name = "SMS_NUMBERS_TBL")
public class SmsNumbersDA extends Model {

    @Column(name = "ID_TBL")
    private int idTbl;
    @Column(name="ACCOUNT_ADMIN")
    private int accountId;
    @Column(name = "SMS_NUMBER_STATUS")
    public boolean smsNumberStatus;

    public SmsNumbersDA() {
    }

    public int getIdTbl() {
        return idTbl;
    }

    public void setIdTbl(int idTbl) {
        this.idTbl = idTbl;
    }

    public boolean isSmsNumberStatus() {
        return smsNumberStatus;
    }

    public void setSmsNumberStatus(boolean smsNumberStatus) {
        this.smsNumberStatus = smsNumberStatus;
    }

    /**
     * No ORDER BY is set, so callers get the rows in whatever order SQLite returns them.
     */
    public static List<SmsNumbersDA> getAllSMSNumbers(int accNum) {
        return new Select()
                .from(SmsNumbersDA.class)
                .where("ACCOUNT_ADMIN =?", accNum)
                .execute();
    }

    public int getAccountNumber() {
        return accountId;
    }

    public void setAccountNumber(int accountNumber) {
        this.accountId = accountNumber;
    }

    /**
     * Deletes every row of the account, then lowers the AUTOINCREMENT counter to the largest
     * remaining Id so the freed ids can be reused.
     */
    public static void deleteTableRows(int accId) {
        new Delete()
                .from(SmsNumbersDA.class)
                .where("ACCOUNT_ADMIN =?", accId)
                .execute();
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = (SELECT MAX(Id) FROM SMS_NUMBERS_TBL) WHERE name=\"SMS_NUMBERS_TBL\"");

    }

}
