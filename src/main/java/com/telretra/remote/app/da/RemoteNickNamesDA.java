/*
 * ActiveAndroid model for REMOTES_NICKNAME_TABLE: one row per remote of an account, holding its
 * remoteNumber and nickname, plus the ID_TBL key that updateNickName matches together with
 * ACCOUNT_ADMIN. getAllRemotes reads every row of an account, and deleteTableRows clears those
 * rows with raw SQL and then resets the table's AUTOINCREMENT counter.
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

@Table(name = "REMOTES_NICKNAME_TABLE")
public class RemoteNickNamesDA extends Model {

    @Column(name = "ID_TBL")
    private int idTbl;
    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;
    @Column(name = "remoteNumber")
    public int remoteNumber;
    @Column(name = "nicknameRemote")
    public String nicknameRemote;

    public RemoteNickNamesDA() {
    }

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

    public static List<RemoteNickNamesDA> getAllRemotes(int accId) {
        return new Select()
                .from(RemoteNickNamesDA.class)
                .where("ACCOUNT_ADMIN = ?", accId)
                .execute();
    }

    /**
     * Changes nicknameRemote only on rows that match both the account and ID_TBL. remoteId is
     * compared with ID_TBL, not with remoteNumber or Id. When no row matches, nothing changes.
     */
    public static void updateNickName(String nickName, int remoteId, int accId) {
        String whereStr = "ACCOUNT_ADMIN = ? AND ID_TBL =? ";
        new Update(RemoteNickNamesDA.class)
                .set("nicknameRemote =?", nickName)
                .where(whereStr, accId, remoteId)
                .execute();
    }

    public static void deleteTableRows(int accId) {
        Log.e("DELETE REMOTE ACC ID", "" + accId);
        // This has the same effect as a Delete builder filtered on ACCOUNT_ADMIN; the int account
        // id is written straight into the SQL text.
        SQLiteUtils.execSql("DELETE FROM REMOTES_NICKNAME_TABLE WHERE ACCOUNT_ADMIN = " + accId);
        // As in the other DA classes, this sets the sequence to the largest Id left in the table.
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = (SELECT MAX(Id) FROM REMOTES_NICKNAME_TABLE) WHERE name=\"REMOTES_NICKNAME_TABLE\"");
    }
}
