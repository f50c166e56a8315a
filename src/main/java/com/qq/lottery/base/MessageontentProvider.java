/*
 * Content provider for name/value rows in the messageItems table of messageitems.db. onCreate
 * opens the database once through the nested helper and keeps it in mDb for every later call. The
 * URI matcher maps "item" and "item/#". Only query and getType act on the match: query narrows to
 * one _id for item/#. delete, update and insert apply the caller's where clause or values to the
 * whole table, then notify observers.
 */
package com.qq.lottery.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

public class MessageontentProvider extends ContentProvider{ 
	/**
	 * Stays null if opening the database throws in onCreate, because onCreate still reports
	 * success.
	 */
	private SQLiteDatabase mDb;
		private DatabaseHelper mDbHelper = null;
		private static final UriMatcher URI_MATCHER;
		// 提供给ContentResolver的ContentProvider的查询条件字段
		private static final int ALL_MESSAGES = 1;
		private static final int SPECIFIC_MESSAGE = 2; 

		// Content URI
		public static final Uri CONTENT_URI = Uri
				.parse("content://com.qq.lottery.base.MessageontentProvider/");
	    // 表字段定义
		public static final String ID = "_id";
		public static final String NAME = "NAME";
		public static final String VALUE = "VALUE";
		//排序
		public static final String DEFAULT_SORT_ORDER = "_id DESC";

		/**
		 * Supplies the schema for AbstractDatabaseHelper: a single CREATE statement, no drop
		 * statements, the file name and DB_VERSION.
		 */
		private static class DatabaseHelper extends AbstractDatabaseHelper{

			@Override
			protected String[] createDBTables() {
				String sql= "CREATE TABLE  IF NOT EXISTS messageItems("
						+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT,VALUE TEXT);";
				return new String[]{sql};
			}

			@Override
			protected String[] dropDBTables() {
				return null;
			}

			@Override
			protected String getDatabaseName() {
				return "messageitems.db";
			}

			@Override
			protected int getDatabaseVersion() {
				return DB_VERSION;
			}

			@Override
			protected String getTag() {
				return MessageontentProvider.class.getSimpleName();
			}
		}
		 
		 private static final String DATABASE_TABLE_NAME = "messageItems";
		 private static final String DATABASE_NAME = "messageitems.db";
		 private static final int DB_VERSION = 1;
		
		static {
			// The authority is taken from CONTENT_URI, so the matcher and the public URI cannot
			// drift apart. "item" maps to 1, and "item/#", which matches a numeric segment, maps
			// to 2.
			URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
			URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "item", ALL_MESSAGES);
			URI_MATCHER.addURI(CONTENT_URI.getAuthority(), "item/#", SPECIFIC_MESSAGE);
		}
		   
	    @Override
	     public int delete(Uri uri, String where, String[] whereArgs) { 
		    int count = mDb.delete( DATABASE_TABLE_NAME, where, whereArgs);
			
		    // 通知UI刷新
			this.getContext().getContentResolver().notifyChange(uri, null);
			return count;
	     } 

		 @Override
		 public String getType(Uri uri) {
			 // Any URI matching neither pattern yields a null type.
			 String mineType = null;
				switch (URI_MATCHER.match(uri)) {
				case ALL_MESSAGES:
					mineType = "vnd.android.cursor.dir/rssitem"; 
					break;
				case SPECIFIC_MESSAGE:
					mineType = "vnd.android.cursor.item/rssitem";
					break;	
				}
				return mineType;
		 }

		 @Override
		 public Uri insert(Uri uri, ContentValues initialValues) {
			long rowId = mDb.insert(DATABASE_TABLE_NAME, NAME, initialValues); 
			Uri insertUri = Uri.withAppendedPath(CONTENT_URI, "" + rowId);
			Log.i("TestContentProvider", "saved a record " + rowId + " " + insertUri);
			getContext().getContentResolver().notifyChange(CONTENT_URI, null);
			return insertUri; 
		 }

		 @Override
		 public boolean onCreate() {
			 try {
	            mDbHelper = new DatabaseHelper();
				mDbHelper.open(getContext());
				mDb = mDbHelper.mDb;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		 }  
		 
		 @Override 
		public Cursor query(Uri uri, String[] projection, String selection,
				String[] selectionArgs, String sortOrder) {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables(DATABASE_TABLE_NAME);
			// For item/5 this adds _id=5, which the query builder ANDs with any caller selection.
			// Other URIs query the whole table.
			if (URI_MATCHER.match(uri) == SPECIFIC_MESSAGE) {
				qb.appendWhere(ID + "=" + uri.getLastPathSegment());
				Log.i("TestContentProvider","_id=" + uri.getLastPathSegment());
			}
			Cursor c = qb.query(mDb, projection, selection, selectionArgs, null,
					null, sortOrder);
			Log.i("TestContentProvider", "get records");
			c.setNotificationUri(getContext().getContentResolver(), uri);
			return c;
		}
	    
		 @Override
		 public int update(Uri uri, ContentValues values, String where,
				 String[] whereArgs) {
			 // Unlike query, the URI does not narrow the rows; only where and whereArgs choose
			 // them, and observers of the given URI are notified.
			 int count = mDb.update( DATABASE_TABLE_NAME, values, where, whereArgs);
			 //通知UI刷新
			 this.getContext().getContentResolver().notifyChange(uri, null);
			return count;
	    }

}
