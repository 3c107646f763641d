/*
 * Stores option relay settings for each account as ActiveAndroid rows in OPTION_RELAY_TBL. Each
 * row has a support flag, a mode, a nickname, an icon, a status flag, and pulse and hour, minute
 * and second values, with a binary string column beside each of those numbers. The queries allow
 * several rows per account, told apart by ID_TBL. The nickname and icon updates combine ID_TBL
 * with ACCOUNT_ADMIN to change one relay. Reads return either the account's supported relays as a
 * list or the account's first row.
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

@Table(name = "OPTION_RELAY_TBL")
public class OptionRelayDA extends Model {

    @Column(name = "ID_TBL")
    private int idTbl;

    @Column(name = "supportOptionRelay")
    private boolean supportOptionRelay;

    @Column(name = "optionRelayMode")
    private int optionRelayMode;

    @Column(name = "nicknameOptionRelay")
    private String nicknameOptionRelay;

    @Column(name = "pulseTimeValue")
    private int pulseTimeValue;

    @Column(name = "secondTimer")
    private int secondTimer;

    @Column(name = "minuteTimer")
    private int minuteTimer;

    /**
     * The column is spelled hourTImer, with a capital I, and hand-written SQL must match that
     * spelling.
     */
    @Column( name = "hourTImer")
    private int hourTimer;

    @Column(name = "iconNum")
    private int iconNum;

    @Column(name = "OptionRelayStatus" )
    private boolean optionRelayStatus;

    @Column(name = "BINARY_STR")
    public String binaryOptionRelay;

    /**
     * The pulse and the three timer parts each have a binary string column next to their int
     * field. Nothing in this class keeps the two forms in step, so each is set through its own
     * setter.
     */
    @Column(name = "BINARY_STR_PULSE")
    private String binaryPulse;

    @Column(name = "BINARY_STR_HOUR")
    private String binaryHour;

    @Column(name = "BINARY_STR_MINUTE")
    private String binaryMinute;

    @Column(name = "BINARY_STR_SECOND")
    private String binarySecond;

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

    public boolean isSupportOptionRelay() {
        return supportOptionRelay;
    }

    public void setSupportOptionRelay(boolean supportOptionRelay) {
        this.supportOptionRelay = supportOptionRelay;
    }

    public int getOptionRelayMode() {
        return optionRelayMode;
    }

    public void setOptionRelayMode(int optionRelayMode) {
        this.optionRelayMode = optionRelayMode;
    }

    public String getNicknameOptionRelay() {
        return nicknameOptionRelay;
    }

    public void setNicknameOptionRelay(String nicknameOptionRelay) {
        this.nicknameOptionRelay = nicknameOptionRelay;
    }


    public boolean isChangedItem() {
        return changedItem;
    }

    public void setChangedItem(boolean changedItem) {
        this.changedItem = changedItem;
    }

    public int getIconNum() {
        return iconNum;
    }

    public void setIconNum(int iconNum) {
        this.iconNum = iconNum;
    }

    public int getPulseTimeValue() {
        return pulseTimeValue;
    }

    public void setPulseTimeValue(int pulseTimeValue) {
        this.pulseTimeValue = pulseTimeValue;
    }

    public int getSecondTimer() {
        return secondTimer;
    }

    public void setSecondTimer(int secondTimer) {
        this.secondTimer = secondTimer;
    }

    public int getMinuteTimer() {
        return minuteTimer;
    }

    public void setMinuteTimer(int minuteTimer) {
        this.minuteTimer = minuteTimer;
    }

    public int getHourTimer() {
        return hourTimer;
    }

    public void setHourTimer(int hourTimer) {
        this.hourTimer = hourTimer;
    }

    public String getBinaryOptionRelay() {
        return binaryOptionRelay;
    }

    public String getBinaryPulse() {
        return binaryPulse;
    }

    public void setBinaryPulse(String binaryPulse) {
        this.binaryPulse = binaryPulse;
    }

    public String getBinaryHour() {
        return binaryHour;
    }

    public void setBinaryHour(String binaryHour) {
        this.binaryHour = binaryHour;
    }

    public String getBinaryMinute() {
        return binaryMinute;
    }

    public void setBinaryMinute(String binaryMinute) {
        this.binaryMinute = binaryMinute;
    }

    public String getBinarySecond() {
        return binarySecond;
    }

    public void setBinarySecond(String binarySecond) {
        this.binarySecond = binarySecond;
    }

    public void setBinaryOptionRelay(String binaryOptionRelay) {
        this.binaryOptionRelay = binaryOptionRelay;
    }

    public boolean isOptionRelayStatus() {
        return optionRelayStatus;
    }

    public void setOptionRelayStatus(boolean optionRelayStatus) {
        this.optionRelayStatus = optionRelayStatus;
    }

    /**
     * Returns the account's rows whose supportOptionRelay is true, or an empty list when there are
     * none. ActiveAndroid stores booleans as 0 or 1, and the text "1" compared against that
     * integer column matches the true rows.
     */
    public static List<OptionRelayDA> getAllOptionRelaySupported(int accId){

        // The placeholders bind by position: accId goes to ACCOUNT_ADMIN and "1" goes to
        // supportOptionRelay.
        String whereConject = "ACCOUNT_ADMIN = ? AND supportOptionRelay =? ";

        return new Select()
                .from(OptionRelayDA.class)
                .where(whereConject,accId,"1")
                .execute();
    }
    /**
     * Returns only the first row for accId, or null if the account has none. No ORDER BY is given,
     * so when an account has several relays SQLite decides which row comes first.
     */
    public static OptionRelayDA getOptionRelay1(int accId){
        return new Select()
                .from(OptionRelayDA.class)
                .where("ACCOUNT_ADMIN =?",accId)
                .executeSingle();
    }
    /**
     * Called on an instance, this uses only its arguments. It renames the one relay whose
     * ACCOUNT_ADMIN and ID_TBL match and changes nothing if none match. The fields of the object
     * it is called on are not updated.
     */
    public void updateNickName(String nickName,int optionRelayId,int accId){
        String whereConject = "ACCOUNT_ADMIN = ? AND ID_TBL =? ";

        new Update(OptionRelayDA.class)
                .set("nicknameOptionRelay =?",nickName)
                .where(whereConject,accId,optionRelayId )
                .execute();

    }
    /**
     * Sets iconNum on the relay matched by account and ID_TBL. The parameters come in the order
     * icon, relay id, account, while the WHERE clause binds the account first and the relay id
     * second.
     */
    public static void updateIcon(int iconNum,int optionRelayId, int accId){
        String whereConject = "ACCOUNT_ADMIN = ? AND ID_TBL =? ";

        new Update(OptionRelayDA.class)
                .set("iconNum =?",iconNum)
                .where(whereConject,accId,optionRelayId )
                .execute();
    }
    /**
     * Deletes every relay row of accId, then sets this table's sqlite_sequence counter back to the
     * highest Id still present. Ids freed above that Id are then handed out again by later
     * inserts. If no rows remain, the subquery gives NULL.
     */
    public static void deleteTableRows(int accId){

        new Delete()
                .from(OptionRelayDA.class)
                .where("ACCOUNT_ADMIN =?",accId)
                .execute();

        //const - reset last id
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = " +
                "(SELECT MAX(Id) FROM OPTION_RELAY_TBL) " +
                "WHERE name=\"OPTION_RELAY_TBL\"");

    }
}
