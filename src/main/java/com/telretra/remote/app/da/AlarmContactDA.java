/*
 * Keeps alarm contacts per account in ALARM_CONTACT_TBL. Each row holds a call flag, an SMS flag
 * and a nickname, and is addressed by the pair of ACCOUNT_ADMIN and ID_TBL. getAllAlarmContact
 * lists an account's contacts. updateNickName and getNickName write and read one contact's
 * nickname through that pair. deleteTableRows removes an account's rows and rewinds the
 * autoincrement counter.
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

/**
 * Program: TelretraRemoteApp
 * Description: Data Access object for the "ALARM_CONTACT_TBL".
 */

@Table(name = "ALARM_CONTACT_TBL")
public class AlarmContactDA extends Model {
    /**
     * Together with ACCOUNT_ADMIN, this identifies a contact for the nickname methods. Nothing
     * here enforces that the pair is unique, and getNickName takes the first match.
     */
    @Column(name = "ID_TBL")
    private int idTbl;
    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;
    @Column(name = "CALL_NUMBER_STATUS")
    private boolean callNumberStatus;
    @Column(name = "SMS_NUMBER_STATUS")
    private boolean smsNumberStatus;
    @Column(name = "NICKNAME_CONTACT")
    private String alarmContactNickName;

    public int getIdTbl() {
        return idTbl;
    }

    public void setIdTbl(int idTbl) {
        this.idTbl = idTbl;
    }

    /**
     * Same field as getAccountId.
     */
    public int getAccountNumber() {
        return accountId;
    }

    public void setAccountNumber(int accountNumber) {
        this.accountId = accountNumber;
    }

    public boolean isSmsNumberStatus() {
        return smsNumberStatus;
    }

    public void setSmsNumberStatus(boolean smsNumberStatus) {
        this.smsNumberStatus = smsNumberStatus;
    }

    public String getAlarmContactNickName() {
        return alarmContactNickName;
    }

    public void setAlarmContactNickName(String alarmContactNickName) {
        this.alarmContactNickName = alarmContactNickName;
    }


    /**
     * Default constructor (required).
     */
    public AlarmContactDA() {
        super();
    }
    /**
     * Returns the id assigned to the account
     */
    public int getAccountId() {
        return accountId;
    }

    /**
     * Sets the id assigned to the account
     * @param accountId
     */
    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public boolean isCallNumberStatus() {
        return callNumberStatus;
    }

    public void setCallNumberStatus(boolean callNumberStatus) {
        this.callNumberStatus = callNumberStatus;
    }
    /**
     * The single flag goes to smsNumberStatus. callNumberStatus stays false, idTbl stays 0 and the
     * nickname stays null.
     */
    public AlarmContactDA(boolean alarmNumberStatus, int accountNumber) {
        this.smsNumberStatus = alarmNumberStatus;
        this.accountId = accountNumber;
    }

    /**
     * Returns every contact row of accId, in query order.
     */
    public static List<AlarmContactDA> getAllAlarmContact( int accId){
        return new Select().from(AlarmContactDA.class)
                .where("ACCOUNT_ADMIN =?",accId).execute();
    }
    /**
     * Deletes first, then sets the counter to the highest remaining Id. With Ids 1 to 6 and this
     * account owning 5 and 6, the next insert gets Id 5.
     */
    public static void deleteTableRows( int accId ) {
        new Delete().from(AlarmContactDA.class)
                .where("ACCOUNT_ADMIN =?", accId).execute();
        // reset the autoincrement sequence to the highest remaining id
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = "
                + "(SELECT MAX(Id) FROM ALARM_CONTACT_TBL) WHERE name=" + "\"ALARM_CONTACT_TBL\"");
    }
    /**
     * The arguments bind in placeholder order, accId first and then contactId. Reordering the
     * conditions in whereStr requires swapping the arguments too.
     */
    public static void  updateNickName(String nickName,int contactId ,int accId){
        String whereStr= "ACCOUNT_ADMIN = ? AND ID_TBL =? ";
        new Update(AlarmContactDA.class).
                set("NICKNAME_CONTACT =?",nickName)
                .where(whereStr,accId,contactId).execute();
    }
    /**
     * The method takes contactId first but binds accId first. For example, getNickName(2, 7) reads
     * the row where ACCOUNT_ADMIN is 7 and ID_TBL is 2.
     */
    public static String getNickName(int contactId,int accId){
        String whereStr= "ACCOUNT_ADMIN = ? AND ID_TBL =? ";
        AlarmContactDA alarmContactDA = new Select().from(AlarmContactDA.class)
                .where(whereStr,accId,contactId).executeSingle();
        return alarmContactDA.getAlarmContactNickName();
    }
}
