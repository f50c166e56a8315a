/*
 * Content provider for browse-history rows, with every operation on the single t_browse_message
 * table through the inherited dbHelper. The URI is not used to pick rows or tables. Insert builds
 * a row URI from CONTENT_URI and notifies observers of it. Query registers its cursor for
 * notifications on the requested URI.
 */
package com.qq.lottery.base;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

public class MessageHistoryContentProvider extends BaseProvider{

	public static final String AUTHORITY = "com.qq.lottery.MessageHistoryContentProvider";
	/**
	 * Static, so it is shared by every instance and reassigned on each insert and query.
	 */
	public static SQLiteDatabase sqlDB;
	/**
	 * Column names for t_browse_message; BaseColumns adds _id and _count.
	 */
	public static final class BrowseMessColumns implements BaseColumns {
		public static final String TABLE_NAME = "t_browse_message";
		public static final Uri CONTENT_URI = Uri
				.parse("content://" + AUTHORITY);
		public static final String ITEM_CODE = "Fitem_code";
		public static final String SALE_ATTR_DESC = "Fsale_attr_desc";
		public static final String QQ_PRICE = "Fqq_price";
		public static final String IMG_URL = "Fimg_url";
		public static final String LAST_MODIFY_TIME = "Flast_modify_time";
		public static final String ITEM_TITLE = "Fitem_title";
		public static final String ITEM_TYPE = "Fitem_type";
	}

	@Override
	public int delete(Uri uri, String where, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return db.delete(BrowseMessColumns.TABLE_NAME, where, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// 获取数据库对象
		sqlDB = dbHelper.getWritableDatabase();
		long rowId = sqlDB.insert(BrowseMessColumns.TABLE_NAME, "", values);
		if (rowId > 0) {
			Uri noteUri = ContentUris.appendId(
					BrowseMessColumns.CONTENT_URI.buildUpon(), rowId).build();
			getContext().getContentResolver().notifyChange(noteUri, null);
			return noteUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder sqliteQueryBuilder = new SQLiteQueryBuilder();
		sqlDB = dbHelper.getReadableDatabase();
		sqliteQueryBuilder.setTables(BrowseMessColumns.TABLE_NAME);
		Cursor cursor = sqliteQueryBuilder.query(sqlDB, projection, selection,
				selectionArgs, null, null, sortOrder);
		ContentResolver contentResolver = getContext().getContentResolver();
		// Observers of this URI will see the cursor marked stale when a matching notifyChange
		// fires.
		cursor.setNotificationUri(contentResolver, uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return db.update(BrowseMessColumns.TABLE_NAME, values, selection,
				selectionArgs);
	}
}
