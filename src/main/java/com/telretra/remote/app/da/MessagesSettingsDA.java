/*
 * Holds an account's message settings as an ActiveAndroid row in MESSAGES_SETTINGS_TBL. The row
 * has four on/off message flags, an alarm time kept both as a number and as a binary string, and a
 * changed marker. Instances are filled through the getters and setters. The two query methods
 * select or delete rows by the ACCOUNT_ADMIN column.
 */
package com.telretra.remote.app.da;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;

@Table(name = "MESSAGES_SETTINGS_TBL")
public class MessagesSettingsDA extends Model {

    @Column(name = "ID_TBL")
    private int idTbl;

    @Column(name = "reserved")
    private int reserved;

    @Column(name = "AlarmMessage")
    private boolean alarmMessage;

    @Column(name = "FireMessage")
    private boolean fireMessage;

    @Column(name = "TamperMessage")
    private boolean tamperMessage;

    /**
     * The column name is spelled panicMeesage, so hand-written SQL must use that spelling and not
     * the field name.
     */
    @Column(name = "panicMeesage")
    private boolean panicMessage;

    @Column(name = "alarmTime")
    private int alarmTime;

    /**
     * alarmTime and BINARY_STR are separate columns. Nothing here computes one from the other, so
     * each one is set on its own.
     */
    @Column(name = "BINARY_STR")
    private String binaryAlarmTime;

    @Column(name = "IS_CHANGED")
    private boolean changedItem;

    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;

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

    public boolean isAlarmMessage() {
        return alarmMessage;
    }

    public void setAlarmMessage(boolean alarmMessage) {
        this.alarmMessage = alarmMessage;
    }

    public boolean isFireMessage() {
        return fireMessage;
    }

    public void setFireMessage(boolean fireMessage) {
        this.fireMessage = fireMessage;
    }

    public boolean isTamperMessage() {
        return tamperMessage;
    }

    public void setTamperMessage(boolean tamperMessage) {
        this.tamperMessage = tamperMessage;
    }

    public boolean isPanicMessage() {
        return panicMessage;
    }

    public void setPanicMessage(boolean panicMessage) {
        this.panicMessage = panicMessage;
    }

    public int getReserved() {
        return reserved;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public int getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(int alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getBinaryAlarmTime() {
        return binaryAlarmTime;
    }

    public void setBinaryAlarmTime(String binaryAlarmTime) {
        this.binaryAlarmTime = binaryAlarmTime;
    }

    public boolean isChangedItem() {
        return changedItem;
    }

    public void setChangedItem(boolean changedItem) {
        this.changedItem = changedItem;
    }

    /**
     * This is declared as an instance method and needs an object to call it on, but it reads none
     * of that object's fields. It returns the first row of accId, or null when there is none.
     */
    public MessagesSettingsDA getAllMessages(int accId){
        return new Select()
                .from(MessagesSettingsDA.class)
                .where("ACCOUNT_ADMIN =?",accId)
                .executeSingle();
    }
    /**
     * Removes every row of accId first. It then sets this table's sqlite_sequence counter to the
     * largest Id still present, so the next insert follows that Id. If the table is left empty,
     * the subquery gives NULL.
     */
    public static void deleteTableRows(int accId){

        new Delete()
                .from(MessagesSettingsDA.class)
                .where("ACCOUNT_ADMIN =?",accId)
                .execute();

        //const - reset last id
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = " +
                "(SELECT MAX(Id) FROM MESSAGES_SETTINGS_TBL) " +
                "WHERE name=\"MESSAGES_SETTINGS_TBL\"");

    }
}
