/*
 * Keeps contact nicknames per account in its own table, ALARM_CONTACT_NICKNAMES_TBL. Each row is
 * addressed by the pair of ACCOUNT_ADMIN and ID_TBL. Its rows are separate from those of
 * ALARM_CONTACT_TBL, so changing a nickname here does not change the nickname column there. Reads,
 * nickname updates and per-account deletes follow the same pattern, including rewinding the
 * autoincrement counter after a delete.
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
 * Description: Data Access object for the "ALARM_CONTACT_NICKNAMES_TBL".
 */

@Table(name = "ALARM_CONTACT_NICKNAMES_TBL")
public class AlarmContactNickNamesDA extends Model {
    /**
     * Identifies a contact within an account. Uniqueness of the pair with ACCOUNT_ADMIN is not
     * enforced here.
     */
    @Column(name = "ID_TBL")
    private int idTbl;
    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;
    @Column(name = "NICKNAME_CONTACT")
    private String alarmContactNickName;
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

    public String getAlarmContactNickName() {
        return alarmContactNickName;
    }

    public void setAlarmContactNickName(String alarmContactNickName) {
        this.alarmContactNickName = alarmContactNickName;
    }

    /**
     * Default constructor (required).
     */
    public AlarmContactNickNamesDA() {
        super();
    }
    /**
     * Same field as getAccountNumber.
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

    public static List<AlarmContactNickNamesDA> getAllAlarmContact( int accId){
        return new Select().from(AlarmContactNickNamesDA.class)
                .where("ACCOUNT_ADMIN =?",accId).execute();
    }
    /**
     * After the delete, the counter is set to the largest remaining Id; for example, with Ids 1, 2
     * and 4 left, the next insert gets 5.
     */
    public static void deleteTableRows( int accId ) {
        new Delete().from(AlarmContactNickNamesDA.class)
                .where("ACCOUNT_ADMIN =?", accId).execute();
        // reset the autoincrement sequence to the highest remaining id
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = "
                + "(SELECT MAX(Id) FROM ALARM_CONTACT_NICKNAMES_TBL) WHERE name=" + "\"ALARM_CONTACT_NICKNAMES_TBL\"");
    }
    /**
     * accId binds to ACCOUNT_ADMIN and contactId binds to ID_TBL, in placeholder order. Keep both
     * in step if whereStr changes.
     */
    public static void  updateNickName(String nickName,int contactId ,int accId){
        String whereStr= "ACCOUNT_ADMIN = ? AND ID_TBL =? ";
        new Update(AlarmContactNickNamesDA.class).
                set("NICKNAME_CONTACT =?",nickName)
                .where(whereStr,accId,contactId).execute();
    }
    /**
     * updateNickName(nickName, 2, 7) and getNickName(2, 7) both address the row where
     * ACCOUNT_ADMIN is 7 and ID_TBL is 2. The first such row is the one read.
     */
    public static String getNickName(int contactId,int accId){
        String whereStr= "ACCOUNT_ADMIN = ? AND ID_TBL =? ";
        AlarmContactNickNamesDA alarmContactDA = new Select().from(AlarmContactNickNamesDA.class)
                .where(whereStr,accId,contactId).executeSingle();
        return alarmContactDA.getAlarmContactNickName();
    }
}
