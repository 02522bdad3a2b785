/*
 * Exposes the tables of DbHelper through a ContentProvider: each table name is registered as a URI
 * path, and every call maps its URI to a table through sUriMatcher and map before using the single
 * DbHelper created in onCreate. Inserts are replaces, successful writes notify observers of the
 * URI, and query cursors register for those notifications. SQLite errors are logged and turned
 * into a long Toast on the main thread plus a neutral return value, and applyBatch wraps a whole
 * batch in one transaction.
 */
package com.dorvinia.cylavik.sdk.platformtools.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.Toast;

import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.util.ArrayList;

public class DbProvider extends ContentProvider {

	/**
	 * Created in onCreate and shared by every call; the framework runs onCreate before routing
	 * queries or writes here.
	 */
	private DbHelper mDbHelper;

	public static final String AUTHORITY = "com.dorvinia.cylavik";

	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ AUTHORITY + "/");

	/**
	 * Match codes from sUriMatcher, also used as keys into map; a URI that matches none yields
	 * UriMatcher.NO_MATCH, for which map holds no table name.
	 */
	public static final int CONTACT_KEY = 0;
	public static final int MESSAGE_KEY = 1;
	public static final int RELATIONSHIP_KEY = 2;
	public static final int FAVORITES_KEY = 3;
	public static final int FANS_KEY = 4;
	public static final int ACCOUNT_KEY = 5;
	public static final int REQUESTFRIEND_KEY = 6;
	public static final int FINDFRIEND_KEY = 7;
	private static final UriMatcher sUriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	// 跟数据表对应

	private static final SparseArray<String> map = new SparseArray<String>();
	static {
		map.put(CONTACT_KEY, DbHelper.TABLE_CONTACT);
		map.put(MESSAGE_KEY, DbHelper.TABLE_MESSAGE);
		map.put(RELATIONSHIP_KEY, DbHelper.TABLE_RELATION);
		map.put(FAVORITES_KEY, DbHelper.TABLE_FAVORITES);
		map.put(FANS_KEY, DbHelper.TABLE_FANS);
		map.put(ACCOUNT_KEY, DbHelper.TABLE_ACCOUNT);
		map.put(REQUESTFRIEND_KEY, DbHelper.TABLE_REQUESTFRIEND);
		map.put(FINDFRIEND_KEY, DbHelper.TABLE_FINDFRIEND);
		
		// Paths are the table names themselves, so a URI whose path is contacts resolves to
		// CONTACT_KEY and then back to the contacts table.
		sUriMatcher.addURI(AUTHORITY, map.get(CONTACT_KEY), CONTACT_KEY);
		sUriMatcher.addURI(AUTHORITY, map.get(MESSAGE_KEY), MESSAGE_KEY);
		sUriMatcher.addURI(AUTHORITY, map.get(RELATIONSHIP_KEY),
				RELATIONSHIP_KEY);
		sUriMatcher.addURI(AUTHORITY, map.get(FAVORITES_KEY), FAVORITES_KEY);
		sUriMatcher.addURI(AUTHORITY, map.get(FANS_KEY), FANS_KEY);
		sUriMatcher.addURI(AUTHORITY, map.get(ACCOUNT_KEY), ACCOUNT_KEY);
		sUriMatcher.addURI(AUTHORITY, map.get(REQUESTFRIEND_KEY),
				REQUESTFRIEND_KEY);
		sUriMatcher.addURI(AUTHORITY, map.get(FINDFRIEND_KEY), FINDFRIEND_KEY);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase database = mDbHelper.getWritableDatabase();
		String rowID = map.get(sUriMatcher.match(uri));

		int affectedRows = 0;
		try {
			affectedRows = database
					.delete(rowID, selection, selectionArgs);
			// Observers are notified only after the delete returns without throwing, even when
			// zero rows were affected.
			getContext().getContentResolver().notifyChange(uri, null);
			Ln.d("Deleted %d rows from uri: %s", affectedRows, uri);
		}
		catch (Exception e) {
			Ln.e(e, "when delete database occur error uri:%s,", uri);
			// A Toast needs a Looper thread and provider calls can arrive on other threads, hence
			// the post to the main Looper; the method then returns 0.
			new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getContext(), "出现了无法处理的异常，请重新安装程序", Toast.LENGTH_LONG).show());
		}

		return affectedRows;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase database = mDbHelper.getWritableDatabase();
		String rowID = map.get(sUriMatcher.match(uri));

		long newItemID = -1;
		try {
			// replace inserts, or on a primary-key conflict removes the old row first; for example
			// a relations row with the same _id and contact_id as an existing one takes its place.
			// It returns -1 on failure.
			newItemID = database.replace(rowID, null, values);
		}
		catch (Exception e) {
			Ln.e(e, "when insert database occur error uri:%s,", uri);
			new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getContext(), "出现了无法处理的异常，请重新安装程序", Toast.LENGTH_LONG).show());
		}

		if (newItemID >= 0) {
			Ln.d("Inserted uri: %s", uri);
			getContext().getContentResolver().notifyChange(uri, null);
			// The appended segment is the SQLite rowid, which equals _id in contacts and account,
			// where _id is an integer primary key.
			return Uri.withAppendedPath(uri, String.valueOf(newItemID));
		}
		else {
			Ln.d("Failed to insert item");
			return null;
		}
	}

	@Override
	public boolean onCreate() {
		mDbHelper = new DbHelper(getContext());
		Ln.d("this context is %s", getContext().getClass().getName());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		SQLiteDatabase cursorDatabase = mDbHelper.getWritableDatabase();
		String rowID = map.get(sUriMatcher.match(uri));
		Ln.d("Query uri: %s", uri);
		Cursor result = null;

		try {
			result = cursorDatabase.query(rowID, projection, selection,
					selectionArgs, null, null, sortOrder);
			// Binds the cursor to the URI so notifyChange from insert, update or delete on that
			// URI tells its observers to reload.
			result.setNotificationUri(getContext().getContentResolver(), uri);
		}
		catch (Exception e) {
			Ln.e(e, "when query database occur error uri:%s,", uri);
			new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getContext(), "出现了无法处理的异常，请重新安装程序", Toast.LENGTH_LONG).show());
			// After a failure the caller gets an empty MatrixCursor with fixed column names per
			// table instead of null; an unmatched URI still returns null.
			switch (sUriMatcher.match(uri)) {
			case CONTACT_KEY:
				result = new MatrixCursor(new String[] { DbHelper.COLUMN_ID,
						DbHelper.COLUMN_NAME, DbHelper.COLUMN_TYPE,
						DbHelper.COLUMN_CONTACT_DATA }, 1);
				break;
			case MESSAGE_KEY:
				result = new MatrixCursor(new String[] { DbHelper.COLUMN_ID,
						DbHelper.COLUMN_OTHER_ID, DbHelper.COLUMN_POSTIME,
						DbHelper.COLUMN_SENDSTATE, DbHelper.COLUMN_READ_STATE,
						DbHelper.COLUMN_MESSAGE_DATA }, 1);
				break;
			case RELATIONSHIP_KEY:
				result = new MatrixCursor(new String[] { DbHelper.COLUMN_ID,
						DbHelper.COLUMN_CONTACTID,
						DbHelper.COLUMN_RELATIONSHIP }, 1);
				break;
			case FAVORITES_KEY:
				result = new MatrixCursor(new String[] { DbHelper.COLUMN_ID,
						DbHelper.COLUMN_CONTACTID,
						DbHelper.COLUMN_LIKE, }, 1);
				break;
			case FANS_KEY:
				result = new MatrixCursor(new String[] { DbHelper.COLUMN_ID,
						DbHelper.COLUMN_CONTACTID,
						DbHelper.COLUMN_LIKE, }, 1);
				break;
			case ACCOUNT_KEY:
				result = new MatrixCursor(new String[] { DbHelper.COLUMN_ID,
						DbHelper.COLUMN_CONTACT_DATA }, 1);
				break;
			case REQUESTFRIEND_KEY:
				result = new MatrixCursor(new String[] { DbHelper.COLUMN_ID,
						DbHelper.COLUMN_CONTACTID,
						DbHelper.COLUMN_MSG }, 1);
				break;
			case FINDFRIEND_KEY:
				result = new MatrixCursor(new String[] { DbHelper.COLUMN_ID,
						DbHelper.COLUMN_DATA }, 1);
				break;
			default:
				break;
			}
		}
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase database = mDbHelper.getWritableDatabase();
		String rowID = map.get(sUriMatcher.match(uri));

		int affectedRows = 0;
		try {
			affectedRows = database.update(rowID, values, selection,
					selectionArgs);
			// As in delete, the change is announced only when update does not throw.
			getContext().getContentResolver().notifyChange(uri, null);
			Ln.d("Updated %d row from uri: %s", affectedRows, uri);
		}
		catch (Exception e) {
			Ln.e(e, "when update database occur error uri:%s,", uri);
			new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getContext(), "出现了无法处理的异常，请重新安装程序", Toast.LENGTH_LONG).show());
		}

		return affectedRows;
	}

	@Override
	public ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		SQLiteDatabase database = mDbHelper.getWritableDatabase();
		// super.applyBatch runs each operation through this provider's insert, update and delete,
		// so all of them share this one transaction.
		database.beginTransaction();
		long statTime = System.currentTimeMillis();
		ContentProviderResult[] result = null;
		try {
			result = super.applyBatch(operations);
			// Reached only if no operation threw; endTransaction in the finally block commits when
			// this was set and rolls back otherwise.
			database.setTransactionSuccessful();
		}
		catch (OperationApplicationException ae) {
			// Rethrown after the rollback in finally, so the caller receives it; other exceptions
			// produce a Toast and a null result.
			throw ae;
		}
		catch (Exception e) {
			Ln.e(e,
					"when applyBatch database occur error ContentProviderOperation:%s,",
					operations);
			new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getContext(), "出现了无法处理的异常，请重新安装程序", Toast.LENGTH_LONG).show());
			return null;
		}
		finally {
			database.endTransaction();
			Ln.i("transaction time is: %d", System.currentTimeMillis()
					- statTime);
		}

		return result;
	}
	
}
