/*
 * Stores the last known system state of each account as ActiveAndroid rows in
 * LAST_SYSTEM_STATE_TBL, keyed by the ACCOUNT_ADMIN column. The getters and setters only move
 * values in and out of an instance. The static methods read, delete or partly rewrite rows in SQL
 * without loading an object first. Each of the three update methods rewrites one group of columns:
 * alarm, admin-or-remote change, or power and system state. A caller can refresh one group while
 * the other columns keep their stored values, and every static query selects rows by ACCOUNT_ADMIN
 * alone.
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
 * The static methods below put column names into raw SQL strings, and several of those names
 * differ from the field names. Renaming a column here therefore also means editing those strings.
 */
@Table(name = "LAST_SYSTEM_STATE_TBL")
public class LastSystemStateDA extends Model {

    /**
     * ID_TBL is a plain int column, separate from the Id key that ActiveAndroid's Model adds.
     * deleteTableRows reads that Id key back from this table.
     */
    @Column(name = "ID_TBL")
    private int idTbl;

    /**
     * Each binary string sits beside int or boolean columns for the same part of the state.
     * Nothing in this class derives one form from the other, so each one is set on its own.
     */
    @Column( name = "changedAndPowerStateBinary")
    private String changedAndPowerStateBinary;


    /**
     * The field is systemStateNumber but the column is systemStateInt, and updateStateSystem has
     * to use the column name.
     */
    @Column( name = "systemStateInt")
    private int systemStateNumber;

    @Column( name = "batteryState")
    private int batteryState;

    @Column( name = "forcedAlarm")
    private boolean forcedAlarm;


    @Column( name = "changeStateByAdminOrRemoteBinary")
    private String changeStateByAdminOrRemoteBinary;

    @Column( name = "changeAdminInt")
    private int changeAdminNumber;

    @Column( name = "changeRemoteInt")
    private int changeRemoteNumber;

    @Column( name = "changeAdminOrRemoteInt")
    private int changeAdminOrRemoteNumber;


    @Column( name = "lastAlarmStateBinary")
    private String lastAlarmStateBinary;

    @Column( name = "alarmNow")
    private boolean alarmNow;

    /**
     * The field triggerByZoneNumber is stored in the column triggerByZone, which is the name
     * updateRows writes.
     */
    @Column( name = "triggerByZone")
    private int triggerByZoneNumber;

    @Column( name = "WLSNumber")
    private int WLSNumber;

    /**
     * The column is spelled ZoneORWLSNumber, and updateRows writes it under that spelling.
     */
    @Column( name = "ZoneORWLSNumber")
    private int zoneOrWLSNumber;


    @Column( name = "sirenStateBinary")
    private String sirenStateBinary;

    /**
     * The field sirenStatus, read through isSirenStatus, is stored in the column named
     * sirenCanceled.
     */
    @Column( name = "sirenCanceled")
    private boolean sirenStatus;

    @Column( name = "canceledSirenByAdminNumber")
    private int canceledSirenByAdminNumber;

    @Column( name = "canceledSirenByRemoteNumber")
    private int canceledSirenByRemoteNumber;

    /**
     * The column name is shortened to cancelSirenByAdminOrRemoteNum, while the field keeps the
     * longer form.
     */
    @Column( name = "cancelSirenByAdminOrRemoteNum")
    private int canceledSirenByAdminOrRemoteNumber;


    @Column( name = "lastPowerAndSystemStateBinary")
    private String lastPowerAndSystemStateBinary;


    @Column( name = "dialingStopped")
    private boolean dialingStopped;

    @Column( name = "canceledDialingByAdminNumber")
    private int canceledDialingByAdminNumber;

    @Column( name = "canceledDialingByRemoteNumber")
    private int canceledDialingByRemoteNumber;

    @Column( name = "canceledDialingByAdminOrRemoteNum")
    private int canceledDialingByAdminOrRemoteNumber;


    @Column( name = "IS_CHANGED")
    private boolean changedItem;

    /**
     * This is the account key that every static query filters on. Its accessors are named
     * getAccountNumber and setAccountNumber even though the field is accountId.
     */
    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;



    public int getIdTbl() {
        return idTbl;
    }

    public void setIdTbl(int idTbl) {
        this.idTbl = idTbl;
    }

    public String getChangedAndPowerStateBinary() {
        return changedAndPowerStateBinary;
    }

    public void setChangedAndPowerStateBinary(String changedAndPowerStateBinary) {
        this.changedAndPowerStateBinary = changedAndPowerStateBinary;
    }


    public int getSystemStateNumber() {
        return systemStateNumber;
    }

    public void setSystemStateNumber(int systemStateNumber) {
        this.systemStateNumber = systemStateNumber;
    }

    public int getBatteryState() {
        return batteryState;
    }

    public void setBatteryState(int batteryState) {
        this.batteryState = batteryState;
    }

    public boolean isForcedAlarm() {
        return forcedAlarm;
    }

    public void setForcedAlarm(boolean forcedAlarm) {
        this.forcedAlarm = forcedAlarm;
    }


    public String getChangeStateByAdminOrRemoteBinary() {
        return changeStateByAdminOrRemoteBinary;
    }

    public void setChangeStateByAdminOrRemoteBinary(String changeStateByAdminOrRemoteBinary) {
        this.changeStateByAdminOrRemoteBinary = changeStateByAdminOrRemoteBinary;
    }

    public int getChangeAdminNumber() {
        return changeAdminNumber;
    }

    public void setChangeAdminNumber(int changeAdminNumber) {
        this.changeAdminNumber = changeAdminNumber;
    }

    public int getChangeRemoteNumber() {
        return changeRemoteNumber;
    }

    public void setChangeRemoteNumber(int changeRemoteNumber) {
        this.changeRemoteNumber = changeRemoteNumber;
    }


    public String getLastAlarmStateBinary() {
        return lastAlarmStateBinary;
    }

    public void setLastAlarmStateBinary(String lastAlarmStateBinary) {
        this.lastAlarmStateBinary = lastAlarmStateBinary;
    }

    public boolean isAlarmNow() {
        return alarmNow;
    }

    public void setAlarmNow(boolean alarmNow) {
        this.alarmNow = alarmNow;
    }

    public int getTriggerByZoneNumber() {
        return triggerByZoneNumber;
    }

    public void setTriggerByZoneNumber(int triggerByZoneNumber) {
        this.triggerByZoneNumber = triggerByZoneNumber;
    }

    public int getWLSNumber() {
        return WLSNumber;
    }

    public void setWLSNumber(int WLSNumber) {
        this.WLSNumber = WLSNumber;
    }


    public String getSirenStateBinary() {
        return sirenStateBinary;
    }

    public void setSirenStateBinary(String sirenStateBinary) {
        this.sirenStateBinary = sirenStateBinary;
    }


    public boolean isSirenStatus() {
        return sirenStatus;
    }

    public void setSirenStatus(boolean sirenStatus) {
        this.sirenStatus = sirenStatus;
    }

    public int getCanceledSirenByAdminNumber() {
        return canceledSirenByAdminNumber;
    }

    public void setCanceledSirenByAdminNumber(int canceledSirenByAdminNumber) {
        this.canceledSirenByAdminNumber = canceledSirenByAdminNumber;
    }

    public int getCanceledSirenByRemoteNumber() {
        return canceledSirenByRemoteNumber;
    }

    public void setCanceledSirenByRemoteNumber(int canceledSirenByRemoteNumber) {
        this.canceledSirenByRemoteNumber = canceledSirenByRemoteNumber;
    }


    public String getLastPowerAndSystemStateBinary() {
        return lastPowerAndSystemStateBinary;
    }

    public void setLastPowerAndSystemStateBinary(String lastPowerAndSystemStateBinary) {
        this.lastPowerAndSystemStateBinary = lastPowerAndSystemStateBinary;
    }

    public boolean isDialingStopped() {
        return dialingStopped;
    }

    public void setDialingStopped(boolean dialingStopped) {
        this.dialingStopped = dialingStopped;
    }

    public int getCanceledDialingByAdminNumber() {
        return canceledDialingByAdminNumber;
    }

    public void setCanceledDialingByAdminNumber(int canceledDialingByAdminNumber) {
        this.canceledDialingByAdminNumber = canceledDialingByAdminNumber;
    }

    public int getCanceledDialingByRemoteNumber() {
        return canceledDialingByRemoteNumber;
    }

    public void setCanceledDialingByRemoteNumber(int canceledDialingByRemoteNumber) {
        this.canceledDialingByRemoteNumber = canceledDialingByRemoteNumber;
    }

    public int getChangeAdminOrRemoteNumber() {
        return changeAdminOrRemoteNumber;
    }

    public void setChangeAdminOrRemoteNumber(int changeAdminOrRemoteNumber) {
        this.changeAdminOrRemoteNumber = changeAdminOrRemoteNumber;
    }

    public int getZoneOrWLSNumber() {
        return zoneOrWLSNumber;
    }

    public void setZoneOrWLSNumber(int zoneOrWLSNumber) {
        this.zoneOrWLSNumber = zoneOrWLSNumber;
    }

    public int getCanceledSirenByAdminOrRemoteNumber() {
        return canceledSirenByAdminOrRemoteNumber;
    }

    public void setCanceledSirenByAdminOrRemoteNumber(int canceledSirenByAdminOrRemoteNumber) {
        this.canceledSirenByAdminOrRemoteNumber = canceledSirenByAdminOrRemoteNumber;
    }

    public int getCanceledDialingByAdminOrRemoteNumber() {
        return canceledDialingByAdminOrRemoteNumber;
    }

    public void setCanceledDialingByAdminOrRemoteNumber(int canceledDialingByAdminOrRemoteNumber) {
        this.canceledDialingByAdminOrRemoteNumber = canceledDialingByAdminOrRemoteNumber;
    }


    public boolean isChangedItem() {
        return changedItem;
    }

    public void setChangedItem(boolean changedItem) {
        this.changedItem = changedItem;
    }

    public int getAccountNumber() {
        return accountId;
    }
    public void setAccountNumber(int accountNumber) {
        this.accountId = accountNumber;
    }

    /**
     * Returns the first row stored for accId, or null when the account has none. executeSingle
     * limits the query to one row, so if several rows share the account only one of them comes
     * back.
     */
    public static LastSystemStateDA getLastSystemState(int accId){
        return new Select()
                .from(LastSystemStateDA.class)
                .where("ACCOUNT_ADMIN =?",accId)
                .executeSingle();
    }
    /**
     * Removes every row of accId, then sets this table's counter in sqlite_sequence to the highest
     * Id still present. The next insert then continues after that Id. Example: rows 1 to 5 exist
     * and the account owns 4 and 5; after the call seq is 3 and the next row gets Id 4. When no
     * rows remain, the subquery yields NULL.
     */
    public static void deleteTableRows(int accId){

        // The delete must run before the counter update; otherwise MAX(Id) would still count the
        // rows being removed.
        new Delete()
                .from(LastSystemStateDA.class)
                .where("ACCOUNT_ADMIN =?",accId)
                .execute();

        //const - reset last id
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = " +
                "(SELECT MAX(Id) FROM LAST_SYSTEM_STATE_TBL) " +
                "WHERE name=\"LAST_SYSTEM_STATE_TBL\"");

    }
    /**
     * Rewrites the alarm group of columns on every row of accountNumber in one UPDATE. If the
     * account has no row, nothing is written and no row is inserted. The change, power and siren
     * columns keep their stored values.
     */
    public static void updateRows(String lastAlarmStateBinary,
                                  boolean alarmNow,
                                  int triggerByZoneNumber,
                                  int WLSNumber,
                                  int zoneOrWLSNumber,
                                  int accountNumber
    ){
        // accountNumber is bound twice, once in the SET list and once in this condition.
        String whereConject = " ACCOUNT_ADMIN = ? ";
        // Each ? is bound by position from the set arguments, so they follow this column order
        // rather than the parameter order: accountNumber goes fifth, before zoneOrWLSNumber.
        // ACCOUNT_ADMIN is set to the same value it is filtered on, so it stays as it was.
        String updateConject = "lastAlarmStateBinary = ? " +
                ",alarmNow = ? " +
                ",triggerByZone = ? " +
                ",WLSNumber = ? " +
                ",ACCOUNT_ADMIN = ? " +
                ",ZoneORWLSNumber = ? ";
        new Update(LastSystemStateDA.class)
                .set(updateConject, lastAlarmStateBinary,
                                    alarmNow,
                                    triggerByZoneNumber,
                                    WLSNumber,
                                    accountNumber,
                                    zoneOrWLSNumber)
                .where(whereConject,
                                    accountNumber)
                .execute();

    }

    /**
     * Uses the same single-UPDATE pattern as updateRows for the admin-or-remote change columns. As
     * there, a missing row stays missing, and all other columns are left untouched.
     */
    public static void updateChangeRemote(String changeStateByAdminOrRemoteBinary,
                                          int changeAdminInt,
                                          int changeRemoteInt,
                                          int changeAdminOrRemoteInt,
                                          int accountNumber
    ){
        String whereConject = " ACCOUNT_ADMIN = ? ";
        // These are the stored column names ending in Int, not the field names ending in Number.
        // The bound values follow this order, so accountNumber goes fourth, ahead of
        // changeAdminOrRemoteInt, although it is the last parameter.
        String updateConject = "changeStateByAdminOrRemoteBinary = ? " +
                ",changeAdminInt = ? " +
                ",changeRemoteInt = ? " +
                ",ACCOUNT_ADMIN = ? " +
                ",changeAdminOrRemoteInt = ? ";
        new Update(LastSystemStateDA.class)
                .set(updateConject, changeStateByAdminOrRemoteBinary,
                        changeAdminInt,
                        changeRemoteInt,
                        accountNumber,
                        changeAdminOrRemoteInt
                       )
                .where(whereConject,
                        accountNumber)
                .execute();

    }

    /**
     * Rewrites only changedAndPowerStateBinary and systemStateInt for the account's rows.
     * batteryState, forcedAlarm and lastPowerAndSystemStateBinary are not written here.
     */
    public static void updateStateSystem(String changedAndPowerStateBinary,
                                         int systemStateInt,
                                         int accountNumber

    ){
        String whereConject = " ACCOUNT_ADMIN = ? ";
        // The bind order is the binary string, then the account, then the state number.
        // accountNumber therefore sits between the two values rather than last, as it does in the
        // parameter list.
        String updateConject = "changedAndPowerStateBinary = ? " +
                ",ACCOUNT_ADMIN = ? " +
                ",systemStateInt = ? ";
        new Update(LastSystemStateDA.class)
                .set(updateConject, changedAndPowerStateBinary,
                        accountNumber,
                        systemStateInt
                       )
                .where(whereConject,
                        accountNumber)
                .execute();

    }
}
