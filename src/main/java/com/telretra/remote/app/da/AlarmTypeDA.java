/*
 * Stores an account's alarm type in ALARM_TYPE_TBL, as an int plus a string code, along with a
 * changed flag. getAllAlarmType returns only the first row for an account, so one row per account
 * is what the readers use. updateRows rewrites the type and code of existing rows in place, and
 * deleteTableRows removes an account's rows and rewinds the autoincrement counter.
 */
package com.telretra.remote.app.da;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.activeandroid.util.SQLiteUtils;

/**
 * Program: TelretraRemoteApp
 * Description: Data Access object for the "ALARM_TYPE_TBL".
 */
@Table(name = "ALARM_TYPE_TBL")
public class AlarmTypeDA extends Model {
    @Column(name = "ID_TBL")
    private int idTbl;
    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;

    @Column(name = "alarm_type")
    private int alarmType;

    @Column(name = "alarm_type_str")
    private String alarmTypeBinaryStr;

    @Column(name = "IS_CHANGED")
    private boolean changedItem;

    public int getIdTbl() {
        return idTbl;
    }

    public void setIdTbl(int idTbl) {
        this.idTbl = idTbl;
    }

    /**
     * Default constructor (required).
     */
    public AlarmTypeDA() {
    }

    /**
     * ID_TBL is left at 0; the row is stored only once save() is called.
     */
    public AlarmTypeDA(int alarmType, String alarmTypeBinaryStr, int accountNumber, boolean changedItem) {
        this.alarmType = alarmType;
        this.alarmTypeBinaryStr = alarmTypeBinaryStr;
        this.accountId = accountNumber;
        this.changedItem = changedItem;
    }

    private int getAccountNumber() {
        return accountId;
    }

    private void setAccountNumber(int accountNumber) {
        this.accountId = accountNumber;
    }


    public String getAlarmTypeBinaryStr() {
        return alarmTypeBinaryStr;
    }

    public void setAlarmTypeBinaryStr(String alarmTypeBinaryStr) {
        this.alarmTypeBinaryStr = alarmTypeBinaryStr;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public boolean isChangedItem() {
        return changedItem;
    }

    public void setChangedItem(boolean changedItem) {
        this.changedItem = changedItem;
    }

    /**
     * Deletes before rewinding, so MAX(Id) counts only the rows that remain.
     */
    public static void deleteTableRows(int accId ) {
        new Delete().from(AlarmTypeDA.class)
                .where("ACCOUNT_ADMIN =?", accId).execute();
        // reset the autoincrement sequence to the highest remaining id
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = "
                + "(SELECT MAX(Id) FROM ALARM_TYPE_TBL) WHERE name=" + "\"ALARM_TYPE_TBL\"");
    }
    public void deleteAll(){

    }
    /**
     * Despite the name, returns a single row: the first for accId, or null when there is none.
     */
    public static AlarmTypeDA getAllAlarmType(int accId){
        return new Select().from(AlarmTypeDA.class)
                .where("ACCOUNT_ADMIN =?",accId).executeSingle();
    }

    public static int booleanToInt(boolean bool){
        return (bool == true) ? 1 : 0;
    }
    /**
     * The set values bind in order: the code to alarm_type_str, accId to ACCOUNT_ADMIN, and
     * alarmType to alarm_type. The final accId binds the WHERE clause. For example,
     * updateRows("0101", 5, 3) gives every row of account 3 type 5 and code "0101". No row is
     * inserted when the account has none, and IS_CHANGED is not touched.
     */
    public static void updateRows(String alarmTypeStrCode,int alarmType ,  int  accId){
        String strSet = "alarm_type_str = ? ,ACCOUNT_ADMIN = ? ,alarm_type = ? ";
        String strWhere = " ACCOUNT_ADMIN = ? ";
        new Update (AlarmTypeDA .class).set(strSet,
                alarmTypeStrCode,accId,alarmType).where(strWhere,accId).execute();
    }
}
