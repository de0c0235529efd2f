/*
 * Pairs a bitmap with a rectangle frame in one mutable holder; both fields start null and are set
 * independently.
 */
package com.daltetia.Portal.originapp.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class Bitmapbean {
	Bitmap bitmap;
	/**
	 * This field is package-private, so classes in this package can read it without the getter.
	 */
	Rect bitmapFrame;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Rect getBitmapFrame() {
		return bitmapFrame;
	}

	public void setBitmapFrame(Rect bitmapFrame) {
		this.bitmapFrame = bitmapFrame;
	}

}
