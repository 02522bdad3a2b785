/*
 * Defines the schema of the app's local SQLite file: the table and column names shared with
 * DbProvider, one CREATE statement per table, and an SQLiteOpenHelper that runs them.
 * SQLiteOpenHelper calls onCreate when the file is first created and onUpgrade when the stored
 * version is below the one given to the constructor; clear empties every table while keeping the
 * schema.
 */
package com.dorvinia.cylavik.sdk.platformtools.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
	/**
	 * File name that SQLiteOpenHelper resolves in the app's database directory; changing the value
	 * starts a new, empty database.
	 */
	private static final String DBFILE = "lingo.db";

	// 当前版本信息需要记录下来
	// 添加了新表的时候
	// 删除了表的时候
	// 某个表里添加了字段
	// 某个表删除了字段
	private static int TABLE_VERSION = 1;

	/**
	 * DbProvider also uses these names as URI path segments, so the messages table is reached
	 * through the path messages under its authority; changing a name changes both the table and
	 * its URI.
	 */
	public static final String TABLE_CONTACT = "contacts";
	public static final String TABLE_MESSAGE = "messages";
	public static final String TABLE_RELATION = "relations";
	public static final String TABLE_FAVORITES = "favorites";
	public static final String TABLE_FANS = "fans";
	public static final String TABLE_ACCOUNT = "account";
	public static final String TABLE_REQUESTFRIEND = "request_friend";
	public static final String TABLE_FINDFRIEND = "find_friend";

	/**
	 * _id is an integer primary key only in contacts and account; relations, favorites, fans and
	 * request_friend key on (_id, contact_id), while messages and find_friend have no key, which
	 * decides what DbProvider's replace-based insert overwrites.
	 */
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_POSTIME = "post_time";
	public static final String COLUMN_SENDSTATE = "send_state";
	public static final String COLUMN_READ_STATE = "read_state";
	public static final String COLUMN_TYPE = "contact_type";
	public static final String COLUMN_DATA = "data";
	public static final String COLUMN_MESSAGE_DATA = "message_data";
	public static final String COLUMN_CONTACT_DATA = "contact_data";
	public static final String COLUMN_TIME = "time";
	public static final String COLUMN_CONTACTID = "contact_id";
	public static final String COLUMN_RELATIONSHIP = "relationship";
	public static final String COLUMN_NAME = "contact_name";
	public static final String COLUMN_MSG = "msg";
	public static final String COLUMN_OTHER_ID = "other_id";
	public static final String COLUMN_LIKE = "like";
	

	// table contact
	// lizhi id(key) name type data(pb)
	public final static String CREATE_CONTACT_SQL = "create table  "
			+ TABLE_CONTACT + "(" + COLUMN_ID + " integer primary key , "
			+ COLUMN_NAME + " text not null, " + COLUMN_TYPE
			+ " integer not null, " + COLUMN_CONTACT_DATA
			+ " text not null);";

	// table message
	// lizhi id other id post time send state read state data(text)
	public final static String CREATE_MESSAGE_SQL = "create table  "
			+ TABLE_MESSAGE + "(" + COLUMN_ID + " integer not null,"
			+ COLUMN_OTHER_ID + " integer not null, " + COLUMN_POSTIME
			+ " timestamp not null, " + COLUMN_SENDSTATE
			+ " integer not null, " + COLUMN_READ_STATE + " integer not null, "
			+ COLUMN_MESSAGE_DATA + " text not null);";

	// table relation
	// lizhi id type
	public final static String CREATE_RELATION_SQL = "create table  "
			+ TABLE_RELATION + "(" + COLUMN_ID + " integer not null, "
			+ COLUMN_CONTACTID + " integer not null, " + COLUMN_RELATIONSHIP
			+ " integer not null , primary key (" + COLUMN_ID + ","
			+ COLUMN_CONTACTID + "));";

	// table favorites
	// lizhi id contact id like time
	public final static String CREATE_FAVORITES_SQL = "create table  "
			+ TABLE_FAVORITES + "(" + COLUMN_ID + " integer not null, "
			+ COLUMN_CONTACTID + " integer not null, " + COLUMN_LIKE
			+ " integer not null, " + COLUMN_TIME
			+ " integer not null , primary key (" + COLUMN_ID + ","
			+ COLUMN_CONTACTID + "));";

	// table fans
	// lizhi id
	public final static String CREATE_FANS_SQL = "create table  " + TABLE_FANS
			+ "(" + COLUMN_ID + " integer not null, " + COLUMN_CONTACTID
			+ " integer not null, " + COLUMN_LIKE + " integer not null, "
			+ COLUMN_TIME + " integer not null , primary key (" + COLUMN_ID
			+ "," + COLUMN_CONTACTID + "));";

	// table account
	public final static String CREATE_ACCOUNT_SQL = "create table  "
			+ TABLE_ACCOUNT + "(" + COLUMN_ID + " integer primary key , "
			+ COLUMN_CONTACT_DATA + " text not null);";
	
	// table friend
	public final static String CREATE_REQUESTFRIEND_SQL = "create table  "
			+ TABLE_REQUESTFRIEND + "(" + COLUMN_ID + " integer not null, "
			+ COLUMN_CONTACTID + " integer not null, " + COLUMN_MSG
			+ " text not null , primary key (" + COLUMN_ID + ","
			+ COLUMN_CONTACTID + "));";
	
	/**
	 * Without a primary key, repeated inserts with the same _id add rows instead of replacing one.
	 */
	public final static String CREATE_FINDFRIEND_SQL = "create table  "
			+ TABLE_FINDFRIEND + "(" + COLUMN_ID + " integer not null, "
			+ COLUMN_DATA + " text not null);";

	/**
	 * Passes TABLE_VERSION as the schema version; the database is opened lazily on the first
	 * getWritableDatabase call, not here.
	 */
	public DbHelper(Context context) {
		super(context, DBFILE, null, TABLE_VERSION);
	}

	/**
	 * Runs once, when the file does not exist yet; the tables have no foreign keys, so the
	 * creation order does not matter.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_MESSAGE_SQL);
		db.execSQL(CREATE_CONTACT_SQL);
		db.execSQL(CREATE_RELATION_SQL);
		db.execSQL(CREATE_FAVORITES_SQL);
		db.execSQL(CREATE_FANS_SQL);
		db.execSQL(CREATE_ACCOUNT_SQL);
		db.execSQL(CREATE_REQUESTFRIEND_SQL);
		db.execSQL(CREATE_FINDFRIEND_SQL);
	}

	/**
	 * Leaves every table untouched for any version pair, so raising TABLE_VERSION alone alters no
	 * schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
	}
	
	/**
	 * Each delete runs as its own statement outside a transaction, so an error part way leaves the
	 * earlier tables emptied; getWritableDatabase returns the same cached connection each time.
	 */
	public void clear() {
		getWritableDatabase().execSQL("delete from " + TABLE_MESSAGE);
		getWritableDatabase().execSQL("delete from " + TABLE_CONTACT);
		getWritableDatabase().execSQL("delete from " + TABLE_RELATION);
		getWritableDatabase().execSQL("delete from " + TABLE_FAVORITES);
		getWritableDatabase().execSQL("delete from " + TABLE_FANS);
		getWritableDatabase().execSQL("delete from " + TABLE_ACCOUNT);
		getWritableDatabase().execSQL("delete from " + TABLE_REQUESTFRIEND);
		getWritableDatabase().execSQL("delete from " + TABLE_FINDFRIEND);
	}
}
