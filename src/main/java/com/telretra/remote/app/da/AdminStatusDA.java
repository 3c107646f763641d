/*
 * Keeps one status row per account in ADMIN_STATUS_TBL, holding four admin flags, an adminNumber
 * and a changed flag. The static getAdminsStatus loads an account's row. The instance method
 * getAdminStatus re-queries the table using the object's own accountId and reads only one admin_N
 * column. deleteTableRows removes an account's rows and rewinds the autoincrement counter.
 * booleanToInt turns a flag into 1 or 0.
 */
package com.telretra.remote.app.da;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;

/**
 * Program: TelretraRemoteApp
 * Description: Data Access object for the "ADMIN_STATUS_TBL".
 */
@Table(name = "ADMIN_STATUS_TBL")
public class AdminStatusDA extends Model {

    /**
     * A caller-set number, separate from the model's Id key.
     */
    @Column(name = "ID_TBL")
    private int idTbl;

    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;

    @Column(name = "admin_1")
    private boolean admin_1;
    @Column(name = "admin_2")
    private boolean admin_2;
    @Column(name = "admin_3")
    private boolean admin_3;
    @Column(name = "admin_4")
    private boolean admin_4;
    @Column(name = "adminNumber")
    private int adminNumber;
    @Column(name = "IS_CHANGED")
    private boolean changedItem;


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

    public int getAdminNumber() {
        return adminNumber;
    }

    public void setAdminNumber(int adminNumber) {
        this.adminNumber = adminNumber;
    }

    public boolean isAdmin_1() {
        return admin_1;
    }

    public void setAdmin_1(boolean admin_1) {
        this.admin_1 = admin_1;
    }

    public boolean isAdmin_2() {
        return admin_2;
    }

    public void setAdmin_2(boolean admin_2) {
        this.admin_2 = admin_2;
    }

    public boolean isAdmin_3() {
        return admin_3;
    }

    public void setAdmin_3(boolean admin_3) {
        this.admin_3 = admin_3;
    }

    public boolean isAdmin_4() {
        return admin_4;
    }

    public void setAdmin_4(boolean admin_4) {
        this.admin_4 = admin_4;
    }

    /**
     * Returns 1 for true and 0 for false.
     */
    public static int booleanToInt(boolean bool){
        return (bool == true) ? 1 : 0;
    }

    /**
     * The row of this object's account, with only Id and the admin_N column of adminNumber read.
     */
    public Object getAdminStatus( int adminNumber){
        // The column name is built from the parameter, which shadows the adminNumber field. Only
        // values 1 to 4 name an existing column; for example, 3 selects "Id,admin_3". The WHERE
        // clause uses this object's accountId field, so that field must be set before the call.
        // Fields outside the select keep their default values.
        return new Select( "Id,admin_" + adminNumber).from(AdminStatusDA.class)
                .where("ACCOUNT_ADMIN =?", accountId).executeSingle();
    }

    /**
     * Returns the first row for accId, or null when the account has none.
     */
    public static AdminStatusDA getAdminsStatus(int accId ){
        return new  Select().from(AdminStatusDA.class)
                .where("ACCOUNT_ADMIN =?",accId).executeSingle();
    }
    /**
     * Removes every row of accId and then rewinds the counter to the highest Id left; for example,
     * if Ids 1, 2, 3 remain, the next insert gets 4.
     */
    public static void deleteTableRows(int accId ) {
        new Delete().from(AdminStatusDA.class)
                .where("ACCOUNT_ADMIN =?", accId).execute();
        // reset the autoincrement sequence to the highest remaining id
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = "
                + "(SELECT MAX(Id) FROM ADMIN_STATUS_TBL) WHERE name=" + "\"ADMIN_STATUS_TBL\"");
    }
    public void deleteAll(){

    }
}
