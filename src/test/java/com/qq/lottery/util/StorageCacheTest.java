/*
 * Exercises the on-sdcard caches under Robolectric: ImageCache writes, reads, scales and deletes a
 * bitmap while ImageCacheLoader serves it first through a callback and then from memory, and
 * LocalFileCache stores byte payloads with a last-modified string, rejects an entry whose file
 * bytes were changed, and evicts by last-access time. Both tests need external storage reported as
 * mounted, which the @Before method sets before each test. The helper load drives the main looper
 * so the loader's callback can fire on the test thread.
 */
package com.qq.lottery.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** ImageCache and ImageCacheLoader; LocalFileCache with the native CFileApi stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StorageCacheTest {
	/**
	 * One-element arrays let the anonymous callback in load hand its image and a called flag back
	 * to the test; called is reset at the start of each load.
	 */
	private final Drawable[] loaded = new Drawable[1];
	private final boolean[] called = new boolean[1];

	@Before
	public void mount() {
		// The caches resolve their paths on external storage, so every test first reports it as
		// mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private Drawable load(ImageCacheLoader loader, String path) throws InterruptedException {
		called[0] = false;
		Drawable now = loader.loadDrawable(new ImageView(RuntimeEnvironment.getApplication()), path, new IImageLoadedCallBack() {
			public void imageLoaded(ImageView view, Drawable image, String tag) {
				loaded[0] = image;
				called[0] = true;
			}
		});
		// Polls at most 200 times at 10 ms, about two seconds, and idles the main looper each time
		// so posted callbacks run; there is no wait when loadDrawable already returned a drawable.
		for (int i = 0; now == null && !called[0] && i < 200; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return now;
	}

	@Test
	public void imagesSaveReadDeleteAndLoadAsync() throws Exception {
		String path = ImageCache.genFilePath("img", "a.png");
		Bitmap bmp = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xff00ff00);
		ImageCache.writeBitmapCache(path, bmp);
		assertTrue(ImageCache.isImageSaved(path));
		assertEquals(40, ImageCache.readBitmapCache(path).getWidth());
		// Reading with a 20x10 bound scales the 40x20 bitmap down, so the width comes back as 20.
		assertEquals(20, ImageCache.readBitmapCache(path, 20, 10).getWidth());

		ImageCacheLoader loader = new ImageCacheLoader();
		// The first load has nothing in memory, so it returns null and delivers the decoded file
		// through the callback, whose pixel must keep the green erase colour.
		assertNull(load(loader, path));
		assertEquals(0xff00ff00, ((BitmapDrawable) loaded[0]).getBitmap().getPixel(1, 1));
		assertNotNull(load(loader, path)); // memory copy, no callback
		assertFalse(called[0]);
		loader.destroy();
		ImageCache.deleteBitmapCache(path);
		assertFalse(ImageCache.isImageSaved(path));
	}

	private static File cacheFile(String url) throws Exception {
		// The entry's path is sdcard dir/cache/MD5 of the URL host/MD5 of the whole URL, so both
		// URLs in the test share one host folder.
		return new File(SysUtil.getQQBuyDirectoryOnSdcard(), "cache/" + FileUtil.getMD5Hex(new java.net.URI(url).getHost())
				+ "/" + FileUtil.getMD5Hex(url));
	}

	@Test
	public void localFileCacheChecksCrcAndEvictsByLastAccess() throws Exception {
		String url = "http://lottery.example/a.json", url2 = "http://lottery.example/b.json";
		String lm = DateFormatUtil.L2CST(1300000000000L);
		assertTrue(LocalFileCache.save(url, "{\"a\":1}".getBytes(), lm));
		LocalFileCacheInfo info = LocalFileCache.get(url);
		assertTrue(info.isHasData);
		assertArrayEquals("{\"a\":1}".getBytes(), info.data);
		assertEquals(lm, info.lastModifyTime);
		assertEquals("{\"a\":1}", LocalFileCache.getJsonStr(url));

		// a bad date string is kept as time 0
		assertTrue(LocalFileCache.save(url2, "x".getBytes(), "not a date"));
		// An unparsable date still saves, and it reads back as the formatted time 0.
		assertEquals(DateFormatUtil.L2CST(0), LocalFileCache.get(url2).lastModifyTime);

		// a corrupted entry is rejected
		RandomAccessFile raf = new RandomAccessFile(cacheFile(url), "rw");
		// Overwrites one byte at offset 50 of the stored file; get must then report no data, and
		// getJsonStr falls back to an empty string.
		raf.seek(50);
		raf.write('b');
		raf.close();
		assertFalse(LocalFileCache.get(url).isHasData);
		assertNull(LocalFileCache.get(url).data);
		assertEquals("", LocalFileCache.getJsonStr(url));

		// clear drops what was last read more than mustExpireTime ago
		long old = System.currentTimeMillis() / 1000 - LocalFileCache.mustExpireTime - 60;
		Files.setAttribute(cacheFile(url).toPath(), "lastAccessTime", FileTime.fromMillis(old * 1000));
		assertEquals(old, CFileApi.getLastAccessTime(cacheFile(url).getPath()));
		// clear removes only url's entry, whose access time is old; clearImmediately then removes
		// url2 regardless of age.
		LocalFileCache.clear();
		assertFalse(cacheFile(url).exists());
		assertTrue(cacheFile(url2).exists());
		LocalFileCache.clearImmediately();
		assertFalse(cacheFile(url2).exists());
	}
}
