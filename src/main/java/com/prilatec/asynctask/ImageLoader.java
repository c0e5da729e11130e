/*
 * Loads network images into ImageViews through three levels: a process-wide bitmap map keyed by
 * URL, then a file in the app cache directory named after the URL's hash code, and only then an
 * HTTP download. DisplayImage answers memory hits at once on the calling thread. Misses go to a
 * shared pool of three worker threads, whose result is stored in memory and then posted back to
 * the main thread. Every call records the view's latest URL, so a reused view only receives the
 * image it last asked for.
 */
package com.prilatec.asynctask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：内存缓存、应用缓存目录中的文件缓存，后台线程下载，主线程显示
 */
public class ImageLoader {
	/**
	 * Static, so every ImageLoader instance shares the same decoded bitmaps and the same three
	 * download threads.
	 */
	private static final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	// 每个ImageView最后请求的地址，复用的视图只显示最新的图片
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());
	private File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = context.getCacheDir();
	}

	/**
	 * Call on the main thread: a memory hit sets the bitmap directly, with no post to the handler.
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = getBitmap(url);
				if (loaded == null) {
					return;
				}
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Example: a list row asks for A, is reused and asks for B before A
						// finishes; A's callback then finds B mapped to the view and skips it.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		// Naming the file by the URL's hash code maps the same URL to the same cache file on every
		// run.
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		if (file.isFile()) {
			Bitmap cached = BitmapFactory.decodeFile(file.getAbsolutePath());
			// A file that exists but fails to decode falls through to a fresh download, which
			// overwrites it.
			if (cached != null) {
				return cached;
			}
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			InputStream is = conn.getInputStream();
			FileOutputStream os = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				os.write(buf, 0, n);
			}
			os.close();
			is.close();
			// Decoding from the written file, not from the stream, leaves the bytes in the file
			// cache for next time. Any failure along the way, network or write, ends in null, so
			// the worker touches neither the memory cache nor the view.
			return BitmapFactory.decodeFile(file.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
