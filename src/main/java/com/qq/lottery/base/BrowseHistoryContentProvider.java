/*
 * Content provider for the browse-history table: every operation ignores the request URI's path
 * and works on t_browse_history through the shared helper. Inserts return the content URI with the
 * new row id appended and send a change notification for it, while queries register the caller's
 * URI for notifications. getType returns null.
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

public class BrowseHistoryContentProvider extends BaseProvider { 
    
    public static final String AUTHORITY =  "com.qq.lottery.BrowseHistoryContentProvider"; 

    /**
     * Static, so it holds the database last opened by insert or query, shared across all
     * instances.
     */
    public static SQLiteDatabase sqlDB; 

    //数据表相关常量
    public static final class BrowseHistoryColumns implements BaseColumns { 

        public static final String TABLE_NAME = "t_browse_history"; 
        /**
         * The base URI carries only the authority, with no table path; an inserted row is
         * addressed as this URI with its id appended, such as /12 for row 12.
         */
        public static final Uri    CONTENT_URI = Uri.parse("content://" + AUTHORITY); 

        public static final String ITEM_CODE = "Fitem_code" ; 
        public static final String ITEM_TITLE = "Fitem_title"; 
        public static final String QQ_PRICE = "Fqq_price"; 
        public static final String SALE_ATTR_DESC = "Fsale_attr_desc"; 
        public static final String IMG_URL = "Fimg_url"; 
        public static final String ITEM_TYPE = "Fitem_type"; 
        public static final String LAST_MODIFY_TIME = "Flast_modify_time"; 
    }  

    @Override 
    public String getType(Uri uri) {   
        return null;
    } 

    @Override 
    public int delete(Uri uri, String selection, String[] selectionArgs) {   
        // Deletes with the caller's selection, where a null selection removes every row; returns
        // the count and sends no change notification.
        return dbHelper.getWritableDatabase().delete(BrowseHistoryColumns.TABLE_NAME, selection, selectionArgs);
    } 

    @Override 
    public Uri insert(Uri uri, ContentValues values) { 

        sqlDB = dbHelper.getWritableDatabase();  
        // The empty nullColumnHack is passed on to SQLite; insert returns -1 on failure, so only a
        // positive id counts as success.
        long rowId = sqlDB.insert(BrowseHistoryColumns.TABLE_NAME, "", values); 

        if (rowId > 0) { 
            Uri insteredUri = ContentUris.appendId(BrowseHistoryColumns.CONTENT_URI.buildUpon(), rowId).build();  
            getContext().getContentResolver().notifyChange(insteredUri, null); 
            return insteredUri; 
        } 

        // Failure is reported by exception, not by a null URI.
        throw new SQLException("Failed to insert row into " + uri); 
    } 

    //查询

    @Override 
    public Cursor query(Uri uri,  
            String[] projection, 
            String selection,  
            String[] selectionArgs,  
            String sortOrder) {  

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();  
        sqlDB = dbHelper.getReadableDatabase();     
        qb.setTables(BrowseHistoryColumns.TABLE_NAME);

        // No grouping or having clause; the caller's projection, selection and sort order are
        // passed straight through.
        Cursor c = qb.query(sqlDB,  
                projection,  
                selection,  
                selectionArgs,  
                null,  
                null,  
                sortOrder); 

        ContentResolver contentResolver = this.getContext().getContentResolver();

        // Each cursor watches the URI it was queried with, so it is told of changes notified for
        // that URI.
        c.setNotificationUri(contentResolver, uri);

        return  c;
    } 

    //更新

    @Override 
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {    
        // Updates matching rows and returns the count without notifying observers.
        return dbHelper.getWritableDatabase().update(BrowseHistoryColumns.TABLE_NAME, values, selection, selectionArgs); 
    }

}
