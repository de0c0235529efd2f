/*
 * Shows one bitmap through a matrix made of two parts. The base part is a fit computed from the
 * view and bitmap sizes, and the supplementary part is what the zoom and pan methods change. Every
 * change rebuilds getImageViewMatrix() as the base followed by the supplement and applies it.
 * Layout and new bitmaps rebuild only the base, so the user's zoom survives a resize unless a
 * reset is asked for.
 */
package com.daltetia.Portal.originapp.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.daltetia.Portal.originapp.widget.ItemPhoto;

/**
 * Zoomable photo: the bitmap is fitted to the view (base matrix, scale mBaseZoom), the user's zoom
 * and pan sit in a second matrix whose scale getScale() returns, between mMinZoom and mMaxZoom.
 */
public class ImageViewTouch extends ImageView {
	public final Displayed mBitmapDisplayed = new Displayed();
	public float mBaseZoom = 1f;
	public float mMinZoom = 1f;
	public float mMaxZoom = 3f;
	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDisplayMatrix = new Matrix();
	private final float[] mValues = new float[9];

	/** The bitmap shown. */
	public static class Displayed {
		Bitmap mBitmap;

		public Bitmap getBitmap() {
			return mBitmap;
		}
	}

	public ImageViewTouch(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	/** Loads the image at url and shows it at base zoom. */
	public void setImageBitmapResetBase(String url) {
		setImageBitmapResetBase(ItemPhoto.getBitmap(url), true);
	}

	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		mBitmapDisplayed.mBitmap = bitmap;
		setImageBitmap(bitmap);
		// true discards the previous zoom and pan; false keeps them on the new bitmap.
		if (resetSupp) {
			mSuppMatrix.reset();
		}
		setBaseMatrix();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Refits the bitmap to the new size on every layout and keeps the supplementary matrix.
		setBaseMatrix();
	}

	private void setBaseMatrix() {
		Bitmap b = mBitmapDisplayed.mBitmap;
		mBaseMatrix.reset();
		if (b != null && getWidth() > 0 && getHeight() > 0) {
			// Fits and centres the bitmap. For example, a 540x540 bitmap in a 1080x1920 view gives
			// min(2, 3.56) = 2, so it is drawn 1080x1080 and moved down (1920 - 1080) / 2 = 420.
			mBaseZoom = Math.min((float) getWidth() / b.getWidth(),
					(float) getHeight() / b.getHeight());
			mBaseMatrix.postScale(mBaseZoom, mBaseZoom);
			mBaseMatrix.postTranslate((getWidth() - b.getWidth() * mBaseZoom) / 2,
					(getHeight() - b.getHeight() * mBaseZoom) / 2);
		}
		setImageMatrix(getImageViewMatrix());
	}

	public Matrix getImageViewMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	public float getScale() {
		mSuppMatrix.getValues(mValues);
		// Reads the supplement's scale only, so 1 means the fitted size; it assumes the matrix has
		// no rotation or skew.
		return mValues[Matrix.MSCALE_X];
	}

	public void recycle() {
		Bitmap b = mBitmapDisplayed.mBitmap;
		// The view drops the bitmap before it is recycled, so the view never draws a recycled
		// bitmap.
		setImageBitmap(null);
		if (b != null) {
			b.recycle();
		}
	}

	public void clear() {
		mBitmapDisplayed.mBitmap = null;
		mSuppMatrix.reset();
		setBaseMatrix();
	}

	public void panBy(float dx, float dy) {
		mSuppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/** Centres the image where it is smaller than the view, else pulls its edges to the view's. */
	public void center(boolean horizontal, boolean vertical) {
		Bitmap b = mBitmapDisplayed.mBitmap;
		if (b == null) {
			return;
		}
		RectF rect = new RectF(0, 0, b.getWidth(), b.getHeight());
		getImageViewMatrix().mapRect(rect);
		float dx = 0, dy = 0;
		if (vertical) {
			dy = shift(rect.top, rect.bottom, getHeight());
		}
		if (horizontal) {
			dx = shift(rect.left, rect.right, getWidth());
		}
		panBy(dx, dy);
	}

	private static float shift(float start, float end, int size) {
		if (end - start < size) {
			// Worked example with a view 1000 wide: an image at 100..700 is narrower, so the shift
			// is (1000 - 600) / 2 - 100 = 100, moving it to 200..800. A wider image at 200..1400
			// gets -200, and one at -300..900 gets +100.
			return (size - (end - start)) / 2 - start;
		} else if (start > 0) {
			return -start;
		} else if (end < size) {
			return size - end;
		}
		return 0;
	}

	public void zoomTo(float scale) {
		zoomToPoint(scale, getWidth() / 2f, getHeight() / 2f);
	}

	public void zoomToPoint(float scale, float x, float y) {
		zoomToNoCenter(scale, x, y);
		center(true, true);
	}

	/** Zooms to scale about (x, y), leaving the image where that puts it. */
	public void zoomToNoCenter(float scale, float x, float y) {
		// delta is relative to the current scale: going from scale 2 to 3 gives delta 1.5, applied
		// about (x, y) so that point stays fixed.
		float delta = scale / getScale();
		mSuppMatrix.postScale(delta, delta, x, y);
		setImageMatrix(getImageViewMatrix());
	}

	public void zoomToNoCenterValue(float scale, float x, float y) {
		zoomToNoCenter(scale, x, y);
	}

	/** Animates the view's own scale from fromScale to toScale about (x, y): the pinch bounce. */
	public void zoomToNoCenterWithAni(float fromScale, float toScale, float x, float y) {
		// Animates only how the view is drawn; the matrices and getScale() are not changed by it.
		ScaleAnimation anim = new ScaleAnimation(fromScale, toScale, fromScale, toScale, x, y);
		anim.setDuration(300);
		startAnimation(anim);
	}
}
