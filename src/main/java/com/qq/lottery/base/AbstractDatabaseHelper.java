package com.qq.lottery.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 子类给出库名、版本和建表/删表语句，open 之后通过 mDb 访问
 */
public abstract class AbstractDatabaseHelper {
	public SQLiteDatabase mDb;

	protected abstract String[] createDBTables();

	protected abstract String[] dropDBTables();

	protected abstract String getDatabaseName();

	protected abstract int getDatabaseVersion();

	protected abstract String getTag();

	public void open(Context context) {
		Log.i(getTag(), "open " + getDatabaseName());
		mDb = new SQLiteOpenHelper(context, getDatabaseName(), null, getDatabaseVersion()) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				for (String sql : createDBTables()) {
					db.execSQL(sql);
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				String[] drops = dropDBTables();
				if (drops != null) {
					for (String sql : drops) {
						db.execSQL(sql);
					}
				}
				onCreate(db);
			}
		}.getWritableDatabase();
	}
}
