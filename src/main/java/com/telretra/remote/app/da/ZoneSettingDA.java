/*
 * Maps each row of ZONE_SETTINGS_TBL to an ActiveAndroid Model. A row holds a zone's flags
 * (current state, bypass, chime, changed), an integer type, a nickname and a settings string,
 * tagged with an account column and an ID_TBL column. Instances are written through the inherited
 * Model save. The query methods act on the table directly: they list an account's rows, fetch the
 * first row, rename a zone, and delete an account's rows.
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
 * Zone settings entity stored with the ActiveAndroid library
 */
@Table(name = "ZONE_SETTINGS_TBL")
public class ZoneSettingDA extends Model {

    /**
     * A column of its own, separate from the Id key that Model supplies; updateNickName picks rows
     * by this value together with the account.
     */
    @Column(name = "ID_TBL")
    private int idTbl;

    /**
     * Stored in ACCOUNT_ADMIN and reached through getAccountNumber/setAccountNumber; every query
     * below filters on this column.
     */
    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;

    @Column(name = "IS_CHANGED")
    private boolean changedItem;

    @Column(name = "state_now")
    public boolean stateNow;

    @Column(name = "bypasszone")
    public boolean bypassZone;

    @Column(name = "zoneType")
    public int zoneType;

    @Column(name= "chimeZone")
    public boolean chimeZone;

    @Column(name = "nickNameZone")
    public String nickNameZone;

    @Column(name = "zoneSettingBinary")
    public String zoneSettingBinary;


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

    public boolean isStateNow() {
        return stateNow;
    }

    public void setStateNow(boolean stateNow) {
        this.stateNow = stateNow;
    }

    public boolean isBypassZone() {
        return bypassZone;
    }

    public void setBypassZone(boolean bypassZone) {
        this.bypassZone = bypassZone;
    }

    public boolean isChimeZone() {
        return chimeZone;
    }

    public void setChimeZone(boolean chimeZone) {
        this.chimeZone = chimeZone;
    }

    public int getZoneType() {
        return zoneType;
    }

    public void setZoneType(int zoneType) {
        this.zoneType = zoneType;
    }

    public String getZoneSettingBinary() {
        return zoneSettingBinary;
    }

    public boolean isChangedItem() {
        return changedItem;
    }

    public void setChangedItem(boolean changedItem) {
        this.changedItem = changedItem;
    }

    public void setZoneSettingBinary(String zoneSettingBinary) {
        this.zoneSettingBinary = zoneSettingBinary;
    }

    /**
     * No account filter is applied, so this returns whichever row the query yields first, or null
     * on an empty table.
     */
    public static ZoneSettingDA getFirstZone(){
        return new Select().from(ZoneSettingDA.class).executeSingle();
    }

    public String getNickNameZone() {
        return nickNameZone;
    }

    public void setNickNameZone(String nickNameZone) {
        this.nickNameZone = nickNameZone;
    }

    public static List<ZoneSettingDA> getAllZones(int accId){
        return new Select().from(ZoneSettingDA.class)
                .where("ACCOUNT_ADMIN =?", accId)
                .execute();
    }

    /**
     * Uses no state of this instance and rewrites nickNameZone in the table for the row matching
     * both account and ID_TBL. Objects already loaded keep the old value until reread, and no
     * match changes nothing.
     */
    public void updateNickName(String nickName, int zoneId, int accId){
        String whereStr = "ACCOUNT_ADMIN = ? AND ID_TBL =? ";
        new Update(ZoneSettingDA.class)
                .set("nickNameZone =?", nickName)
                .where(whereStr, accId, zoneId)
                .execute();
    }

    public static void deleteTableRows(int accId){
        new Delete().from(ZoneSettingDA.class)
                .where("ACCOUNT_ADMIN =?", accId)
                .execute();
        // Resets the table's AUTOINCREMENT counter to the highest remaining Id so new rows
        // continue after it; e.g. with Ids 1 to 8 and the account owning 5 to 8, the next insert
        // gets Id 5 again.
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = (SELECT MAX(Id) FROM ZONE_SETTINGS_TBL) WHERE name=\"ZONE_SETTINGS_TBL\"");
    }

}
