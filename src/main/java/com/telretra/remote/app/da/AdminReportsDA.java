/*
 * Stores report settings per account in ADMIN_REPORTS_TABLE. Each row holds a report index, an
 * active flag, four admin flags, a changed flag and a string form of the report, and is tied to
 * its account by ACCOUNT_ADMIN. getAllAdminReports reads all rows of one account. deleteTableRows
 * removes them and then rewinds the table's autoincrement counter. getAccountId/setAccountId and
 * getAccountNumber/setAccountNumber read and write the same field.
 */
package com.telretra.remote.app.da;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;

import java.util.List;

/**
 * No id column is named here, so the model's key is the default Id column, which is the column the
 * sequence reset in deleteTableRows takes its maximum from.
 */
@Table(name = "ADMIN_REPORTS_TABLE")

public class AdminReportsDA extends Model {
    /**
     * A caller-supplied number kept apart from the model's own Id key.
     */
    @Column(name = "ID_TBL")
    private int idTbl;

    @Column(name = "ACCOUNT_ADMIN")
    private int accountId;

    @Column(name = "REPORT_INDEX")
    private int whichReportNumber; // index of report
    @Column(name = "REPORT_STATUS")
    private boolean reportStatus; // active or inactive
    @Column(name = "admin_1")
    private boolean admin_1;
    @Column(name = "admin_2")
    private boolean admin_2;
    @Column(name = "admin_3")
    private boolean admin_3;
    @Column(name = "admin_4")
    private boolean admin_4;
    @Column(name = "IS_CHANGED")
    private boolean changedItem;

    @Column(name = "reportStrBinary")
    private String reportStrBinary;

    public int getIdTbl() {
        return idTbl;
    }

    public void setIdTbl(int idTbl) {
        this.idTbl = idTbl;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public AdminReportsDA() {
    }

    /**
     * The last three parameters are all ints and map, in order, to REPORT_INDEX, ACCOUNT_ADMIN and
     * ID_TBL. Swapping them still compiles but files the row under the wrong account.
     */
    public AdminReportsDA(boolean admin_1, boolean admin_2, boolean admin_3, boolean admin_4,
                          boolean changedItem, String reportStrBinary,
                          boolean reportStatus, int whichReportNumber, int accountNumber,int tblId) {

        this.admin_1 = admin_1;
        this.admin_2 = admin_2;
        this.admin_3 = admin_3;
        this.admin_4 = admin_4;
        this.changedItem = changedItem;
        this.reportStrBinary = reportStrBinary;
        this.reportStatus = reportStatus;
        this.whichReportNumber = whichReportNumber;
        this.accountId = accountNumber;
        this.idTbl = tblId;
    }

    /**
     * Same field as getAccountId.
     */
    public int getAccountNumber() {
        return accountId;
    }

    public void setAccountNumber(int accountNumber) {
        this.accountId = accountNumber;
    }

    public boolean isReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(boolean reportStatus) {
        this.reportStatus = reportStatus;
    }

    public int getWhichReportNumber() {
        return whichReportNumber;
    }

    public void setWhichReportNumber(int whichReportNumber) {
        this.whichReportNumber = whichReportNumber;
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

    public String getReportStrBinary() {
        return reportStrBinary;
    }

    public void setReportStrBinary(String reportStrBinary) {
        this.reportStrBinary = reportStrBinary;
    }

    public boolean isChangedItem() {
        return changedItem;
    }
    public void setChangedItem(boolean changedItem) {
        this.changedItem = changedItem;
    }
    /**
     * The delete must run before the sequence update, because MAX(Id) is read afterwards. Example:
     * with Ids 1 to 5, deleting rows 4 and 5 sets seq to 3, so the next insert gets Id 4. Deleting
     * rows 2 and 3 instead leaves seq at 5.
     */
    public static void deleteTableRows( int accId ) {
        new Delete().from(AdminReportsDA.class)
                .where("ACCOUNT_ADMIN =?", accId).execute();
        // reset the autoincrement sequence to the highest remaining id
        SQLiteUtils.execSql("UPDATE sqlite_sequence SET seq = "
                + "(SELECT MAX(Id) FROM ADMIN_REPORTS_TABLE) WHERE name=" + "\"ADMIN_REPORTS_TABLE\"");
    }
    /**
     * Returns every row filed under accountId, in query order.
     */
    public static List<AdminReportsDA> getAllAdminReports( int accountId ){
        return new Select().from(AdminReportsDA.class)
                .where("ACCOUNT_ADMIN =?",accountId).execute();
    }
}
