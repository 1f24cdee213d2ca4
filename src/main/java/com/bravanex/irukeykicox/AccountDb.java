/*
 * Stores accounts, one settings value and push-message records in a single SQLite database,
 * reached through a process-wide singleton. The constructor first fills the static table names,
 * column names and CREATE statements from MyStrings, then opens a writable database, so
 * DatabaseHelper can create the tables from those statics on first use. All account lookups match
 * on the data column through whereClause, which quotes the value with
 * DatabaseUtils.sqlEscapeString. Each query closes its cursor in a finally block, and fini closes
 * the database handle.
 */
package com.bravanex.irukeykicox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.solvelin.rainpass.RainpassJNIWrapper;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

public class AccountDb {

    /**
     * Created on the first getInstance call and never cleared, so after fini the same instance,
     * with its closed database, is still returned.
     */
    private static AccountDb instance_ = null;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase db;
    private Context context;
    /**
     * Set only when open() succeeds; after an SQLiteException it stays false, and the other
     * methods still use db.
     */
    private boolean initialized;

    /**
     * Synchronized so concurrent first calls cannot build two instances; the context passed on
     * later calls is ignored.
     */
    public static synchronized AccountDb getInstance(Context context) {
        if (instance_ == null) {
            instance_ = new AccountDb(context);
        }
        return instance_;
    }

    private AccountDb(Context context) {
        // The JNI wrapper is given a context here if it does not exist yet, before any database
        // work starts.
        if (RainpassJNIWrapper.getInstance() == null) {
            RainpassJNIWrapper.initContext(context);
        }
        // These statics must be filled before open(), because the DatabaseHelper constructor reads
        // DATABASE_NAME and DATABASE_VERSION and onCreate reads the CREATE strings.
        TABLE_NAME = MyStrings.TABLE_NAME();
        COLUMN_ID = MyStrings.COLUMN_ID();
        COLUMN_DATA = MyStrings.COLUMN_DATA();
        COLUMN_ICON = MyStrings.COLUMN_ICON();
        COLUMN_DATE = MyStrings.COLUMN_DATE();
        // The template's placeholders are filled in this order: table, id, data, icon, date.
        DATABASE_CREATE = String.format(MyStrings.DATABASE_CREATE(),TABLE_NAME, COLUMN_ID, COLUMN_DATA, COLUMN_ICON, COLUMN_DATE);
        DATABASE_NAME = Utils.DATABASE_NAME;
        // onUpgrade is empty, so raising this number would leave existing tables unchanged.
        DATABASE_VERSION = 1;
        MESSAGE_NAME = MyStrings.DB_MESSAGE_NAME();
        MESSAGE_COLUMAPP = MyStrings.DB_MESSAGE_COLUMAPP();
        MESSAGE_COLUMUSERID = MyStrings.DB_MESSAGE_COLUMUSERID();
        MESSAGE_COLUMRECEIVE = MyStrings.DB_MESSAGE_COLUMRECEIVE();
        MESSAGE_COLUMISACCEPT = MyStrings.DB_MESSAGE_COLUMISACCEPT();
        MESSAGE_COLUMANSWERTIME = MyStrings.DB_MESSAGE_COLUMANSWERTIME();
        MESSAGE_COLUMISANSWER = MyStrings.DB_MESSAGE_COLUMISANSWER();
        MESSAGE_COLUMPUSHERCD = MyStrings.DB_MESSAGE_COLUMPUSHERCD();
        MESSAGE_COLUMPUSHERURL = MyStrings.DB_MESSAGE_COLUMPUSERURL();
        // The argument order must match the placeholders in the message template: table, app, user
        // id, URL, code, receive time, accept, answer time, answered.
        DATABASE_CREATE_MESSAGE = String.format(MyStrings.DB_MESSAGE_SQL(), MESSAGE_NAME, MESSAGE_COLUMAPP, MESSAGE_COLUMUSERID,
                                                MESSAGE_COLUMPUSHERURL, MESSAGE_COLUMPUSHERCD, MESSAGE_COLUMRECEIVE, MESSAGE_COLUMISACCEPT,
                                                MESSAGE_COLUMANSWERTIME, MESSAGE_COLUMISANSWER);

        SETTING_TABLE_NAME = MyStrings.DB_SETTING_NAME();
        SETTING_TABLE_NO = MyStrings.DB_SETTING_COLUMNO();
        SETTING_TABLE_BUNDLE = MyStrings.DB_SETTING_COLUMBUNDLE();
        SETTING_TABLE_NO_DEFALT = MyStrings.DB_SETTING_COLUMNO_DEFALT();
        DATABASE_CREATE_SETTING = String.format(MyStrings.DB_SETTING_SQL(),SETTING_TABLE_NAME, SETTING_TABLE_NO, SETTING_TABLE_BUNDLE);

        this.context = context;
        // A failed open does not throw out of the constructor; the user gets a toast and
        // isInitialized() reports false.
        try {
            open();
            initialized = true;
        } catch (SQLiteException e) {
            Toast.makeText(context, R.string.err_accdb1, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getWritableDatabase creates the file and runs DatabaseHelper.onCreate the first time, and
     * throws SQLiteException if the database cannot be opened.
     */
    private void open() throws SQLiteException {
        dbHelper = new DatabaseHelper(context);
        db = dbHelper.getWritableDatabase();
    }

    public void fini(){
        close();
    }

    private void close() {
        if (db.isOpen()) {
            db.close();
        }
    }

    private static String MESSAGE_NAME;
    private static String MESSAGE_COLUMAPP;
    private static String MESSAGE_COLUMUSERID;
    private static String MESSAGE_COLUMPUSHERCD;
    private static String MESSAGE_COLUMRECEIVE;
    private static String MESSAGE_COLUMISACCEPT;
    private static String MESSAGE_COLUMANSWERTIME;
    private static String MESSAGE_COLUMISANSWER;
    private static String MESSAGE_COLUMPUSHERURL;


    /**
     * Returns -1 without inserting when appName or pusherCode is already stored in the account
     * table's data column (dataExists queries that table, not the message table). Otherwise it
     * returns the new row id, or -1 if the insert fails. Only the receive time is stamped here;
     * the answer columns are left for updateMessageItem.
     */
    public long createMessageItem(String appName, String userId, String pusherURL, String pusherCode) {
        long Result;
        if (dataExists(appName) || dataExists(pusherCode)) {
            Result = -1;
        } else {
            ContentValues values = new ContentValues();
            values.put(MESSAGE_COLUMAPP, appName);
            values.put(MESSAGE_COLUMUSERID, userId);
            values.put(MESSAGE_COLUMPUSHERURL, pusherURL);
            values.put(MESSAGE_COLUMPUSHERCD, pusherCode);
            SimpleDateFormat sdf = new SimpleDateFormat(MyStrings.DB_FORMAT_DATE());
            String timestamp = sdf.format(new Date());
            values.put(MESSAGE_COLUMRECEIVE, timestamp);
            Result = db.insert(MESSAGE_NAME, null, values);
        }
        return Result;
    }

    /**
     * The answer time is stamped before the switch but is written only when isAccept matches. For
     * example, "Timeout" stores answered 0 and accept 2, while an unmatched string such as
     * "accept" returns false and writes nothing. Returns true when at least one row with that
     * number changed.
     */
    public boolean updateMessageItem(int no, String isAccept){
        ContentValues values = new ContentValues();
        SimpleDateFormat sdf = new SimpleDateFormat(MyStrings.DB_FORMAT_DATE());
        String temp;
        int Count;
        boolean Result = false;
        String timestamp = sdf.format(new Date());
        values.put(MESSAGE_COLUMANSWERTIME, timestamp);

        switch (isAccept) {
            case "Accept":
                values.put(MESSAGE_COLUMISANSWER, 1);
                values.put(MESSAGE_COLUMISACCEPT, 1);
                break;
            case "Reject":
                values.put(MESSAGE_COLUMISANSWER, 1);
                values.put(MESSAGE_COLUMISACCEPT, 0);
                break;
            case "Timeout":
                values.put(MESSAGE_COLUMISANSWER, 0);
                values.put(MESSAGE_COLUMISACCEPT, 2);
                break;
            default:
                return Result;
        }
        // The row is selected by a literal column named no; the value is an int, so it needs no
        // quoting.
        temp = "no = " + String.valueOf(no);
        Count = db.update(MESSAGE_NAME, values, temp, null);
        if(Count > 0)
            Result = true;
        else
            LogWrapper.log("MessageItem Update Error");
        return Result;
    }

    /**
     * Clears only the answered flag; the accept value and answer time stay as they are.
     */
    public boolean resetMessageItem(int no){
        ContentValues values = new ContentValues();
        int Count;
        boolean Result = false;
        values.put(MESSAGE_COLUMISANSWER, 0);

        String temp = "no = " + String.valueOf(no);
        Count = db.update(MESSAGE_NAME, values, temp, null);
        if(Count > 0)
            Result = true;
        else
            LogWrapper.log("resetMessageItem Error");
        return Result;
    }


    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns -1 when a row with the same data already exists, otherwise the row id from insert,
     * which is also -1 on failure. The creation date uses the DB_FORMAT_DATE pattern.
     */
    public long createAccount(String data, String iconName) {
        long Result;
        if (dataExists(data)) {
            Result = -1;
        } else {
            ContentValues values = new ContentValues();
            values.put(COLUMN_DATA, data);
            values.put(COLUMN_ICON, iconName);
            SimpleDateFormat sdf = new SimpleDateFormat(MyStrings.DB_FORMAT_DATE());
            String timestamp = sdf.format(new Date());
            values.put(COLUMN_DATE, timestamp);
            Result = db.insert(TABLE_NAME, null, values);
        }
        return Result;
    }

    public boolean deleteAccount(String data) {
        return db.delete(TABLE_NAME, whereClause(COLUMN_DATA, data), null) > 0;
    }
    /**
     * The id is turned into a quoted literal, so 5 gives the clause COLUMN_ID = '5'.
     */
    public boolean deleteAccount(int columnId) {
        String sql = COLUMN_ID + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(columnId));
        return db.delete(TABLE_NAME, sql, null) > 0;
    }

    /**
     * Returns the number of rows removed; 0 on an empty table.
     */
    public int deleteAllAccounts() {
        return db.delete(TABLE_NAME, null, null);
    }

    public int deleteAllMsg() {
        return db.delete(MESSAGE_NAME, null, null);
    }

    /**
     * If no row holds oldData nothing changes, and the update count is discarded.
     */
    public void updateAccount(String oldData, String  newData) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_DATA, newData);
        db.update(TABLE_NAME, values, whereClause(COLUMN_DATA, oldData), null);
    }
    /**
     * The value goes into the icon column, which is also the sort key in getAllData, so it changes
     * the order of the accounts.
     */
    public void updateAccount_star(String colum_id, String star_yn) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ICON, star_yn);
        db.update(TABLE_NAME, values, whereClause(COLUMN_ID, colum_id), null);
    }

    /**
     * When no row matched, the inserted row holds only the given column, without the data value.
     */
    private void update(String data, String value, String columnName) {
        ContentValues values = new ContentValues();
        values.put(columnName, value);
        int updateCount = db.update(TABLE_NAME, values, whereClause(COLUMN_DATA, data), null);
        if (updateCount == 0) {
            db.insert(TABLE_NAME, null, values);
        }
    }
    /**
     * The settings table keeps one row, keyed by SETTING_TABLE_NO_DEFALT. The first call finds no
     * row to update, so it adds the key and inserts.
     */
    public void updateSetting( String inputValue) {
        ContentValues values = new ContentValues();
        values.put(SETTING_TABLE_BUNDLE, inputValue);
        int updateCount = db.update(SETTING_TABLE_NAME, values, whereClause(SETTING_TABLE_NO, SETTING_TABLE_NO_DEFALT), null);
        if (updateCount == 0) {
            values.put(SETTING_TABLE_NO, SETTING_TABLE_NO_DEFALT);
            db.insert(SETTING_TABLE_NAME, null, values);
        }
    }

    /**
     * Returns null when no settings row exists, and "" when the stored value is null or empty, so
     * callers can tell "never saved" from "saved empty".
     */
    public String getSetting() {
        String data = null;
        String sql;
        sql = String.format(MyStrings.DB_FORMAT_SQL(), SETTING_TABLE_NAME, SETTING_TABLE_NO, SETTING_TABLE_NO_DEFALT);
        Cursor c = db.rawQuery(sql, null);
        try {
            if (!cursorIsEmpty(c)) {
                c.moveToFirst();
                data = c.getString(c.getColumnIndex(SETTING_TABLE_BUNDLE));
                if (data == null || data.length() == 0) {
                    data = "";
                }
            }
        } finally {
            tryCloseCursor(c);
        }
        return data;
    }

    public int getAllData(Collection<String> result) {
        // Rows come back sorted by the icon column's text, and AccountManager indices follow this
        // order. Results are appended without clearing the collection. An empty table returns 0.
        String sql = "select * from " + TABLE_NAME + " order by " + COLUMN_ICON + ";";
        Cursor c = db.rawQuery(sql, null);
        int itemCount;
        try {
            if (cursorIsEmpty(c)) {
                return 0;
            }
            itemCount= c.getCount();

            int ColumIndex = c.getColumnIndex(COLUMN_DATA);

            for (int i = 0; i < itemCount; ++i) {
                c.moveToPosition(i);
                String data = c.getString(ColumIndex);
                result.add(data);
            }
        } finally {
            tryCloseCursor(c);
        }
        return itemCount;
    }

    public String getDate(String data) {
        return getItem(data, COLUMN_DATE);
    }
    /**
     * Reads the id column as text through getItem and parses it as an int.
     */
    public int getColumnId(String data) {
        return Integer.parseInt(getItem(data, COLUMN_ID));
    }
    public String getIcon(String data) {
        return getItem(data, COLUMN_ICON);
    }
    /**
     * Reads only the first row whose data matches; returns null when there is no row, and "" when
     * the column is null or empty.
     */
    private String  getItem(String data, String columnName) {
        String item = null;
        Cursor c = db.query(TABLE_NAME, null, whereClause(COLUMN_DATA, data), null, null, null, null);
        try {
            if (!cursorIsEmpty(c)) {
                c.moveToFirst();
                item = c.getString(c.getColumnIndex(columnName));
                if (item == null || item.length() == 0) {
                    item = "";
                }
            }
        } finally {
            tryCloseCursor(c);
        }
        return item;
    }
    /**
     * True when at least one account row has exactly this data; a null argument is matched as the
     * text null, because whereClause uses String.valueOf.
     */
    public boolean dataExists(String data) {
        Cursor c = db.query(TABLE_NAME, null, whereClause(COLUMN_DATA, data), null, null, null, null);
        try {
            return !cursorIsEmpty(c);
        } finally {
            tryCloseCursor(c);
        }
    }

    /**
     * Static, and reads only the outer class's static fields, which the AccountDb constructor must
     * set before this helper is built.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is new, and creates the account, settings and
            // message tables in that order.
            db.execSQL(DATABASE_CREATE);
            db.execSQL(DATABASE_CREATE_SETTING);
            db.execSQL(DATABASE_CREATE_MESSAGE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }


    private static String DATABASE_NAME;
    private static int    DATABASE_VERSION;
    private static String TABLE_NAME;
    private static String COLUMN_ID;
    private static String COLUMN_DATA;
    private static String COLUMN_ICON;
    private static String COLUMN_DATE;
    private static String DATABASE_CREATE;

    private static String SETTING_TABLE_NAME;
    private static String SETTING_TABLE_NO;
    private static String SETTING_TABLE_BUNDLE;
    private static String SETTING_TABLE_NO_DEFALT;
    private static String DATABASE_CREATE_SETTING;
    private static String DATABASE_CREATE_MESSAGE;


    // util functions
    private static String whereClause(String Colum_Data, String data) {
        return Colum_Data + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(data));
    }

    private static boolean cursorIsEmpty(Cursor c) {
        // A null cursor counts as empty, so callers return their "not found" value instead of
        // reading it.
        return c == null || c.getCount() == 0;
    }

    private static void tryCloseCursor(Cursor c) {
        // Accepts null or already-closed cursors, so the finally blocks can call it
        // unconditionally.
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }
}
