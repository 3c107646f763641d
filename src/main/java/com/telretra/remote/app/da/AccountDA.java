/*
 * Maps rows of ACCOUNT_TBL to objects, each holding an account number, a name and a telephone
 * number. Static helpers run ActiveAndroid queries against the table: lookups by exact account
 * number or name, substring lookups by number or name, whole-table reads, and in-place updates of
 * the name or number for one account. Lookups use executeSingle, so when several rows match, only
 * the first row the query returns is used. Constructing or changing an object does not touch the
 * database; the static update methods write directly to the table.
 */
package com.telretra.remote.app.da;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.util.ArrayList;
import java.util.List;

/**
 * Program: TelretraRemoteApp
 * Description: Data Access object for the "ACCOUNT_TBL".
 */
@Table(name = "ACCOUNT_TBL", id = "_ACCOUNT_ID")
public class AccountDA extends Model  {

	/**
	 * The unique constraint with REPLACE means saving a row whose ACCOUNT_ID already exists
	 * removes the old row instead of failing. This column is separate from the table's own key
	 * column, _ACCOUNT_ID.
	 */
	@Column(name = "ACCOUNT_ID", unique = true  , onUniqueConflict = Column.ConflictAction.REPLACE)
	private int id;

	@Column(name = "ACCOUNT_NAME")
	private String accountName;
	@Column(name = "ACCOUNT_TEL_NUMBER")
	private String accountSimCarNum;

	/**
	 * Default constructor (required).
	 */
	public AccountDA(){
		super();
	}

	/**
	 * Fills the fields only; the row is written once the inherited save() is called.
	 */
	public AccountDA(String accName, int accountId, String accountSimCarNum ) {
		super();
		this.accountName = accName;
		this.id = accountId;
		this.accountSimCarNum = accountSimCarNum ;
	}
	public int getAccountId() {
		return id;
	}

	public void setAccountId(int accountId) {
		this.id = accountId;
	}

	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String name) {
		this.accountName = name;
	}
	public String getAccountSimCardNum() {
		return accountSimCarNum;
	}
	public void setAccountSimCardNum(String simCardNum) {
		this.accountSimCarNum = simCardNum;
	}

	/**
	 * Reads the number from the first row whose ACCOUNT_ID equals accountId.
	 */
	public static String getSimCardNumByAccountId (int accountId){
		AccountDA accountDA = new Select().from(AccountDA.class).where("ACCOUNT_ID =?",accountId).executeSingle();
		return accountDA.getAccountSimCardNum();
	}
	public static String getSimCardNumByAccountName (String accountName){
		AccountDA accountDA = new Select().from(AccountDA.class).where("ACCOUNT_NAME =?",accountName).executeSingle();
		return accountDA.getAccountSimCardNum();
	}
	public static String getNameByAccountId(int _id){
		AccountDA accountDA = new Select().from(AccountDA.class).where("ACCOUNT_ID =?",_id).executeSingle();
		return accountDA.getAccountName();
	}
	// get the account id whose mobile number contains keyName
	public static int getIdBySimNum(  String keyName){
		// The pattern wraps keyName in % on both sides, so "345" matches a stored "0412345678".
		// Any % or _ inside keyName also acts as a LIKE wildcard.
		AccountDA accountDA = new Select().from(AccountDA.class).where( "ACCOUNT_TEL_NUMBER LIKE ?",
             new String[]{"%"+ keyName + "%"}).executeSingle();
		return accountDA.getAccountId();
	}
	// get the account id whose name contains keyName
	public static int getIdByName(  String keyName){
		// This has the same substring rule as getIdBySimNum: the first row whose name contains
		// keyName wins, and 0 (no account) is returned when no row matches.
		AccountDA accountDA = new Select().from(AccountDA.class).where( "ACCOUNT_NAME LIKE ?",
				new String[]{"%"+ keyName + "%"}).executeSingle();
		// Unlike the other single-row lookups, this one checks for a missing row before reading
		// from it.
		return accountDA == null ? 0 : accountDA.getAccountId();
	}

	/**
	 * Loads every row into memory just to count them.
	 */
	public  static int getSizeOfTable(){
		List<AccountDA> accounts= new Select().from(AccountDA.class).execute();
		return accounts.size();
	}
	public  static List<AccountDA> getAllDevices(){
		return new Select().from(AccountDA.class).execute();
	}
	/**
	 * Keeps the query's row order and adds one entry per row, including null numbers.
	 */
	public  static List<String> getAllSimNum(){
		List<AccountDA> accountDAS= new Select().from(AccountDA.class).execute();
		List<String> simNums = new ArrayList<>();
		for(int i= 0; i <accountDAS.size(); i++)
		{
			simNums.add(accountDAS.get(i).getAccountSimCardNum());
		}
		return simNums;
	}

	/**
	 * Writes straight to the table for every row with this ACCOUNT_ID. Objects already loaded keep
	 * their old name.
	 */
	public static void updateNickName (String nickName,int accoId){
		new Update (AccountDA.class).set("ACCOUNT_NAME =?",nickName).where("ACCOUNT_ID =?" ,accoId).execute();
	}
	public static void updateTelNumber(String newMobile,int accoId){
		new Update (AccountDA.class).set("ACCOUNT_TEL_NUMBER =?",newMobile).where("ACCOUNT_ID =?" ,accoId).execute();
	}
}
