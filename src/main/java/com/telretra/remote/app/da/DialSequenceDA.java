/*
 * Keeps an account's dial sequence in DIAL_SEQ_TBL as text plus a second string form.
 * getAllDialSequence reads it and updateRows changes it in place. getAllDialSequence returns a
 * single row and updateRows rewrites every row matched by account, so each account is handled as
 * owning one dial sequence row. deleteTableRows clears the account's rows and resets the
 * auto-increment counter.
 */
package com.telretra.remote.app.da;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.activeandroid.util.SQLiteUtils;

@Table(name = "DIAL_SEQ_TBL")
public class DialSequenceDA extends Model {

    @Column(name = "dial_sequence")
    private String dialSequence;
    @Column(name = "dial_sequence_str")
    private String dialSequenceBinaryStr;
    @Column(name = "ID_TBL")
    private int idTbl;
    public int getIdTbl() {
        return idTbl;

    }
    public void setIdTbl(int idTbl) {

        this.idTbl = idTbl;

    }
    /**
     * ACCOUNT_ADMIN is the column that every static query in this class filters on.
     */
    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;

    @Column(name = "IS_CHANGED")
    private boolean changedItem;


    private int getAccountNumber() {

        return accountId;

    }

    private void setAccountNumber(int accountNumber) {

        this.accountId = accountNumber;

    }

    public String getDialSequence() {

        return dialSequence;
    }

    public void setDialSequence(String dialSequence) {

        this.dialSequence = dialSequence;
    }

    public String getDialSequenceBinaryStr() {

        return dialSequenceBinaryStr;
    }

    public void setDialSequenceBinaryStr(String dialSequenceBinaryStr) {

        this.dialSequenceBinaryStr = dialSequenceBinaryStr;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public boolean isChangedItem() {

        return changedItem;
    }

    public void setChangedItem(boolean changedItem) {
        this.changedItem = changedItem;
    }

    /**
     * Deletes only the rows for accId; the statement below then resets the counter from whatever
     * Ids remain.
     */
    public static void deleteTableRows(int accId) {
        new Delete().from(DialSequenceDA.class).where("ACCOUNT_ADMIN =?", accId).execute();


        // Reset the autoincrement counter to the highest remaining Id
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = (SELECT MAX(Id) FROM DIAL_SEQ_TBL) WHERE name=\"DIAL_SEQ_TBL\"");

    }

    public void deleteAll() {

    }
    /**
     * The query can match several rows, but executeSingle returns only the first one, or null when
     * the account has none.
     */
    public static DialSequenceDA getAllDialSequence(int accId) {

        return new Select().from(DialSequenceDA.class).where("ACCOUNT_ADMIN =?", accId).executeSingle();
    }

    /**
     * Maps true to 1 and false to 0, the integer form in which SQLite stores booleans.
     */
    public static int booleanToInt(boolean value) {

        return (value ? 1 : 0);

    }


    /**
     * The values bind to the three placeholders in order: dialSequenceBinaryStr, accountNo,
     * dialSequence. Reordering the SET text without reordering the arguments puts values in the
     * wrong columns. ACCOUNT_ADMIN is set to the same value it is matched on, so rows keep their
     * account.
     */
    public static void updateRows(String dialSequenceBinaryStr, String dialSequence, int accountNo) {

        String setString = "dial_sequence_str = ? ,ACCOUNT_ADMIN = ? ,"
                + "dial_sequence = ? ";

        // Every row with this account receives the same three values. When no row matches, nothing
        // is written and no row is created, so a row must already have been saved for the update
        // to take effect.
        new Update(DialSequenceDA.class).set(setString, dialSequenceBinaryStr, accountNo,dialSequence).where(" ACCOUNT_ADMIN = ? ", accountNo).execute();

    }
}
