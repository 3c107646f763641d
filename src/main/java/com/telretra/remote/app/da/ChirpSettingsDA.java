/*
 * Maps chirp settings to CHIRP_SETTINGS_TBL through ActiveAndroid, with each row tagged in
 * ACCOUNT_ADMIN with the account that owns it. Instances are filled through the full constructor
 * or the setters. getAllChirps loads every row for an account. deleteTableRows clears that
 * account's rows and pulls the table's auto-increment counter back to the highest Id left.
 */
package com.telretra.remote.app.da;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;

import java.util.List;

@Table(name = "CHIRP_SETTINGS_TBL")
public class ChirpSettingsDA extends Model {

    @Column(name = "panelSpeaker")
    private boolean panelSpeaker;

    @Column(name = "volume")
    private int volume;

    @Column(name = "chirpMode")
    private int chirpMode;

    @Column(name = "chirpState")
    private String chirpState;

    /**
     * BINARY_STR holds a string that the caller builds; this class stores and returns it
     * unchanged.
     */
    @Column(name = "BINARY_STR")
    private String binaryChirpSetup;

    @Column(name = "IS_CHANGED")
    private boolean changedItem;

    @Column(name = "ID_TBL")
    private int idTbl;

    public int getIdTbl() {
        return idTbl;

    }

    public void setIdTbl(int idTbl) {

        this.idTbl = idTbl;

    }

    /**
     * This is an ordinary mapped column like the fields above it, and it is the column that every
     * static query in this class filters on.
     */
    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;


    public ChirpSettingsDA() {
        super();

    }


    /**
     * accountId and tblId are the last two int arguments, in that order. Swapping them at a call
     * site still compiles, but each value is then stored in the other's column.
     */
    public ChirpSettingsDA(boolean panelSpeaker, int volume, int chirpMode,
                           String chirpState, String binaryChirpSetup, boolean changedItem, int accountId, int tblId) {
        super();
        this.panelSpeaker = panelSpeaker;
        this.volume = volume;
        this.chirpMode = chirpMode;
        this.chirpState = chirpState;
        this.binaryChirpSetup = binaryChirpSetup;
        this.changedItem = changedItem;

        this.idTbl = tblId;
        this.accountId = accountId;
    }


    public int getAccountNumber() {

        return accountId;

    }

    public void setAccountNumber(int accountNumber) {

        this.accountId = accountNumber;

    }


    public boolean isPanelSpeaker() {

        return panelSpeaker;
    }

    public void setPanelSpeaker(boolean panelSpeaker) {

        this.panelSpeaker = panelSpeaker;
    }

    public String getChirpState() {

        return chirpState;
    }

    public void setChirpState(String chirpState) {

        this.chirpState = chirpState;
    }

    public int getVolume() {

        return volume;
    }

    public void setVolume(int volume) {

        this.volume = volume;
    }

    public int getChirpMode() {

        return chirpMode;
    }

    public void setChirpMode(int chirpMode) {

        this.chirpMode = chirpMode;
    }

    public String getBinaryChirpSetup() {

        return binaryChirpSetup;
    }

    public void setBinaryChirpSetup(String binaryChirpSetup) {

        this.binaryChirpSetup = binaryChirpSetup;
    }

    public boolean isChangedItem() {

        return changedItem;
    }

    public void setChangedItem(boolean changedItem) {

        this.changedItem = changedItem;
    }


    /**
     * Returns all rows for accId, or an empty list when the account has none.
     */
    public static List<ChirpSettingsDA> getAllChirps(int accId) {

        return new Select().from(ChirpSettingsDA.class).where("ACCOUNT_ADMIN =?", accId).execute();

    }

    public static void deleteTableRows(int accId) {
        // Removes only this account's rows before the counter reset, which then sets the sequence
        // to the largest Id that any account still has.
        new Delete().from(ChirpSettingsDA.class).where("ACCOUNT_ADMIN =?", accId).execute();


        // Reset the autoincrement counter to the highest remaining Id
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = (SELECT MAX(Id) FROM CHIRP_SETTINGS_TBL) WHERE name=\"CHIRP_SETTINGS_TBL\"");

    }
}
