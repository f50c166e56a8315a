/*
 * Exercises each provider through the application's ContentResolver, so requests reach them only
 * by the authorities the manifest registers. Each provider gets one round of insert, update, query
 * and delete. A second test checks the t_message helpers on an activity, where saving the same
 * flow id twice keeps the first value.
 */
package com.qq.lottery.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.qq.lottery.AboutActivity;
import com.qq.lottery.bean.QQBuyUserContentProvider;
import com.qq.lottery.common.Messageservice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The providers through a ContentResolver on the manifest's authorities; IBaseActivity's t_message helpers. */
@RunWith(RobolectricTestRunner.class)
public class StorageProvidersTest {
	private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

	private static ContentValues browseRow(String code) {
		// Rows for the browse-history and message providers share this shape; only the code
		// differs, so the key column picks out one row.
		ContentValues v = new ContentValues();
		v.put("Fitem_code", code);
		v.put("Fitem_title", "t");
		v.put("Fimg_url", "u");
		v.put("Fitem_type", "1");
		v.put("Flast_modify_time", 1);
		return v;
	}

	/** Inserts two rows, updates one, deletes it and checks what a query sees after each step. */
	private void crud(Uri uri, String key, ContentValues a, ContentValues b, String col) {
		// The returned row URI must carry the provider's authority. The final count of 1 holds
		// only if the table starts empty.
		assertEquals(uri.getAuthority(), cr.insert(uri, a).getAuthority());
		cr.insert(uri, b);
		ContentValues upd = new ContentValues();
		upd.put(col, "changed");
		assertEquals(1, cr.update(uri, upd, key + " = ?", new String[] { b.getAsString(key) }));
		Cursor c = cr.query(uri, new String[] { col }, key + " = ?", new String[] { b.getAsString(key) }, null);
		c.moveToFirst();
		assertEquals("changed", c.getString(0));
		c.close();
		// Deleting a by its key leaves only b, the row that was updated.
		assertEquals(1, cr.delete(uri, key + " = ?", new String[] { a.getAsString(key) }));
		c = cr.query(uri, null, null, null, null);
		assertEquals(1, c.getCount());
		c.close();
	}

	@Test
	public void providersServeTheirAuthorities() {
		ContentValues u1 = new ContentValues(), u2;
		u1.put("f_lotter_login_name", "10001");
		u1.put("f_lotter_login_pwd", "p");
		u1.put("f_lotter_login_is_rem", 1);
		u1.put("f_lotter_login_is_auto", 0);
		u2 = new ContentValues(u1);
		u2.put("f_lotter_login_name", "10002");
		crud(QQBuyUserContentProvider.QQBuyUser.CONTENT_URI, "f_lotter_login_name", u1, u2, "f_lotter_login_pwd");
		crud(BrowseHistoryContentProvider.BrowseHistoryColumns.CONTENT_URI, "Fitem_code", browseRow("a"), browseRow("b"), "Fitem_title");
		// Messageservice's URI is a string, and once parsed it carries the same authority as
		// MessageHistoryContentProvider's.
		crud(Uri.parse(Messageservice.CONTENT_URI), "Fitem_code", browseRow("a"), browseRow("b"), "Fitem_title");
		assertEquals(MessageHistoryContentProvider.BrowseMessColumns.CONTENT_URI.getAuthority(),
				Uri.parse(Messageservice.CONTENT_URI).getAuthority());

		Uri items = Uri.withAppendedPath(MessageontentProvider.CONTENT_URI, "item");
		ContentValues m1 = new ContentValues(), m2 = new ContentValues();
		m1.put(MessageontentProvider.NAME, "n1");
		m2.put(MessageontentProvider.NAME, "n2");
		crud(items, MessageontentProvider.NAME, m1, m2, MessageontentProvider.VALUE);
		// After the round, only the row named n2 remains, so its id is the first one read.
		Cursor c = cr.query(items, new String[] { MessageontentProvider.ID }, null, null, null);
		c.moveToFirst();
		long id = c.getLong(0);
		c.close();
		// Inserting m1 again adds a row, yet the query on the id path returns just the one row
		// with that id.
		cr.insert(items, m1);
		c = cr.query(Uri.withAppendedPath(items, "" + id), new String[] { MessageontentProvider.NAME }, null, null, null);
		assertEquals(1, c.getCount());
		c.close();
		// The directory path and the id path get different MIME types, and an unknown path gets
		// null.
		assertEquals("vnd.android.cursor.dir/rssitem", cr.getType(items));
		assertEquals("vnd.android.cursor.item/rssitem", cr.getType(Uri.withAppendedPath(items, "" + id)));
		assertNull(cr.getType(Uri.withAppendedPath(MessageontentProvider.CONTENT_URI, "other")));
	}

	@Test
	public void messageHelpersStoreAFlowIdOnce() {
		AboutActivity act = Robolectric.buildActivity(AboutActivity.class).setup().get();
		act.CreateTable();
		act.SaveMesage("flow1", "v1");
		// Saving the same flow id again neither adds nor replaces a row; column 1 holds the stored
		// value.
		act.SaveMesage("flow1", "v2");
		Cursor c = act.selectItems("flow1");
		c.moveToFirst();
		assertEquals(1, c.getCount());
		assertEquals("v1", c.getString(1));
		c.close();
		act.deleteItem();
		assertEquals(0, act.selectItems("flow1").getCount());
	}
}
