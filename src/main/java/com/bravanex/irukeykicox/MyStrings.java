/*
 * Hands out the app's preference keys, intent keys, database names and SQL templates, action
 * names, settings keys, device-info keys and message texts from static getters. Most getters pass
 * a fixed int index to RainpassJNIWrapper.getInstance().fn_15 and return its String result, so
 * that text is produced only at run time. The rest return a literal directly. Indices sit in
 * numeric blocks starting at 0, 100, 160, 200, 300, 500, 600 and 700, chained by +1 inside each
 * block. Nothing is cached: every wrapper-backed call reaches fn_15 again, and a
 * NullPointerException on the way becomes a null return.
 */
package com.bravanex.irukeykicox;

import com.solvelin.rainpass.RainpassJNIWrapper;

/**
 * Holds only static constants and static getters and keeps no mutable state, so any getter can be
 * called at any time without creating an instance.
 */
public class MyStrings {
	
	/**
	 * Preference and intent key indices run from 0 to 21, each constant being the previous one
	 * plus 1: CREDITURL is 0, EXTRATOKEN 1, PASSCODE 6, SHERLOCK 15, SCHEME 19, QUIETTIME 21.
	 * Inserting or removing a constant in the middle of the chain shifts every later index, and
	 * with it the number each later getter passes to fn_15. New entries therefore belong at the
	 * end of the chain.
	 */
	public static final int IDX_PREF_STRING_CREDITURL = 0;
	public static final int IDX_PREF_STRING_EXTRATOKEN = IDX_PREF_STRING_CREDITURL + 1;
	public static final int IDX_PREF_STRING_INTENTFROMMAINTOGUIDE = IDX_PREF_STRING_EXTRATOKEN + 1;
	public static final int IDX_PREF_STRING_CREDIT = IDX_PREF_STRING_INTENTFROMMAINTOGUIDE + 1;
	public static final int IDX_PREF_STRING_DATARESET = IDX_PREF_STRING_CREDIT + 1;
	public static final int IDX_PREF_STRING_FIRSTTIME = IDX_PREF_STRING_DATARESET + 1;
	public static final int IDX_PREF_STRING_PASSCODE = IDX_PREF_STRING_FIRSTTIME + 1;
	public static final int IDX_PREF_STRING_PASSCODECHANGE = IDX_PREF_STRING_PASSCODE + 1;
	public static final int IDX_PREF_STRING_PASSCODECODE = IDX_PREF_STRING_PASSCODECHANGE + 1;
	public static final int IDX_PREF_STRING_PASSCODEFAILTCOUNT = IDX_PREF_STRING_PASSCODECODE + 1;
	public static final int IDX_PREF_STRING_PASSCODEISENABLED = IDX_PREF_STRING_PASSCODEFAILTCOUNT + 1;
	public static final int IDX_PREF_STRING_PASSCODEREMOVE = IDX_PREF_STRING_PASSCODEISENABLED + 1;
	public static final int IDX_PREF_STRING_PASSCODESET = IDX_PREF_STRING_PASSCODEREMOVE + 1;
	public static final int IDX_PREF_STRING_PASSCODESPASS = IDX_PREF_STRING_PASSCODESET + 1;
	public static final int IDX_PREF_STRING_PASSCODESPASSISENABLED = IDX_PREF_STRING_PASSCODESPASS + 1;
	public static final int IDX_PREF_STRING_SHERLOCK = IDX_PREF_STRING_PASSCODESPASSISENABLED + 1;
	public static final int IDX_PREF_STRING_VERSION = IDX_PREF_STRING_SHERLOCK + 1;
	public static final int IDX_PREF_STRING_PARAMQR = IDX_PREF_STRING_VERSION + 1;
	public static final int IDX_PREF_STRING_QRRESULT = IDX_PREF_STRING_PARAMQR + 1;
	public static final int IDX_PREF_STRING_SCHEME = IDX_PREF_STRING_QRRESULT + 1;
	public static final int IDX_PREF_STRING_PREFSPASSCODE = IDX_PREF_STRING_SCHEME + 1;
	public static final int IDX_PREF_STRING_QUIETTIME = IDX_PREF_STRING_PREFSPASSCODE + 1;
	
	/**
	 * Every wrapper-backed getter follows this pattern: take the singleton from getInstance(),
	 * pass the index to fn_15 and return its String, which may itself be null. If getInstance()
	 * returns null, calling fn_15 on it throws NullPointerException; that exception is caught and
	 * the getter returns null. Any other exception type is not caught and reaches the caller.
	 * Callers should null-check the result before using it as a key.
	 */
	static public String PREF_CREDIT_URL() 
	{
		// Starts as null, so the caught path ends with null whether or not the catch block assigns
		// it again.
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_CREDITURL);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	
	//Extra String 
	static public String EXTRA_TOKEN()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_EXTRATOKEN);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	
	//Intent KEY 
	static public String INTENT_FROM_MAIN_TO_GUIDE()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_INTENTFROMMAINTOGUIDE);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	
	//Preference KEY
	static public String PREF_KEY_CREDIT()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_CREDIT);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Passes index 4.
	 */
	static public String PREF_KEY_DATA_RESET()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_DATARESET);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Passes index 5.
	 */
	static public String PREF_KEY_FIRSTTIME()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_FIRSTTIME);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Passes index 21. QUIETTIME is the last constant in the chain even though this getter sits
	 * between FIRSTTIME and PASSCODE. Getter order in the file does not matter; only the
	 * constant's value reaches fn_15.
	 */
	static public String PREF_KEY_QUIETTIME()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_QUIETTIME);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Passes index 6. PREFS_KEY_PASSCODE further down passes index 20. The two similarly named
	 * getters therefore ask fn_15 for different indices and are not aliases of each other.
	 */
	static public String PREF_KEY_PASSCODE()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PASSCODE);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Passes index 7.
	 */
	static public String PREF_KEY_PASSCODE_CHANGE()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PASSCODECHANGE);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Passes index 8.
	 */
	static public String PREF_KEY_PASSCODE_CODE()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PASSCODECODE);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Passes index 9 through IDX_PREF_STRING_PASSCODEFAILTCOUNT. The method name and the constant
	 * name are spelled differently, so a text search for one does not find the other.
	 */
	static public String PREF_KEY_PASSCODE_FAILCOUNT()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PASSCODEFAILTCOUNT);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Passes index 10.
	 */
	static public String PREF_KEY_PASSCODE_ISENABLED()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PASSCODEISENABLED);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Passes index 11.
	 */
	static public String PREF_KEY_PASSCODE_REMOVE()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PASSCODEREMOVE);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	
	/**
	 * Passes index 12.
	 */
	static public String PREF_KEY_PASSCODE_SET()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PASSCODESET);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}

	/**
	 * Passes index 13.
	 */
	static public String PREF_KEY_PASSCODE_SPASS()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PASSCODESPASS);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	
	/**
	 * Passes index 14, the index right after the SPASS key at 13.
	 */
	static public String PREF_KEY_PASSCODE_SPASS_ISENABLED() 
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PASSCODESPASSISENABLED);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	
	/**
	 * Passes index 15.
	 */
	static public String PREF_KEY_SHERLOCK()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_SHERLOCK);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	
	/**
	 * Passes index 16.
	 */
	static public String PREF_KEY_VERSION()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_VERSION);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	
	/**
	 * Passes index 17, although the name carries no PREF_KEY prefix like its neighbours.
	 */
	static public String PARAM_QR()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PARAMQR);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	
	//Intent String
	static public String RESULT_QRCODE_EXTRA()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_QRRESULT);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Passes index 19.
	 */
	static public String SCHEME()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_SCHEME);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}

	/**
	 * Passes index 20, not 6 as PREF_KEY_PASSCODE does.
	 */
	static public String PREFS_KEY_PASSCODE()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PREF_STRING_PREFSPASSCODE);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}

	// DB
	static final public int IDX_DB_NAME = 100;
	/**
	 * The database block starts at IDX_DB_NAME = 100 and runs to 124: TABLE_NAME is 105, TABLE_SQL
	 * 106, FORMAT_SQL 109, MESSAGE_SQL 110 and SETTING_COLUMNO_DEFALT 124. That leaves 125 to 159
	 * free before the Android settings block at 160, so up to 35 more entries fit without
	 * overlapping it.
	 */
	static final public int IDX_DB_TABLE_COLUMNDATA = IDX_DB_NAME + 1;
	static final public int IDX_DB_TABLE_COLUMNDATE = IDX_DB_TABLE_COLUMNDATA + 1;
	static final public int IDX_DB_TABLE_COLUMNICON = IDX_DB_TABLE_COLUMNDATE + 1;
	static final public int IDX_DB_TABLE_COLUMNID = IDX_DB_TABLE_COLUMNICON + 1;
	static final public int IDX_DB_TABLE_NAME = IDX_DB_TABLE_COLUMNID + 1;
	static final public int IDX_DB_TABLE_SQL = IDX_DB_TABLE_NAME + 1;
	static final public int IDX_DB_FORMAT_DATE = IDX_DB_TABLE_SQL + 1;
	static final public int IDX_DB_FORMAT_ICON = IDX_DB_FORMAT_DATE + 1;
	static final public int IDX_DB_FORMAT_SQL = IDX_DB_FORMAT_ICON + 1;
	static final public int IDX_DB_MESSAGE_SQL = IDX_DB_FORMAT_SQL + 1;
	static final public int IDX_DB_MESSAGE_NAME = IDX_DB_MESSAGE_SQL + 1;
	static final public int IDX_DB_MESSAGE_COLUMAPP = IDX_DB_MESSAGE_NAME + 1;
	static final public int IDX_DB_MESSAGE_COLUMRECEIVE = IDX_DB_MESSAGE_COLUMAPP + 1;
	static final public int IDX_DB_MESSAGE_COLUMISACCEPT = IDX_DB_MESSAGE_COLUMRECEIVE + 1;
	static final public int IDX_DB_MESSAGE_COLUMANSWERTIME = IDX_DB_MESSAGE_COLUMISACCEPT + 1;
	static final public int IDX_DB_MESSAGE_COLUMISANSWER = IDX_DB_MESSAGE_COLUMANSWERTIME + 1;
	static final public int IDX_DB_MESSAGE_COLUMPUSERURL = IDX_DB_MESSAGE_COLUMISANSWER + 1;
	static final public int IDX_DB_MESSAGE_COLUMPUSERCD = IDX_DB_MESSAGE_COLUMPUSERURL + 1;
	static final public int IDX_DB_MESSAGE_COLUMUSERID = IDX_DB_MESSAGE_COLUMPUSERCD + 1;
	static final public int IDX_DB_SETTING_SQL = IDX_DB_MESSAGE_COLUMUSERID + 1;
	static final public int IDX_DB_SETTING_NAME = IDX_DB_SETTING_SQL + 1;
	static final public int IDX_DB_SETTING_COLUMNO = IDX_DB_SETTING_NAME + 1;
	static final public int IDX_DB_SETTING_COLUMBUNDLE = IDX_DB_SETTING_COLUMNO + 1;
	static final public int IDX_DB_SETTING_COLUMNO_DEFALT = IDX_DB_SETTING_COLUMBUNDLE + 1;
	
	/**
	 * Passes index 100. If this returns null, any code that builds a database name from it
	 * receives null as well.
	 */
	static public String DATABASE_NAME() 
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_DB_NAME);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Passes index 101. COLUMN_DATE, COLUMN_ICON and COLUMN_ID below follow at 102, 103 and 104.
	 */
	static public String COLUMN_DATA() 
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_DB_TABLE_COLUMNDATA);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String COLUMN_DATE() 
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_DB_TABLE_COLUMNDATE);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String COLUMN_ICON() 
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_DB_TABLE_COLUMNICON);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String COLUMN_ID() 
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_DB_TABLE_COLUMNID);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Passes index 105.
	 */
	static public String TABLE_NAME() 
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_DB_TABLE_NAME);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Reads IDX_DB_TABLE_SQL (106). The getter name and the constant name differ, so search for
	 * the constant when tracing which index yields the create statement.
	 */
	static public String DATABASE_CREATE() 
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_DB_TABLE_SQL);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Passes index 107. DB_FORMAT_ICON and DB_FORMAT_SQL follow at 108 and 109.
	 */
	static public String DB_FORMAT_DATE()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_DB_FORMAT_DATE);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String DB_FORMAT_ICON()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_DB_FORMAT_ICON);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String DB_FORMAT_SQL()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_DB_FORMAT_SQL);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}

	/**
	 * Returns a fixed template with nine %s placeholders: one for the table name and eight for
	 * column names. The first column, no, is written in literally. Filling it with String.format
	 * needs at least nine arguments; with fewer, String.format throws
	 * MissingFormatArgumentException. For example, passing DB_MESSAGE_NAME() plus eight column
	 * names gives a complete create statement. The try block cannot throw here, so this getter
	 * never returns null.
	 */
	static public String DB_MESSAGE_SQL()
	{
		String result = null;
		try {
			// Because of "if not exists", running the statement when the table already exists does
			// nothing, so it can run on every database open. AUTOINCREMENT on the integer primary
			// key stops SQLite from reusing the numbers of deleted rows. The last column defaults
			// to 0, so an insert that omits it stores 0 rather than failing.
			result = "create table if not exists %s (no INTEGER PRIMARY KEY AUTOINCREMENT, %s text NOT NULL, %s text NOT NULL, %s text NOT NULL, %s text NOT NULL, %s text NOT NULL, %s INTEGER, %s text, %s INTEGER NOT NULL DEFAULT 0);";
 		} catch (NullPointerException e) {
			result = null;
		}

		return result;
	}
	/**
	 * Returns the literal table name directly. Unlike the wrapper-backed getters, it never goes
	 * through fn_15 and never returns null.
	 */
	static public String DB_MESSAGE_NAME() 
	{
		String result = null;
		try {
			result = "pushmessage";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * The eight column getters from here down to DB_MESSAGE_COLUMUSERID match, in number, the
	 * eight column placeholders in DB_MESSAGE_SQL. Adding or removing a column means changing both
	 * the getters and the template's placeholder count.
	 */
	static public  String DB_MESSAGE_COLUMAPP()
	{
		String result = null;
		try {
			result = "application_nm";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String DB_MESSAGE_COLUMRECEIVE()
	{
		String result = null;
		try {
			result = "receive_time";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String DB_MESSAGE_COLUMISACCEPT()
	{
		String result = null;
		try {
			result = "accept_yn";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String DB_MESSAGE_COLUMANSWERTIME()
	{
		String result = null;
		try {
			result = "answer_time";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String DB_MESSAGE_COLUMISANSWER()
	{
		String result = null;
		try {
			result = "answer_yn";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String DB_MESSAGE_COLUMPUSERURL()
	{
		String result = null;
		try {
			result = "pusher_url";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * The method name spells PUSHERCD, while the nearby index constant spells PUSERCD. Search by
	 * the exact identifier.
	 */
	static public String DB_MESSAGE_COLUMPUSHERCD()
	{
		String result = null;
		try {
			result = "pusher_cd";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String DB_MESSAGE_COLUMUSERID()
	{
		String result = null;
		try {
			result = "user_id";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}

	/**
	 * Template with three %s placeholders: table name, a text PRIMARY KEY column and a second text
	 * column. For example, with DB_SETTING_NAME(), DB_SETTING_COLUMNO() and
	 * DB_SETTING_COLUMBUNDLE(), String.format fills all three. Because the first column is a
	 * primary key, a plain INSERT of a key that already exists fails in SQLite with a constraint
	 * error, so updating a row needs UPDATE or INSERT OR REPLACE.
	 */
	static public String DB_SETTING_SQL()
	{
		String result = null;
		try {
			result = "create table if not exists %s (%s text PRIMARY KEY, %s text);";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Returns the settings table name as a literal, so this getter never returns null.
	 */
	static public String DB_SETTING_NAME()
	{
		String result = null;
		try {
			result = "settingbundle";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Returns the same literal as the integer key column written into DB_MESSAGE_SQL. The message
	 * and settings tables are separate, so the shared name causes no clash.
	 */
	static public String DB_SETTING_COLUMNO()
	{
		String result = null;
		try {
			result = "no";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Returns the column name exactly as written. Code that reads the column by name must use this
	 * getter rather than retyping the string, or the lookup will not match.
	 */
	static public String DB_SETTING_COLUMBUNDLE()
	{
		String result = null;
		try {
			result = "dundle";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Returns the string "1", a value rather than a name. Since it is text, it matches a text
	 * primary key only as the string "1" and not as the number 1.
	 */
	static public String DB_SETTING_COLUMNO_DEFALT()
	{
		String result = null;
		try {
			result = "1";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}

	/**
	 * Parameter indices are N 200, D 201, m 202, P 203, B 204, r 205 and a 206. The names are
	 * case-sensitive, so IDX_PARAM_m and IDX_PARAM_P are separate constants in one chain.
	 */
	public static final int IDX_PARAM_N = 200;
	public static final int IDX_PARAM_D = IDX_PARAM_N + 1;
	public static final int IDX_PARAM_m = IDX_PARAM_D + 1;
	public static final int IDX_PARAM_P = IDX_PARAM_m + 1;
	public static final int IDX_PARAM_B = IDX_PARAM_P + 1;
	public static final int IDX_PARAM_r = IDX_PARAM_B + 1;
	public static final int IDX_PARAM_a = IDX_PARAM_r + 1;
	
	/**
	 * A 62-entry block: ASCII_0 to ASCII_9 take 300 to 309, ASCII_A is 310, ASCII_Z 335, ASCII_a
	 * 336 and ASCII_z 361. It ends well before the action block at 500. Inserting a constant here
	 * renumbers every later letter.
	 */
	public static final int IDX_ASCII_0 = 300;
	public static final int IDX_ASCII_1 = IDX_ASCII_0+1;
	public static final int IDX_ASCII_2 = IDX_ASCII_1+1;
	public static final int IDX_ASCII_3 = IDX_ASCII_2+1;
	public static final int IDX_ASCII_4 = IDX_ASCII_3+1;
	public static final int IDX_ASCII_5 = IDX_ASCII_4+1;
	public static final int IDX_ASCII_6 = IDX_ASCII_5+1;
	public static final int IDX_ASCII_7 = IDX_ASCII_6+1;
	public static final int IDX_ASCII_8 = IDX_ASCII_7+1;
	public static final int IDX_ASCII_9 = IDX_ASCII_8+1;
	public static final int IDX_ASCII_A = IDX_ASCII_9+1;
	public static final int IDX_ASCII_B = IDX_ASCII_A+1;
	public static final int IDX_ASCII_C = IDX_ASCII_B+1;
	public static final int IDX_ASCII_D = IDX_ASCII_C+1;
	public static final int IDX_ASCII_E = IDX_ASCII_D+1;
	public static final int IDX_ASCII_F = IDX_ASCII_E+1;
	public static final int IDX_ASCII_G = IDX_ASCII_F+1;
	public static final int IDX_ASCII_H = IDX_ASCII_G+1;
	public static final int IDX_ASCII_I = IDX_ASCII_H+1;
	public static final int IDX_ASCII_J = IDX_ASCII_I+1;
	public static final int IDX_ASCII_K = IDX_ASCII_J+1;
	public static final int IDX_ASCII_L = IDX_ASCII_K+1;
	public static final int IDX_ASCII_M = IDX_ASCII_L+1;
	public static final int IDX_ASCII_N = IDX_ASCII_M+1;
	public static final int IDX_ASCII_O = IDX_ASCII_N+1;
	public static final int IDX_ASCII_P = IDX_ASCII_O+1;
	public static final int IDX_ASCII_Q = IDX_ASCII_P+1;
	public static final int IDX_ASCII_R = IDX_ASCII_Q+1;
	public static final int IDX_ASCII_S = IDX_ASCII_R+1;
	public static final int IDX_ASCII_T = IDX_ASCII_S+1;
	public static final int IDX_ASCII_U = IDX_ASCII_T+1;
	public static final int IDX_ASCII_V = IDX_ASCII_U+1;
	public static final int IDX_ASCII_W = IDX_ASCII_V+1;
	public static final int IDX_ASCII_X = IDX_ASCII_W+1;
	public static final int IDX_ASCII_Y = IDX_ASCII_X+1;
	public static final int IDX_ASCII_Z = IDX_ASCII_Y+1;
	public static final int IDX_ASCII_a = IDX_ASCII_Z+1;
	public static final int IDX_ASCII_b = IDX_ASCII_a+1;
	public static final int IDX_ASCII_c = IDX_ASCII_b+1;
	public static final int IDX_ASCII_d = IDX_ASCII_c+1;
	public static final int IDX_ASCII_e = IDX_ASCII_d+1;
	public static final int IDX_ASCII_f = IDX_ASCII_e+1;
	public static final int IDX_ASCII_g = IDX_ASCII_f+1;
	public static final int IDX_ASCII_h = IDX_ASCII_g+1;
	public static final int IDX_ASCII_i = IDX_ASCII_h+1;
	public static final int IDX_ASCII_j = IDX_ASCII_i+1;
	public static final int IDX_ASCII_k = IDX_ASCII_j+1;
	public static final int IDX_ASCII_l = IDX_ASCII_k+1;
	public static final int IDX_ASCII_m = IDX_ASCII_l+1;
	public static final int IDX_ASCII_n = IDX_ASCII_m+1;
	public static final int IDX_ASCII_o = IDX_ASCII_n+1;
	public static final int IDX_ASCII_p = IDX_ASCII_o+1;
	public static final int IDX_ASCII_q = IDX_ASCII_p+1;
	public static final int IDX_ASCII_r = IDX_ASCII_q+1;
	public static final int IDX_ASCII_s = IDX_ASCII_r+1;
	public static final int IDX_ASCII_t = IDX_ASCII_s+1;
	public static final int IDX_ASCII_u = IDX_ASCII_t+1;
	public static final int IDX_ASCII_v = IDX_ASCII_u+1;
	public static final int IDX_ASCII_w = IDX_ASCII_v+1;
	public static final int IDX_ASCII_x = IDX_ASCII_w+1;
	public static final int IDX_ASCII_y = IDX_ASCII_x+1;
	public static final int IDX_ASCII_z = IDX_ASCII_y+1;

	/**
	 * Passes index 200. PARAM_D, PARAM_m, PARAM_P and PARAM_B below pass 201 to 204.
	 */
	static public String PARAM_N()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PARAM_N);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String PARAM_D()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PARAM_D);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String PARAM_m()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PARAM_m);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String PARAM_P()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PARAM_P);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String PARAM_B()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_PARAM_B);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Returns the literal "r" without the wrapper. Unlike the other PARAM getters, it needs no
	 * native call and cannot return null.
	 */
	static public String PARAM_r()
	{
		String result = "r";

		return result;
	}
	/**
	 * Returns the literal "a" directly, so, like PARAM_r, it does not depend on the wrapper being
	 * available.
	 */
	static public String PARAM_a()
	{
		String result = "a";

		return result;
	}
	/**
	 * Passes index 300, the start of the 62-entry block.
	 */
	static public String ASCII_0()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_0);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_1()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_1);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_2()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_2);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_3()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_3);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_4()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_4);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_5()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_5);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_6()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_6);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_7()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_7);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_8()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_8);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_9()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_9);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Passes index 310: ASCII_9 is 309, and the chain continues straight into the upper-case
	 * letters.
	 */
	static public String ASCII_A()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_A);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_B()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_B);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_C()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_C);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_D()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_D);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_E()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_E);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_F()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_F);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_G()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_G);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_H()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_H);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_I()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_I);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_J()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_J);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_K()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_K);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_L()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_L);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_M()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_M);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_N()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_N);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_O()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_O);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_P()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_P);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_Q()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_Q);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_R()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_R);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_S()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_S);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_T()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_T);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_U()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_U);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_V()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_V);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_W()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_W);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_X()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_X);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_Y()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_Y);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Passes index 335, the last upper-case entry (310 + 25).
	 */
	static public String ASCII_Z()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_Z);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Passes index 336, the first lower-case entry, right after ASCII_Z at 335.
	 */
	static public String ASCII_a()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_a);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_b()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_b);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_c()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_c);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_d()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_d);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_e()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_e);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_f()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_f);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_g()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_g);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_h()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ANDROID_GLOBALSETTINGS_BLUETOOTHON);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_i()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_i);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_j()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_j);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_k()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_k);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_l()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_l);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_m()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_m);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_n()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_n);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_o()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_o);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_p()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_p);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_q()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_q);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_r()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_r);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_s()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_s);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_t()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_t);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_u()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_u);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_v()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_v);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_w()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_w);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_x()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_x);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ASCII_y()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_y);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Passes index 361 (336 + 25), the last entry of the block.
	 */
	static public String ASCII_z()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ASCII_z);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	public static void init(RainpassJNIWrapper rainpassJNIWrapper) {
		
	}
	//Action Name List //////////////////////////////
	static final public int IDX_ACTION_ANDROIDVIEW = 500;
	/**
	 * Action indices are ANDROIDVIEW 500, PASSLOCKMODE 501, PASSLOCKMODEORIGIN 502 and
	 * PASSLOCK_ENTER_POSITION 503.
	 */
	static final public int IDX_ACTION_PASSLOCKMODE = IDX_ACTION_ANDROIDVIEW + 1;
	static final public int IDX_ACTION_PASSLOCKMODEORIGIN = IDX_ACTION_PASSLOCKMODE + 1;
	static final public int IDX_PASSLOCK_ENTER_POSITION = IDX_ACTION_PASSLOCKMODEORIGIN + 1;
	/**
	 * Passes index 500. Action strings are compared by value when matched, so each sender and
	 * receiver should take them from these getters.
	 */
	static public String ACTION_ANDROIDVIEW()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ACTION_ANDROIDVIEW);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ACTION_PASSLOCKMODE()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ACTION_PASSLOCKMODE);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Passes index 502, the index after PASSLOCKMODE at 501.
	 */
	static public String ACTION_PASSLOCKMODEORIGIN()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ACTION_PASSLOCKMODEORIGIN);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	
	/**
	 * Returns a literal instead of asking fn_15 for index 503, so this getter never returns null
	 * and works even when the wrapper is unavailable.
	 */
	static public String PASSLOCK_ENTER_POSITION()
	{
		String result = null;
		try {
			result = "EnterItem_Position";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	//Android Global Settings
	static final public int IDX_ANDROID_GLOABLSETTINGS_AUTOTIME = 160;
	/**
	 * Android settings indices are AUTOTIME 160, AUTOTIMEZONE 161, BLUETOOTHON 162,
	 * DEVELOPMENTSETTINGSENABLED 163, ANDROIDID 164 and ADBENABLED 165. The block lies between the
	 * database block (up to 124) and the parameter block (200). 34 more entries fit (166 to 199);
	 * a 35th would equal IDX_PARAM_N.
	 */
	static final public int IDX_ANDROID_GLOBALSETTINGS_AUTOTIMEZONE = IDX_ANDROID_GLOABLSETTINGS_AUTOTIME +1;
	static final public int IDX_ANDROID_GLOBALSETTINGS_BLUETOOTHON = IDX_ANDROID_GLOBALSETTINGS_AUTOTIMEZONE +1;
	static final public int IDX_ANDROID_GLOBALSETTINGS_DEVELOPMENTSETTINGSENABLED = IDX_ANDROID_GLOBALSETTINGS_BLUETOOTHON + 1;
	static final public int IDX_ANDROID_GLOBALSETTINGS_ANDROIDID = IDX_ANDROID_GLOBALSETTINGS_DEVELOPMENTSETTINGSENABLED + 1;
	static final public int IDX_ANDROID_GLOBALSETTINGS_ADBENABLED = IDX_ANDROID_GLOBALSETTINGS_ANDROIDID + 1;

	/**
	 * Passes index 160. The getter keeps the same GLOABL spelling as its constant.
	 */
	static public String ANDROID_GLOABLSETTINGS_AUTOTIME()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ANDROID_GLOABLSETTINGS_AUTOTIME);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String ANDROID_GLOBALSETTINGS_AUTOTIMEZONE()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ANDROID_GLOBALSETTINGS_AUTOTIMEZONE);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	
	/**
	 * Passes index 162.
	 */
	static public String ANDROID_GLOBALSETTINGS_BLUETOOTHON()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ANDROID_GLOBALSETTINGS_BLUETOOTHON);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Passes index 163.
	 */
	static public String ANDROID_GLOBALSETTINGS_DEVELOPMENTSETTINGSENABLED()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ANDROID_GLOBALSETTINGS_DEVELOPMENTSETTINGSENABLED);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}

	/**
	 * Passes index 164.
	 */
	static public String ANDROID_GLOBALSETTINGS_ANDROIDID()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ANDROID_GLOBALSETTINGS_ANDROIDID);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}

	/**
	 * Passes index 165, the last entry of the block.
	 */
	static public String ANDROID_GLOBALSETTINGS_ADBENABLED()
	{
		String result = null;
		try {
			result = RainpassJNIWrapper.getInstance().fn_15(IDX_ANDROID_GLOBALSETTINGS_ADBENABLED);
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}

	/**
	 * These three indices (600, 601, 602) are private, so only code inside this class can refer to
	 * them. The matching getters below return literals.
	 */
	static final private int IDX_DEVICEID_GETDEVICEINFO_PREFSFILE = 600;
	static final private int IDX_DEVICEID_GETDEVICEINFO_ID = IDX_DEVICEID_GETDEVICEINFO_PREFSFILE + 1;
	static final private int IDX_ISFIRST_GETDEVICEINFO_ID = IDX_DEVICEID_GETDEVICEINFO_ID + 1;
	
	/**
	 * Returns the preferences file name as a literal. Every reader and writer of that file must
	 * use the same name, or each will see a different file.
	 */
	static public String DEVICEID_GETDEVICEINFO_PREFSFILE()
	{
		String result = null;
		try {
			result = "irukey_demo_system_val";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Returns a key literal inside the file named above. Renaming it makes values stored under the
	 * old key unreachable.
	 */
	static public String DEVICEID_GETDEVICEINFO_ID()
	{
		String result = null;
		try {
			result = "device_id";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Returns another key in the same preferences file. Like the key above, changing it strands
	 * data saved earlier.
	 */
	static public String ISFIRST_GETDEVICEINFO_ID()
	{
		String result = null;
		try {
			result = "isfirst";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	


	// Message
	static final public int IDX_MESSAGE_ACCEPT = 700;
	/**
	 * Message indices are ACCEPT 700, REJECT 701, TIMEOUT 702, TOKENURL 703, USERURL 704 and
	 * TIMEOUT_TIME 705. The getters below return literals rather than passing these to fn_15.
	 */
	static final public int IDX_MESSAGE_REJECT = IDX_MESSAGE_ACCEPT +1;
	static final public int IDX_MESSAGE_TIMEOUT = IDX_MESSAGE_REJECT + 1;
	static final public int IDX_MESSAGE_TOKENURL = IDX_MESSAGE_TIMEOUT + 1;
	static final public int IDX_MESSAGE_USERURL = IDX_MESSAGE_TOKENURL + 1;
	static final public int IDX_MESSAGE_TIMEOUT_TIME = IDX_MESSAGE_USERURL + 1;

	/**
	 * Returns fixed non-ASCII display text. The source must be compiled as UTF-8 for these
	 * literals to keep their characters.
	 */
	static public String MESSAGE_ACCEPT()
	{
		String result = null;
		try {
			result = "승인";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String MESSAGE_REJECT()
	{
		String result = null;
		try {
			result = "거절";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Returns fixed display text directly, so it never returns null and needs no wrapper call.
	 */
	static public String MESSAGE_TIMEOUT()
	{
		String result = null;
		try {
			result = "응답 시간 만료";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Returns a hard-coded HTTPS endpoint with an explicit port. Pointing the app at another
	 * server means editing this literal and rebuilding.
	 */
	static public String MESSAGE_TOKENURL()
	{
		String result = null;
		try {
			result = "https://dev.pushserver.example:12943/DeviceToken.do";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	/**
	 * Uses the same host and port as MESSAGE_TOKENURL. Changing one without the other sends the
	 * two requests to different servers.
	 */
	static public String MESSAGE_USERURL()
	{
		String result = null;
		try {
			result = "https://dev.pushserver.example:12943/DeviceUser.do";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
	static public String MESSAGE_TIMEOUT_TIME()
	{
		String result = null;
		try {
			result = "응답 시간 만료";
		} catch (NullPointerException e) {
			result = null;
		}
		return result;
	}
}
