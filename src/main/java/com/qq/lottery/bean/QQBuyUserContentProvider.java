/*
 * Exposes the single SQLite table t_lotter_user through a ContentProvider, using the database from
 * the inherited dbHelper. Every operation ignores the request URI and applies the caller's
 * selection and values straight to that table. An insert returns the base content URI with the new
 * row ID appended and notifies observers of that URI. A query result is registered for change
 * notification on whatever URI was requested.
 */
package com.qq.lottery.bean;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import com.qq.lottery.base.BaseProvider;

public class QQBuyUserContentProvider extends BaseProvider {

    // 定义URI
    public static final class QQBuyUser implements BaseColumns {

        public static final Uri CONTENT_URI =
                                                    Uri.parse("content://com.qq.lotter.bean.QQBuyUserContentProvider");
    }

    // 数据库实例
    public static SQLiteDatabase sqlDB;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        count = dbHelper.getWritableDatabase().delete("t_lotter_user", selection, selectionArgs);
        return count;
    }

    @Override
    public String getType(Uri uri) { return null; }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {

        long rowID = 0;
        sqlDB = dbHelper.getWritableDatabase();
        Uri ContentUri = null;

        rowID = sqlDB.insert("t_lotter_user", "", initialValues);

        // SQLiteDatabase.insert returns -1 on failure, so any non-positive row ID falls through to
        // the SQLException below.
        if(rowID > 0 ) {
            ContentUri = ContentUris.appendId(QQBuyUser.CONTENT_URI.buildUpon(), rowID).build();
            getContext().getContentResolver().notifyChange(ContentUri, null);
            return ContentUri;
        }

        throw new SQLException("Failed to insert row into " +uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {

        Cursor c = null;
        SQLiteQueryBuilder sqb = new SQLiteQueryBuilder();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        sqb.setTables("t_lotter_user");

        c = sqb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Lets a cursor observer on this URI be told of changes, such as the notifyChange that
        // insert sends.
        c.setNotificationUri(getContext().getContentResolver(), uri);

        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        count = dbHelper.getWritableDatabase().update("t_lotter_user", values, selection,
                selectionArgs);
        return count;
    }
}
