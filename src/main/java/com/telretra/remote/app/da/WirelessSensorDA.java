/*
 * ActiveAndroid model for WIRELESS_SENSOR_TBL, one row per wireless sensor slot of an account.
 * Each row holds a BINARY_STR string, the sensor number, flags for existSensor, byPassSensor,
 * lowBattery and reserved, the belongToZone number, a zone nickname and an IS_CHANGED flag.
 * getAllWirelessSensors returns only an account's rows whose existSensor flag is set, and
 * updateNickName rewrites nicknameZone on one row chosen by account and ID_TBL. deleteTableRows
 * clears an account's rows and resets the AUTOINCREMENT counter.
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

@Table(name = "WIRELESS_SENSOR_TBL")
public class WirelessSensorDA extends Model {
    @Column(name = "ID_TBL")
    private int idTbl;
    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;
    /**
     * Kept and returned as a string; this class does not parse it.
     */
    @Column(name = "BINARY_STR")
    public  String binaryWirelessSensor;
    /**
     * Filter flag for getAllWirelessSensors: rows with false stay in the table but are not listed.
     */
    @Column(name = "existSensor")
    boolean existSensor;
    @Column(name = "wirelessSensorNumber")
    int wirelessSensorNumber;
    @Column(name = "byPassSensor")
    boolean byPassSensor;
    @Column(name = "lowBattery")
    boolean lowBattery;
    @Column(name = "reserved")
    boolean reserved;
    @Column(name = "belongToZone")
    int belongToZone;
    /**
     * Uses the same column name as WIRELESS_SENSOR_NICKNAME_TBL but is a separate copy;
     * updateNickName here changes only this table.
     */
    @Column(name = "nicknameZone")
    String nicknameZone;
    @Column(name = "IS_CHANGED")
    public boolean changedItem;

    public WirelessSensorDA() {
    }

    public int getIdTbl() {
        return idTbl;
    }

    public void setIdTbl(int idTbl) {
        this.idTbl = idTbl;
    }

    public String getBinaryWirelessSensor() {
        return binaryWirelessSensor;
    }

    public void setBinaryWirelessSensor(String binaryWirelessSensor) {
        this.binaryWirelessSensor = binaryWirelessSensor;
    }

    public boolean isExistSensor() {
        return existSensor;
    }

    public void setExistSensor(boolean existSensor) {
        this.existSensor = existSensor;
    }

    public int getWirelessSensorNumber() {
        return wirelessSensorNumber;
    }

    public void setWirelessSensorNumber(int wirelessSensorNumber) {
        this.wirelessSensorNumber = wirelessSensorNumber;
    }

    public boolean isByPassSensor() {
        return byPassSensor;
    }

    public void setByPassSensor(boolean byPassSensor) {
        this.byPassSensor = byPassSensor;
    }

    public boolean isLowBattery() {
        return lowBattery;
    }

    public void setLowBattery(boolean lowBattery) {
        this.lowBattery = lowBattery;
    }

    public boolean isReserved() {
        return reserved;
    }

    public void setReserved(boolean reserved) {
        this.reserved = reserved;
    }

    public int getBelongToZone() {
        return belongToZone;
    }

    public void setBelongToZone(int belongToZone) {
        this.belongToZone = belongToZone;
    }

    public String getNicknameZone() {
        return nicknameZone;
    }

    public void setNicknameZone(String nicknameZone) {
        this.nicknameZone = nicknameZone;
    }

    public boolean isChangedItem() {
        return changedItem;
    }

    public void setChangedItem(boolean changedItem) {
        this.changedItem = changedItem;
    }

    public static List<WirelessSensorDA> getAllWirelessSensors(int accId) {
        // The string "1" is compared with existSensor, which holds booleans as 1 or 0. The
        // column's INTEGER affinity turns the text into the number 1 before the comparison, so
        // only rows flagged true match.
        String whereStr = "ACCOUNT_ADMIN = ? AND existSensor =? ";
        return new Select()
                .from(WirelessSensorDA.class)
                .where(whereStr, accId,"1")
                .execute();
    }

    public int getAccountNumber() {
        return accountId;
    }

    public void setAccountNumber(int accountNumber) {
        this.accountId = accountNumber;
    }
    /**
     * Reads no field of this object; the target row comes only from accId and wirelessId, matched
     * against ACCOUNT_ADMIN and ID_TBL.
     */
    public void updateNickName(String nickName, int wirelessId, int accId) {
        String whereStr = "ACCOUNT_ADMIN = ? AND ID_TBL =? ";
        new Update(WirelessSensorDA.class)
                .set("nicknameZone =?",nickName)
                .where(whereStr,accId,wirelessId)
                .execute();
    }

    public static void deleteTableRows(int accId) {
        new Delete()
                .from(WirelessSensorDA.class)
                .where("ACCOUNT_ADMIN =?", accId)
                .execute();
        // Sets the AUTOINCREMENT counter to the highest remaining Id, so the next insert does not
        // skip past the deleted ids.
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = (SELECT MAX(Id) FROM WIRELESS_SENSOR_TBL) WHERE name=\"WIRELESS_SENSOR_TBL\"");
    }

}
