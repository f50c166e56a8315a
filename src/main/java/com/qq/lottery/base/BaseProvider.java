/*
 * Abstract base for content providers that share one SQLite file: onCreate builds the helper, and
 * subclasses open readable or writable databases through dbHelper. The helper creates all six of
 * the app's tables in that file, so every provider sees the same schema, and any version change
 * rebuilds all of them.
 */
package com.qq.lottery.base;

import android.content.ContentProvider;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库助手抽象类
 */
public abstract class BaseProvider extends ContentProvider {

	public static class DatabaseHelper extends SQLiteOpenHelper {

		private static final String DATABASE_NAME = "qqlotter.db";
		/**
		 * Raising this version makes onUpgrade drop and recreate every table, losing all stored
		 * rows.
		 */
		private static final int DATABASE_VERSION = 9;

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// IF NOT EXISTS lets onCreate run again from onUpgrade after the drops. The history
			// and message tables declare no primary key, so repeated item codes are stored as
			// separate rows.
			db.execSQL("CREATE TABLE  IF NOT EXISTS t_mobile(Fmobile_num TEXT NOT NULL  PRIMARY KEY ,Fmobile_sum_type TEXT NOT NULL,Fmobile_modify_time INTEGER NOT NULL,Fself_qq_num TEXT NOT NULL);");
			db.execSQL("CREATE TABLE  IF NOT EXISTS t_qqservice(Fqq_num TEXT NOT NULL PRIMARY KEY ,Fqq_service_type TEXT NOT NULL,Fqq_service_count TEXT NOT NULL,Fqq_service_modify_time INTEGER NOT NULL,Fself_qq_num TEXT NOT NULL);");
			db.execSQL("CREATE TABLE  IF NOT EXISTS t_game(Facount TEXT NOT NULL ,Fgame_name TEXT NOT NULL,Ffee TEXT NOT NULL,Ftype TEXT NOT NULL,Fnum TEXT NOT NULL,Fsection TEXT ,Fserver TEXT ,Fgame_modify_time INTEGER NOT NULL,Fself_qq_num TEXT NOT NULL);");
			db.execSQL("CREATE TABLE  IF NOT EXISTS t_lotter_user(f_lotter_login_name TEXT NOT NULL  PRIMARY KEY ,f_lotter_login_pwd TEXT NOT NULL,f_lotter_login_is_rem INTEGER NOT NULL,f_lotter_login_is_auto INTEGER NOT NULL);");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS t_browse_history("
	                   + "Fitem_code TEXT NOT NULL, "
	                   + "Fitem_title TEXT NOT NULL, "
	                   + "Fqq_price TEXT, "
	                   + "Fsale_attr_desc TEXT, "
	                   + "Fimg_url TEXT NOT NULL, " 
	                   + "Fitem_type TEXT NOT NULL, "
	                   + "Flast_modify_time INTEGER NOT NULL);");
			db.execSQL("CREATE TABLE IF NOT EXISTS t_browse_message(Fitem_code TEXT NOT NULL, Fitem_title TEXT NOT NULL, Fqq_price TEXT, "
					+ "Fsale_attr_desc TEXT, Fimg_url TEXT NOT NULL, Fitem_type TEXT NOT NULL, Flast_modify_time INTEGER NOT NULL);");
		}

		/**
		 * Ignores the old and new numbers: any upgrade drops all six tables and then calls
		 * onCreate.
		 */
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS t_mobile");
			db.execSQL("DROP TABLE IF EXISTS t_qqservice");
			db.execSQL("DROP TABLE IF EXISTS t_game");
			db.execSQL("DROP TABLE IF EXISTS t_lotter_user");
			db.execSQL("DROP TABLE IF EXISTS t_browse_history");
			db.execSQL("DROP TABLE IF EXISTS t_browse_message");
			
			onCreate(db);
		}
	}

	/**
	 * 数据库助手对象
	 */
	public DatabaseHelper dbHelper;

	@Override
	public boolean onCreate() {
		// Building the helper does not open the file; the database is opened on the first
		// getReadableDatabase or getWritableDatabase call.
		dbHelper = new DatabaseHelper(getContext());
		return (dbHelper == null) ? false : true;
	}

}
