/*
 * ActiveAndroid model for REMOTES_TABLE, one row per remote slot of an account. Each row holds a
 * BINARY_STR string, the remote number and nickname, and the flags s0_Disarm, s1_ArmAway,
 * s2_ArmStay, s3_OptionRelay1, byPassRemote, addedRemote and IS_CHANGED. getAllRemotes reads only
 * an account's added remotes, and updateNickName renames one row picked by account and ID_TBL.
 * deleteTableRows removes an account's rows and resets the AUTOINCREMENT counter.
 */
package com.telretra.remote.app.da;

import android.util.Log;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.activeandroid.util.SQLiteUtils;

import java.util.List;

@Table(name = "REMOTES_TABLE")
public class RemoteSettingsDA extends Model {

    @Column(name = "ID_TBL")
    private int idTbl;
    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;
    /**
     * Stored in BINARY_STR; this class only keeps and returns the string and never parses it.
     */
    @Column(name = "BINARY_STR")
    public String binaryRemoteButton;
    @Column(name = "remoteNumber")
    public int remoteNumber;
    @Column(name = "nicknameRemote")
    public String nicknameRemote;
    @Column(name = "s0_Disarm")
    public boolean s0_Disarm;
    @Column(name = "s1_ArmAway")
    public boolean s1_ArmAway;
    @Column(name = "s2_ArmStay")
    public boolean s2_ArmStay;
    @Column(name = "s3_OptionRelay1")
    public boolean s3_OptionRelay1;
    @Column(name = "byPassRemote")
    public boolean byPassRemote;
    /**
     * Filter flag for getAllRemotes: rows with false stay in the table but are not returned.
     */
    @Column(name = "addedRemote")
    public boolean addedRemote;
    /**
     * Persisted in IS_CHANGED; within this class only its accessors touch it.
     */
    @Column(name = "IS_CHANGED")
    public boolean changedItem;

    public RemoteSettingsDA() {
    }

    public int getIdTbl() {
        return idTbl;
    }

    public void setIdTbl(int idTbl) {
        this.idTbl = idTbl;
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

    public String getBinaryRemoteButton() {
        return binaryRemoteButton;
    }

    public void setBinaryRemoteButton(String binaryRemoteButton) {
        this.binaryRemoteButton = binaryRemoteButton;
    }

    public int getRemoteNumber() {
        return remoteNumber;
    }

    public void setRemoteNumber(int remoteNumber) {
        this.remoteNumber = remoteNumber;
    }

    public String getNicknameRemote() {
        return nicknameRemote;
    }

    public void setNicknameRemote(String nicknameRemote) {
        this.nicknameRemote = nicknameRemote;
    }

    public boolean isS0_Disarm() {
        return s0_Disarm;
    }

    public void setS0_Disarm(boolean s0_Disarm) {
        this.s0_Disarm = s0_Disarm;
    }

    public boolean isS1_ArmAway() {
        return s1_ArmAway;
    }

    public void setS1_ArmAway(boolean s1_ArmAway) {
        this.s1_ArmAway = s1_ArmAway;
    }

    public boolean isS2_ArmStay() {
        return s2_ArmStay;
    }

    public void setS2_ArmStay(boolean s2_ArmStay) {
        this.s2_ArmStay = s2_ArmStay;
    }

    public boolean isS3_OptionRelay1() {
        return s3_OptionRelay1;
    }

    public void setS3_OptionRelay1(boolean s3_OptionRelay1) {
        this.s3_OptionRelay1 = s3_OptionRelay1;
    }


    public boolean isAddedRemote() {
        return addedRemote;
    }

    public void setAddedRemote(boolean addedRemote) {
        this.addedRemote = addedRemote;
    }

    public boolean isByPassRemote() {
        return byPassRemote;
    }

    public void setByPassRemote(boolean byPassRemote) {
        this.byPassRemote = byPassRemote;
    }

    public static List<RemoteSettingsDA> getAllRemotes(int accId) {

        // The true argument is matched against addedRemote, a boolean column that the model stores
        // as the integer 1 or 0.
        String whereStr = "ACCOUNT_ADMIN = ? AND addedRemote =? ";
        return new Select()
                .from(RemoteSettingsDA.class)
                .where(whereStr, accId, true)
                .execute();
    }

    /**
     * Instance method that reads no field of this object. The row is chosen only by accId and
     * remoteId, matched against ACCOUNT_ADMIN and ID_TBL, so any instance, even an unsaved one,
     * can make the call.
     */
    public void updateNickName(String nickName, int remoteId, int accId) {
        String whereStr = "ACCOUNT_ADMIN = ? AND ID_TBL =? ";
        new Update(RemoteSettingsDA.class)
                .set("nicknameRemote =?", nickName)
                .where(whereStr, accId, remoteId)
                .execute();
    }


    public static void deleteTableRows(int accId) {
        Log.e("DELETE REMOTE ACC ID", "" + accId);
        // Removes every row of the account; the int id is written directly into the statement.
        SQLiteUtils.execSql("DELETE FROM REMOTES_TABLE WHERE ACCOUNT_ADMIN = "+accId);
        // Sets the AUTOINCREMENT counter to the largest remaining Id, so ids freed by the delete
        // above can be handed out again.
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = (SELECT MAX(Id) FROM REMOTES_TABLE) WHERE name=\"REMOTES_TABLE\"");

    }

}
