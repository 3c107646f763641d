/*
 * Keeps one row per call number of an account in CALL_NUMBERS_TABLE, each with a status flag and a
 * caller-set ID_TBL. getAllCallNumbers lists an account's rows. deleteTableRows removes them and
 * rewinds the autoincrement counter to the highest remaining Id.
 */
package com.telretra.remote.app.da;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;

import java.util.List;

/**
 * Program: TelretraRemoteApp
 * Description: Data Access object for the "CALL_NUMBERS_TABLE".
 */
@Table(name = "CALL_NUMBERS_TABLE")
public class CallNumbersDA extends Model {
    @Column(name = "ID_TBL")
    private int idTbl;
    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;

    @Column(name = "CALL_NUMBER_STATUS")
    private boolean callNumberStatus;


    public int getAccountNumber() {
        return accountId;
    }

    public int getIdTbl() {
        return idTbl;
    }

    public void setIdTbl(int idTbl) {
        this.idTbl = idTbl;
    }

    public void setAccountNumber(int accountNumber) {
        this.accountId = accountNumber;
    }

    public boolean isCallNumberStatus() {
        return callNumberStatus;
    }

    public void setCallNumberStatus(boolean callNumberStatus) {
        this.callNumberStatus = callNumberStatus;
    }

    /**
     * Sets the flag, the account and ID_TBL in that order. The row is not stored until save() is
     * called.
     */
    public CallNumbersDA(boolean callNumberStatus, int accountNumber ,  int idTbl) {
        this.callNumberStatus = callNumberStatus;
        this.accountId = accountNumber;
        this.idTbl= idTbl;
    }

    /**
     * Default constructor (required).
     */
    public CallNumbersDA() {
    }

    /**
     * Returns every row filed under accId, in query order.
     */
    public static List<CallNumbersDA> getAllCallNumbers( int accId){
        return new Select().
                from(CallNumbersDA.class).where("ACCOUNT_ADMIN =?",accId)
                .execute();
    }
    /**
     * The counter update runs after the delete; with Ids 1 to 4 and this account owning 3 and 4,
     * the next insert gets Id 3.
     */
    public static void deleteTableRows( int accId ) {
        new Delete().from(CallNumbersDA.class)
                .where("ACCOUNT_ADMIN =?", accId).execute();
        // reset the autoincrement sequence to the highest remaining id
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = "
                + "(SELECT MAX(Id) FROM CALL_NUMBERS_TABLE) WHERE name=" + "\"CALL_NUMBERS_TABLE\"");
    }
}
