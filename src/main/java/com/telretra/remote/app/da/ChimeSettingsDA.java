/*
 * Stores chime settings in CHIME_SETTINGS_TBL through ActiveAndroid, one settings record per row,
 * with the owning account kept in ACCOUNT_ADMIN. Callers fill an instance through the full
 * constructor or the setters, and the inherited Model methods persist it. getAllChimes reads back
 * the rows for one account, and deleteTableRows removes them. The account id is the only key the
 * static helpers filter on, so rows for different accounts share the table without touching each
 * other.
 */
package com.telretra.remote.app.da;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;

import java.util.List;

@Table(name = "CHIME_SETTINGS_TBL")
public class ChimeSettingsDA extends Model {



    @Column(name = "DelayTimeValue")
    private int delayTimeValue;

    @Column(name = "openMode")
    private boolean openMode;

    @Column(name = "closeMode")
    private boolean closeMode;

    @Column(name = "chimeMode")
    private int chimeMode;

    @Column(name = "BINARY_STR")
    private String binaryChimeSettings;
    @Column(name = "BINARY_STR2")
    private String binaryChime2Settings;
    /**
     * IS_CHANGED is stored and returned as given; nothing in this class sets it on its own.
     */
    @Column(name = "IS_CHANGED")
    private boolean changedItem;
    @Column(name = "is_bypass")
    private boolean bypassChime;
    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;
    /**
     * ID_TBL is a plain integer column that the caller sets, separate from the auto-increment Id
     * column that Model adds to every table.
     */
    @Column(name = "ID_TBL")
    private int idTbl;
    public int getIdTbl() {
        return idTbl;

    }
    public void setIdTbl(int idTbl) {

        this.idTbl = idTbl;

    }

    /**
     * ActiveAndroid needs this no-argument constructor to build instances when it loads rows; the
     * fields keep their Java defaults (0, false, null) until they are filled.
     */
    public ChimeSettingsDA() {
        super();

    }

    /**
     * The account arrives as accountNumber and is stored in accountId, which maps to
     * ACCOUNT_ADMIN; nothing is written to the database until the instance is saved.
     */
    public ChimeSettingsDA(int delayTimeValue, boolean openMode, boolean closeMode,
                           int chimeMode, String binaryChimeSettings, String binaryChime2Settings, boolean changedItem, boolean bypassChime,
                           int accountNumber,int id_tbl) {
        super();
        this.delayTimeValue = delayTimeValue;
        this.openMode = openMode;
        this.closeMode = closeMode;
        this.chimeMode=chimeMode;
        this.binaryChimeSettings = binaryChimeSettings;
        this.binaryChime2Settings = binaryChime2Settings;
        this.changedItem = changedItem;
        this.bypassChime = bypassChime;
        this.accountId = accountNumber;
        this.idTbl=id_tbl;

    }

    public int getAccountNumber() {

        return accountId;

    }

    public void setAccountNumber(int accountNumber) {

        this.accountId = accountNumber;

    }

    public int getDelayTimeValue() {

        return delayTimeValue;

    }

    public void setDelayTimeValue(int delayTimeValue) {

        this.delayTimeValue = delayTimeValue;

    }

    public boolean isOpenMode() {

        return openMode;

    }

    public void setOpenMode(boolean openMode) {

        this.openMode = openMode;

    }

    public boolean isCloseMode() {

        return closeMode;

    }

    public void setCloseMode(boolean closeMode) {

        this.closeMode = closeMode;

    }

    public String getBinaryChimeSettings() {

        return binaryChimeSettings;

    }

    public void setBinaryChimeSettings(String binaryChimeSettings) {

        this.binaryChimeSettings = binaryChimeSettings;

    }

    public boolean isChangedItem() {

        return changedItem;

    }

    public void setChangedItem(boolean changedItem) {

        this.changedItem = changedItem;

    }

    public boolean isBypassChime() {

        return bypassChime;

    }

    public void setBypassChime(boolean bypassChime) {

        this.bypassChime = bypassChime;

    }


    public String getBinaryChime2Settings() {

        return binaryChime2Settings;
    }

    public int getChimeMode() {

        return chimeMode;
    }

    public void setChimeMode(int chimeMode) {

        this.chimeMode = chimeMode;
    }
    public void setBinaryChime2Settings(String binaryChime2Settings) {

        this.binaryChime2Settings = binaryChime2Settings;

    }

    /**
     * Returns every row whose ACCOUNT_ADMIN equals accId; an account with no rows gives an empty
     * list.
     */
    public static List<ChimeSettingsDA> getAllChimes(int accId) {

        return new Select().from(ChimeSettingsDA.class).where("ACCOUNT_ADMIN =?", accId).execute();

    }

    public static void deleteTableRows(int accId) {
        // Only the given account's rows are deleted, and this runs before the counter reset so
        // that MAX(Id) sees only the rows that remain. Example: with Ids 1 to 5, where account 2
        // owns 4 and 5, deleting account 2 sets the sequence to 3, so the next insert gets Id 4.
        // If no rows remain, MAX(Id) is NULL.
        new Delete().from(ChimeSettingsDA.class).where("ACCOUNT_ADMIN =?", accId).execute();


        // Reset the autoincrement counter to the highest remaining Id
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = (SELECT MAX(Id) FROM CHIME_SETTINGS_TBL) WHERE name=\"CHIME_SETTINGS_TBL\"");

    }

}
