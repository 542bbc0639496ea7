/*
 * Loads PNG images from the app's assets under the bdspeech folder and keeps each resulting
 * Drawable in a static cache keyed by its name. On a miss, loadDrawable calls createDrawable. That
 * method picks a density folder from the screen size through scaleForDpi, opens the file with
 * openAsset while falling back through the other folders, and decodes it as a nine-patch or a
 * plain bitmap. The cache and the lazily read SDK level are shared by all callers. createDrawable
 * is reached only through the synchronized loadDrawable, so one thread at a time touches both.
 */
package com.baidu.didaalarm.widget.baiduASRDigitalDialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 缓存获取语音搜索的图片资源
 */
public final class SpeechResManager {
	private static String TAG = "SpeechResManager";
	private static HashMap cache = new HashMap();
	public static int SDK_CUPCAKE = 3;
	public static int SDK_DONUT = 4;
	public static int SDK_ECLAIR = 7;
	public static int SDK_FROYO = 8;
	/**
	 * Zero means the platform level has not been read yet; createDrawable fills it on first use.
	 */
	private static int sdkVersion = 0;

	/**
	 * 从缓存中获取资源图片
	 */
	public static synchronized Drawable loadDrawable(Context context,
			String resId) {
		Drawable drawable = (Drawable) cache.get(resId);
		if (drawable == null) {
			// Any exception while creating, such as a non-numeric SDK string, returns null and
			// caches nothing, so the next call tries again.
			try {
				drawable = createDrawable(context, resId);
			} catch (Exception e) {
				return null;
			}
			// createDrawable can return null without throwing when no folder holds the file; that
			// null is stored, but get yields null again, so it counts as a miss next time.
			cache.put(resId, drawable);
		}
		return drawable;
	}

	/**
	 * 读取assets下面的文件的输入流
	 */
	private static InputStream openAsset(Context context, String pathName) {
		// Returns null when the asset cannot be opened so callers can chain fallbacks; a non-null
		// stream must be closed by the caller.
		InputStream in = null;
		try {
			in = context.getAssets().open("bdspeech/" + pathName);
		} catch (IOException e) {
			// a missing asset yields null
		}
		return in;
	}

	/**
	 * 根据屏幕的宽或高(px)，估算对应的缩放比例
	 */
	private static final float scaleForDpi(int pixels) {
		float scale = 0.0f;
		// Thresholds are upper bounds on the pixel count, the first inclusive and the rest
		// exclusive: 240 gives 0.75, 480 gives 1.5, 720 gives 2.25 and 1280 or more gives 4.0.
		if (pixels <= 240) {
			scale = 0.75f;
		} else if (pixels < 360) {
			scale = 1.0f;
		} else if (pixels < 480) {
			scale = 1.2f;
		} else if (pixels < 600) {
			scale = 1.5f;
		} else if (pixels < 640) {
			scale = 1.75f;
		} else if (pixels < 720) {
			scale = 2.0f;
		} else if (pixels < 800) {
			scale = 2.25f;
		} else if (pixels < 960) {
			scale = 2.5f;
		} else if (pixels < 1080) {
			scale = 3.0f;
		} else if (pixels < 1152) {
			scale = 3.3f;
		} else if (pixels < 1280) {
			scale = 3.6f;
		} else {
			scale = 4.0f;
		}
		return scale;
	}

	private static Drawable createDrawable(Context context, String resId) {

		// A name ending in .9 becomes a file such as bg.9.png, which is looked up only in the
		// plain drawable folder with no density choice.
		String fileName = resId + ".png";
		String path;
		if (fileName.contains(".9.")) {
			path = "drawable/" + fileName;
		} else {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			short screenWidth = (short) dm.widthPixels;
			short screenHeight = (short) dm.heightPixels;

			float wScale = scaleForDpi(screenWidth);
			float hScale = scaleForDpi(screenHeight);
			// The smaller scale wins, so the shorter side decides: 720 by 1280 gives 2.25 and 4.0,
			// and 2.25 selects drawable-xhdpi; 480 by 800 gives 1.5 and selects drawable-hdpi; 320
			// by 480 gives 1.0 and selects drawable-mdpi.
			float scale = wScale < hScale ? wScale : hScale;
			String dirString = "";
			if (scale < 1.5) {
				dirString = "drawable-mdpi/";
			} else if (scale < 2.0) {
				dirString = "drawable-hdpi/";
			} else
			{
				dirString = "drawable-xhdpi/";

			}
			path = dirString + fileName;

		}
		// fall back to the other density folders when the preferred one lacks the file
		InputStream inputStream = openAsset(context, path);
		// Folders are tried in the fixed order drawable, mdpi, hdpi, xhdpi; if none has the file
		// the stream stays null.
		if (null == inputStream) {
			inputStream = openAsset(context, "drawable/" + fileName);
		}
		if (null == inputStream) {
			inputStream = openAsset(context, "drawable-mdpi/" + fileName);
		}
		if (null == inputStream) {
			inputStream = openAsset(context, "drawable-hdpi/" + fileName);
		}
		if (null == inputStream) {
			inputStream = openAsset(context, "drawable-xhdpi/" + fileName);
		}

		Drawable dr = null;
		if (sdkVersion == 0) {
			sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		}

		// Above API level 3 the bitmap is decoded here and wrapped by type, and a missing stream
		// leaves dr null; at level 3 or below the platform builds the drawable from the stream.
		if (sdkVersion > SDK_CUPCAKE) {
			Resources res = context.getResources();
			if (null != inputStream) {
				Rect pad = new Rect();
				// Pre-load the image outside of Drawable.java so we can create
				// 9-patches
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// A fresh Options always has inTargetDensity 0, so this sets it to the screen's
				// densityDpi whenever resources exist.
				if (opt.inTargetDensity == 0 && res != null) {
					final DisplayMetrics metrics = res.getDisplayMetrics();
					opt.inTargetDensity = metrics.densityDpi;
				}
				Bitmap bm = BitmapFactory.decodeStream(inputStream, pad, opt);

				if (bm != null) {

					byte[] np = bm.getNinePatchChunk();
					// Only images carrying a valid nine-patch chunk become a NinePatchDrawable;
					// otherwise chunk and padding are dropped and a plain BitmapDrawable is built.
					if (np == null || !NinePatch.isNinePatchChunk(np)) {
						np = null;
						pad = null;
					}
					if (np != null) {
						dr = new NinePatchDrawable(res, bm, np, pad, resId);
					} else {
						dr = new BitmapDrawable(res, bm);
					}
				}
			}
		} else {
			dr = Drawable.createFromResourceStream(context.getResources(),
					null, inputStream, resId);
		}
		if (null != inputStream) {

			try {
				inputStream.close();
			} catch (IOException e) {
				// Ignore
			}
		}
		return dr;
	}

}
