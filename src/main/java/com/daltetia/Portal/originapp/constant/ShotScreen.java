/*
 * Draws the activity's decor view into a full-size ARGB bitmap and saves it as a PNG at quality
 * 100, creating the parent folder first. File errors are printed and swallowed.
 */
package com.daltetia.Portal.originapp.constant;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a PNG of the activity's window to TEST_IMAGE, the image the share sheet sends.
 */
public class ShotScreen {
	public static String TEST_IMAGE = Environment.getExternalStorageDirectory()
			.getPath() + "/portal/screenshot.png";

	public static void shoot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// The window must already be laid out: a zero width or height makes createBitmap throw,
		// and that happens outside the try.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try {
			File file = new File(TEST_IMAGE);
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
