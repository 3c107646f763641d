/*
 * Maps rows of ZONE_SETTINGS_NICKNAMES_TBL, each pairing a nickname with an ID_TBL value and an
 * account column, through ActiveAndroid's Model. Its static methods list an account's rows, fetch
 * the table's first row, update one nickname in place, and delete an account's rows.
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
 * Zone nickname entity stored with the ActiveAndroid library
 */
@Table(name = "ZONE_SETTINGS_NICKNAMES_TBL")
public class ZoneSettingNickNamesDA extends Model {

    @Column(name = "ID_TBL")
    private int idTbl;

    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;

    @Column(name = "nickNameZone")
    public String nickNameZone;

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

    /**
     * Same field as getAccountNumber: both accessor pairs read and write accountId, stored in
     * ACCOUNT_ADMIN.
     */
    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public static ZoneSettingNickNamesDA getFirstZone(){
        return new Select().from(ZoneSettingNickNamesDA.class).executeSingle();
    }

    public String getNickNameZone() {
        return nickNameZone;
    }

    public void setNickNameZone(String nickNameZone) {
        this.nickNameZone = nickNameZone;
    }

    public static List<ZoneSettingNickNamesDA> getAllZones(int accId){
        return new Select().from(ZoneSettingNickNamesDA.class)
                .where("ACCOUNT_ADMIN =?", accId)
                .execute();
    }

    /**
     * Writes straight to the table for the row matching both account and ID_TBL; loaded objects
     * are not refreshed, and no match changes nothing.
     */
    public static void updateNickName(String nickName, int zoneId, int accId){
        String whereStr = "ACCOUNT_ADMIN = ? AND ID_TBL =? ";
        new Update(ZoneSettingNickNamesDA.class)
                .set("nickNameZone =?", nickName)
                .where(whereStr, accId, zoneId)
                .execute();
    }

    public static void deleteTableRows(int accId){
        new Delete().from(ZoneSettingNickNamesDA.class)
                .where("ACCOUNT_ADMIN =?", accId)
                .execute();
        // Sets the AUTOINCREMENT counter back to the largest Id still present, so ids freed at the
        // top of the table are handed out again on the next insert.
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = (SELECT MAX(Id) FROM ZONE_SETTINGS_NICKNAMES_TBL) WHERE name=\"ZONE_SETTINGS_NICKNAMES_TBL\"");
    }

}
