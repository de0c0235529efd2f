/*
 * Static bitmap helpers: one downloads and decodes an image from a URL, and the other scales a
 * bitmap to fit a box while keeping its aspect ratio. getBitmap returns null when the URL is
 * malformed or reading fails, and zoomBitmap returns null for a null bitmap.
 */
package com.daltetia.Portal.originapp.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ItemPhoto {
	public static Bitmap getBitmap(String path) {
		URL url;
		Bitmap bitmap = null;
		try {
			url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream inputStream = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(inputStream);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		Bitmap b2;
		if(bitmap==null){
			 return null;
		}else{
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			float scaleWidth = ((float) w / width);
			float scaleHeight = ((float) h / height);
			// The smaller ratio wins so the whole image fits. For a 400x200 bitmap in a 100x100
			// box, the ratios are 0.25 and 0.5, both become 0.25, and the result is 100x50.
			if (scaleWidth > scaleHeight) {
				scaleWidth = scaleHeight;
			} else {
				scaleHeight = scaleWidth;
			}
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			b2 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		}
			return b2;
		}
	}
