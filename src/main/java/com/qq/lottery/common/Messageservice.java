/*
 * Runs a started background service whose worker thread polls an HTTP endpoint every 20 seconds
 * for pushed messages. It posts one status-bar notification for each message whose time window
 * covers now and whose flowID is not yet in the t_message SQLite table. After posting, the flowID
 * is stored so later polls skip it. The static isShowMess flag marks a poll in progress and the
 * static ACTIVITY_URL keeps the last non-empty reference seen. onStartCommand starts the thread
 * and onDestroy stops it.
 */
package com.qq.lottery.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.qq.lottery.base.DatabaseHelper;
import com.qq.lottery.util.DateUtils;
import com.qq.lottery.util.IOUtils;
import com.qq.lottery.util.StringUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Messageservice extends Service
{
	/**
	 * Opens db.db at version 1; the t_message table there records which flowIDs were already
	 * shown.
	 */
	private DatabaseHelper dbHelper = new DatabaseHelper(this, DATABASE_NAME,
			null, DATABASE_VERSION);

	private Cursor cursor;

	private messagethread messagethread = null;

	private Intent messageintent = null;

	private PendingIntent messagependingintent = null;

	/**
	 * Incremented before each post, so the first notification gets id 1001. It is also the
	 * PendingIntent request code, so each notification keeps its own extras.
	 */
	private int messagenotificationid = 1000;

	private Notification messagenotification = null;

	private NotificationManager messagenotificatiomanager = null;

	private RemoteViews contentView;

	public static final int DATABASE_VERSION = 1;

	public static final String TABLE_NAME = "t_message";

	public static final String LOTTERY_MESKEY = "t_lotter_messid";

	public static final String DATABASE_NAME = "db.db";

	public static final String CONTENT_URI = "content://com.qq.lottery.MessageHistoryContentProvider/";

	private int progress;

	/**
	 * Overwritten by every message that carries a non-empty reference, so it holds only the latest
	 * one.
	 */
	public static String ACTIVITY_URL = "";

	/** 是否正在处理消息的标志，1表示正在处理 */
	public static volatile int isShowMess = 0;

	/**
	 * A start spawns a polling thread unless this service's thread is still alive. START_STICKY
	 * asks the system to restart the service if it is killed.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startid)
	{
		super.onStartCommand(intent, flags, startid);
		if (messagethread == null || !messagethread.isAlive())
		{
			messagethread = new messagethread();
			messagethread.isrunning = true;
			messagethread.start();
		}
		return START_STICKY;
	}

	/**
	 * 获取服务器推送消息
	 */
	public  String getRedservermessage()
	{
		// Returns an empty string on a non-200 status or any exception, and the poll loop treats
		// that as nothing to show.
		String ret = "";
		String urlStr = "http://lottery.example//t/msg/getAppMsgList.xhtml";
		try
		{
			URL url = null;
			InputStream is = null;

			url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				is = conn.getInputStream();
				is = new FlushedInputStream(is);
				// The whole body is read into memory, and new String decodes it with the platform
				// default charset.
				byte[] data = IOUtils.toByteArray(is);
				if (data != null)
				{
					ret = new String(data);
				}
			}
			conn.disconnect();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return ret;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}

	@Override
	public void onDestroy()
	{
		// Ends the polling thread; the next start spawns a new one.
		if (messagethread != null)
		{
			messagethread.isrunning = false;
			messagethread.interrupt();
		}

		super.onDestroy();
	}

	class messagethread extends Thread
	{
		public boolean isrunning = true;

		@Override
		public void run()
		{
			while (isrunning)
			{
				try
				{
					// If the flag is already 1 here, the loop ends for good instead of waiting for
					// the next poll.
					if (isShowMess == 1)
					{
						break;
					}
					// The first poll happens 20 seconds after the thread starts.
					Thread.sleep(20000);
					isShowMess = 1;
					int icon = com.qq.lottery.R.drawable.icon;
					try
					{
						long when = System.currentTimeMillis();

						NotificationManager mNotificationManager = (NotificationManager) Messageservice.this
								.getSystemService(NOTIFICATION_SERVICE);
						// One Notification and one RemoteViews are reused for every message in a
						// batch, with text and intent overwritten per message.
						Notification notification = new Notification(icon,
								"新消息", when);
						RemoteViews contentView = new RemoteViews(
								getPackageName(),
								com.qq.lottery.R.layout.notification_view);
						contentView.setImageViewResource(com.qq.lottery.R.id.image,
								com.qq.lottery.R.drawable.icon);

						notification.defaults |= Notification.DEFAULT_SOUND;

						notification.flags = Notification.FLAG_AUTO_CANCEL;
						notification.defaults |= Notification.DEFAULT_VIBRATE;
						notification.defaults |= Notification.DEFAULT_LIGHTS;
						notification.ledARGB = Color.GREEN;
						notification.ledOnMS = 300;
						notification.ledOffMS = 1000;

						notification.flags |= Notification.FLAG_SHOW_LIGHTS;

						String redServerMesage = getRedservermessage();
						if (redServerMesage == null
								|| "".equals(redServerMesage))
						{
							// Clears the flag before skipping to the next iteration; otherwise the
							// check at the loop top would end the thread.
							isShowMess = 0;
							continue;
						}
						JSONObject jObject = new JSONObject(
								redServerMesage);
						// The reply must look like {"data":{"MsgList":[...]}}. Each entry needs
						// content (itself a JSON string with desc), flowID, title, reference,
						// msgDate and validDate. A missing key throws, and the catch below drops
						// the rest of the batch.
						JSONArray array = jObject.getJSONObject("data")
								.getJSONArray("MsgList");
						int count = array.length();
						for (int i = 0; i < count; i++)
						{
							JSONObject jo1 = (JSONObject) (array.get(i));
							String content = jo1.getString("content");
							JSONObject conobj = new JSONObject(content);
							content = conobj.getString("desc");
							String flowID = jo1.getString("flowID");
							String title = jo1.getString("title");
							// 动作带入
							String url = jo1.getString("reference");
							if(StringUtils.isNotEmpty(url)){
								ACTIVITY_URL = url;
							}	
							long msgDate = jo1.getLong("msgDate");
							long validDate = jo1.getLong("validDate");
							// Seconds, so msgDate and validDate are compared as seconds. For
							// example, msgDate 100, validDate 200 and now 150 passes; now 201 does
							// not.
							long currentTime = System.currentTimeMillis() / 1000;
							contentView.setTextViewText(
									com.qq.lottery.R.id.text44, content);
							contentView.setTextViewText(com.qq.lottery.R.id.text2,
									title);
							// The time shown is the device's current time, not msgDate.
							contentView.setTextViewText(com.qq.lottery.R.id.text3,
									DateUtils.format(new Date(), "MM-dd HH:mm"));

							notification.contentView = contentView;
							notification.tickerText = content;

							if (currentTime >= msgDate
									&& currentTime <= validDate)
							{
								// A stored flowID means the message was already shown, so nothing
								// is posted.
								Cursor seen = selectItems(flowID);
								int seenCount = seen.getCount();
								seen.close();
								if (seenCount > 0)
								{

								}
								else
								{
									messagenotificationid++;

									Intent notificationIntent = new Intent(
											getApplicationContext(),
											com.qq.lottery.MainActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("activityurl", url);
									
									notificationIntent.putExtras(bundle);
									notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									// FLAG_UPDATE_CURRENT together with the per-notification
									// request code keeps each notification's activityurl extra.
									PendingIntent contentIntent = PendingIntent
											.getActivity(
													getApplicationContext(),
													messagenotificationid,
													notificationIntent,
													PendingIntent.FLAG_UPDATE_CURRENT);

									notification.contentIntent = contentIntent;

									mNotificationManager.notify(
											messagenotificationid,
											notification);

									// The flowID is stored as both ID and VAL.
									SaveMesage(flowID, flowID);
									// Waits another 20 seconds after each posted notification,
									// spacing out notifications within one batch.
									Thread.sleep(20000);
								}
							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					// Reached after a full batch or a caught exception, so the next iteration can
					// poll again.
					isShowMess = 0;
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Inserts the ID only when no row already has it. It always returns 0 and only logs
	 * exceptions.
	 */
	private int SaveMesage(String flowID, String value)
	{
		try
		{
			Cursor cur = selectItems(flowID);

			if (cur != null && 0 >= cur.getCount())
			{
				insertItem(flowID, value);

			}
			if (cur != null)
				cur.close();
		}
		catch (Exception e)
		{
			if (e != null)
				Log.d("SaveUserInfoToDB", e.getMessage());
		}

		return 0;
	}

	private void insertItem(String id, String val)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "insert into " + TABLE_NAME + " (ID, VAL)" + " values"
				+ " (?, ?)";
		try
		{
			db.execSQL(sql, new Object[] { id, val });
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
		}
	}

	private void deleteItem()
	{
		try
		{
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Deletes every row whose id is below 999999.
			db.delete(TABLE_NAME, " id < 999999", null);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	private void updateItem()
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try
		{
			ContentValues values = new ContentValues();
			values.put("name", "批量更新后的名字");
			// Sets the name column for rows with id below 3.
			db.update(TABLE_NAME, values, "id<?", new String[] { "3" });
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the matching cursor after printing each row to standard output, left positioned past
	 * the last row. The caller must close it, and it is null if the query itself throws.
	 */
	private Cursor selectItems(String ID)
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Integer count;
		Cursor cursor = null;

		try
		{
			String[] columns =
			{ "ID", "VAL" };
			String rID = ID;
			cursor = db.query(TABLE_NAME, columns, "ID = ?",
					new String[]
					{ rID }, null, null, null);
			count = cursor.getCount();
			cursor.moveToFirst();
			// On an empty result, moveToFirst leaves the position equal to the count of 0, so the
			// body never runs.
			while (cursor.getPosition() != cursor.getCount())
			{
				System.out.println((Integer.toString(cursor.getPosition()))
						+ "," + String.valueOf(cursor.getString(0)) + ","
						+ cursor.getString(1) + "/n");
				cursor.moveToNext();
			}
			return cursor;
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
		}
		return cursor;
	}

	private void dropTable()
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// IF EXISTS makes this a no-op when the table is absent.
		String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
		try
		{
			db.execSQL(sql);
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
		}
	}
}
