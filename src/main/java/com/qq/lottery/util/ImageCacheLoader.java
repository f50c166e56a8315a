/*
 * Loads cached image files into Drawables and keeps the decoded bitmaps in an in-memory map keyed
 * by file path. A hit is returned at once. A miss is decoded on a fixed thread pool through
 * ImageCache and handed to the callback on the main thread. destroy stops the pool and recycles
 * the held bitmaps, after which loads return null.
 */
package com.qq.lottery.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageCacheLoader implements IDestroy {

	private static final String TAG = "ImageCacheLoader";
	/**
	 * One thread more than the processor count, for example 5 on a 4-core device.
	 */
	private static final int DEFAULTSIZE = Runtime.getRuntime().availableProcessors() + 1;
	private Map<String, Bitmap> imageCache = null;
	private ExecutorService executorService = null;

	public ImageCacheLoader(int countOfTread) {
		this.imageCache = new ConcurrentHashMap<String, Bitmap>();
		this.executorService = Executors.newFixedThreadPool(countOfTread);
	}

	public ImageCacheLoader() {
		this(DEFAULTSIZE);
	}

	public Drawable loadDrawable(final ImageView imageView, final String imageFullPath, final IImageLoadedCallBack imageLoadedCallBack) {
		return loadDrawable(imageView, imageFullPath, -1, -1, imageLoadedCallBack);
	}

	/**
	 * Returns a Drawable only on a memory hit, and in that case the callback is not called. On a
	 * miss it returns null, and the callback later receives the Drawable or null. A null view, an
	 * empty path or a stopped pool returns null with no callback at all. Passing -1 for both sizes
	 * means a full-size decode.
	 */
	public Drawable loadDrawable(final ImageView imageView, final String imageFullPath, final int dstWidth, final int dstHeight,
			final IImageLoadedCallBack imageLoadedCallBack) {

		Drawable d = null;

		if (imageView == null || StringUtils.isEmpty(imageFullPath)) {
			return null;
		}

		if (imageCache.containsKey(imageFullPath)) {
			Bitmap cacheBitmap = imageCache.get(imageFullPath);
			if (cacheBitmap != null) {
				d = new BitmapDrawable(cacheBitmap);
				return d;
			}
		}

		// Bound to the main looper so imageLoaded runs on the UI thread, whatever thread called
		// loadDrawable.
		final Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message == null) {
					imageLoadedCallBack.imageLoaded(imageView, null, imageFullPath);
				} else {
					imageLoadedCallBack.imageLoaded(imageView, (Drawable)message.obj, imageFullPath);
				}
			}
		};

		try {
			if (executorService != null && !executorService.isTerminated() && !executorService.isShutdown()) {
				executorService.submit(new Thread(new Runnable() {
					@Override
					public void run() {
						Bitmap bitmap;
						try {
							if (dstWidth == -1 && dstHeight == -1) {
								bitmap = ImageCache.readBitmapCache(imageFullPath);
							} else {
								bitmap = ImageCache.readBitmapCache(imageFullPath, dstWidth, dstHeight);
							}
	
							Message message;
	
							if (bitmap != null) {
								// Cached under the path alone, so a scaled bitmap stored here is
								// also what a later full-size request for that path receives.
								imageCache.put(imageFullPath, bitmap);
								message = handler.obtainMessage(0, new BitmapDrawable(bitmap));
							} else {
								message = handler.obtainMessage(0, null);
								// A file that fails to decode is removed in the background, so
								// isImageSaved stops reporting it.
								asynDeleteImage(imageFullPath);
							}
							handler.sendMessage(message);
						} catch (Exception e) {
							android.util.Log.e(TAG, "retrieving image from local cache failed with exception", e);
							handler.sendMessage(handler.obtainMessage(0, null));
						}
					}
				}));
			}
		} catch (Exception e) {
			android.util.Log.e(TAG, e.getMessage(), e);
		}

		return d;
	}

	private void asynDeleteImage(final String fullPath) {
		if (!StringUtils.isEmpty(fullPath) && App.sWorker != null) {
			App.sWorker.post(new Runnable() {
				public void run() {
					ImageCache.deleteBitmapCache(fullPath);
				}
			});
		}
	}

	/**
	 * Bitmaps are recycled here while Drawables handed out earlier may still wrap them, so views
	 * should stop drawing them first.
	 */
	public void destroy() {
		if(executorService != null){
			if (!executorService.isTerminated()) {
				executorService.shutdownNow();
				executorService = null;
			}
		}
		
		if (imageCache != null) {
			Collection<Bitmap> collections = imageCache.values();
			Iterator<Bitmap> iterator = collections.iterator();
			while (iterator.hasNext()) {
				Bitmap t = iterator.next();
				if (t != null && !t.isRecycled()) {
					t.recycle();
				}
			}
			imageCache.clear();
		}
	}
}
