/*
 * Keeps per-account messages as ActiveAndroid rows in MESSAGES_TABLE, with public string fields
 * for the message text, its date and time, sender and related values, and reads them back by
 * account.
 */
package com.telretra.remote.app.da;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "MESSAGES_TABLE")

public class MessagesDA extends Model {

    @Column(name = "MANAGER_MESSAGE")
    public String managerMessage;

    @Column(name = "DATE_MESSAGE")
    public String message_date;

    @Column(name = "TIME_MESSAGE")
    public String message_time;

    @Column(name = "FROM_WHO")
    public String fromWho;

    @Column(name = "LIGHT_MESSAGE")
    public String light;

    @Column(name = "BATTERY")
    public String battery;

    @Column(name = "ANSWER_MESSAGE")
    public String answerMessage;

    @Column(name = "ACCOUNT_ADMIN")
    public int accountNumber;

    public int getAccountNumber() {
        return accountNumber;
    }
    public void setAccountNumber(int accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Returns all rows whose ACCOUNT_ADMIN equals accId, or an empty list when there are none. No
     * ORDER BY is given, so the order is whatever SQLite returns.
     */
    public static List<MessagesDA> getAllMessages(int accId) {
        return new Select().from(MessagesDA.class).where("ACCOUNT_ADMIN =?", accId).execute();
    }
}
