/*
 * Thin wrapper around one SQLiteDatabase opened at a file path, forwarding CRUD, raw queries,
 * transactions and the schema version straight to it. Create it only through openOrCreateDatabase,
 * which turns on write-ahead logging; after close the wrapped database is gone and every
 * forwarding method fails with a NullPointerException.
 */
package com.dorvinia.cylavik.sdk.platformtools.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteDatabaseHelper
{
    private SQLiteDatabase mData = null;
    /**
     * Returns null when the file cannot be opened; if opening works but enabling write-ahead
     * logging throws, the open database is still returned without it.
     */
    public static SQLiteDatabaseHelper openOrCreateDatabase(String path)
    {
    	SQLiteDatabaseHelper db = new SQLiteDatabaseHelper();
    	
    	try
    	{
    		db.mData = SQLiteDatabase.openOrCreateDatabase(path, null);
    		db.mData.enableWriteAheadLogging();
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	if (db.mData == null)
    	{
    		return null;
    	}
    	
    	return db;
    }
    
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs)
    {
        System.currentTimeMillis();
        int result = mData.update(table, values, whereClause, whereArgs);
        return result;
    }
    
    public int delete(String table, String whereClause, String[] whereArgs)
    {        
        System.currentTimeMillis();
        int result = mData.delete(table, whereClause, whereArgs);
        return result;
    }
    
    public long insert(String table, String nullColumnHack, ContentValues values)
    {
        System.currentTimeMillis();
        long result = mData.insert(table, nullColumnHack, values);
        return result;
    }

    public Cursor rawQuery(String sql, String[] selectionArgs)
    {
        System.currentTimeMillis();
        Cursor result = mData.rawQuery(sql, selectionArgs);
        return result;
    }
    
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy)
    {
        System.currentTimeMillis();
        // Passes null for groupBy and having, leaving only filtering, ordering and, in the next
        // overload, a limit.
        Cursor result = mData.query(table, columns, selection, selectionArgs, null, null, orderBy);
        return result;
    }
    
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy,
            String limit)
    {
        System.currentTimeMillis();
        Cursor result = mData.query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
        return result;
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
            String orderBy, String limit)
    {
        System.currentTimeMillis();
        // Here groupBy is passed through but having stays null, so grouped rows cannot be
        // filtered.
        Cursor result = mData.query(table, columns, selection, selectionArgs, groupBy, null, orderBy, limit);
        return result;
    }
    
   
    
    /**
     * Calling it again does nothing because the field is cleared; exceptions from closing are
     * printed, not thrown.
     */
    public void close()
    {
    	try
    	{
    		if (mData != null)
    		{
    			mData.close();
    			mData = null;
    		}
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    
    public long replace(String table, String nullColumnHack, ContentValues values)
    {
        System.currentTimeMillis();
        // Like insert, but a row that conflicts on a key replaces the existing one; returns -1 on
        // failure.
        long result = mData.replace(table, nullColumnHack, values);
        return result;
    }
    
    public void beginTransaction()
    {
        System.currentTimeMillis();
        // Non-exclusive, so with write-ahead logging other connections can still read while this
        // transaction writes; pair each call with endTransaction, which commits only if
        // setTransactionSuccessful ran.
        mData.beginTransactionNonExclusive();
    }

    public void endTransaction()
    {
        System.currentTimeMillis();
        mData.endTransaction();
    }
    
    public void execSQL(String sql)
    {
        System.currentTimeMillis();
        mData.execSQL(sql);
    }

    public void setTransactionSuccessful()
    {
        System.currentTimeMillis();
    	mData.setTransactionSuccessful();
    }
    
    public boolean inTransaction()
    {
        System.currentTimeMillis();
        boolean result = mData.inTransaction();
        return result;
    }
	/**
	 * Reads and writes SQLite's user_version, the number SQLiteOpenHelper also uses.
	 */
	public int getVersion() {
		return mData.getVersion();
	}
	public void setVersion(int version) {
		mData.setVersion(version);
		
	}
    
}
