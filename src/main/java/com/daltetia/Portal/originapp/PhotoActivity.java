/*
 * Shows one image from the path in the "imageURL" extra and lets the user save it to the device's
 * media store. onCreate reads the screen size in pixels, loads the bitmap through ItemPhoto, and
 * keeps the zoomed copy in bp. The download button later writes that same bitmap into MediaStore.
 * Each finger-down anywhere on the activity slides the top bar in or out with one of two prebuilt
 * animations.
 */
package com.daltetia.Portal.originapp;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daltetia.Portal.originapp.widget.ItemPhoto;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class PhotoActivity extends Activity {

	private ImageView imageview;
	private float scaleWidth;
	private float scaleHeight;
	private int h;
	private RelativeLayout layout_top;
	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;
	/**
	 * The zoomed bitmap on screen. download saves this same object, so it is only set once
	 * onCreate has run.
	 */
	private Bitmap bp=null;
	private boolean num=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.show_photo);
		
		layout_top=(RelativeLayout)findViewById(R.id.layout_top);

		imageview = (ImageView) findViewById(R.id.img_photo);
		Intent intent = getIntent();
		String path = intent.getStringExtra("imageURL");

		// The display's pixel size is the target size passed to ItemPhoto.zoomBitmap.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;
		

		Bitmap btp = ItemPhoto.getBitmap(path);
		bp = ItemPhoto.zoomBitmap(btp, screenWidth, screenHeight);

		imageview.setImageBitmap(bp);
		
		// The bar slides from one full height above its place down to its place. On a 120 px bar
		// it starts at y offset -120 and ends at 0 over 500 ms. mHiddenAction runs the same path
		// in reverse.
		mShowAction= new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF,-1,Animation.RELATIVE_TO_SELF,0);
            mShowAction.setDuration(500); //动画的执行的时间
            
		mHiddenAction = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1);
		mHiddenAction.setDuration(500);

	}
    

	/**
	 * 标题返回
	 * @param v
	 */
	public void home_back(View v) {
		Intent intent = new Intent();
		// The caller gets RESULT_OK with an empty intent. The exit transition is set after finish
		// so that it replaces the default one.
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.zoom_right_in,
				R.anim.zoom_right_out);

	}
	/**
	 * 下载图片
	 * @param v
	 */

	public void download(View v) {
		addBitmapToAlbum(this, bp);
		// Asks the media scanner to scan external storage so the gallery lists the new image (a
		// media-mounted broadcast is the system's own and is refused to apps from Android 4.4 on).
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
				.parse("file://" + Environment.getExternalStorageDirectory())));
		Toast.makeText(this, "成功添加到系统相册！", Toast.LENGTH_SHORT).show();
	}

	
	/**
	 * 保存图片
	 * 
	 * @param context
	 * @param bitmap
	 * @return
	 */
	private boolean addBitmapToAlbum(Context context, Bitmap bitmap) {

		boolean result = false;

		// insertImage stores the bitmap with an empty title and description. It returns the new
		// row's content URI as a string, or null when the insert fails, and then nothing more is
		// written.
		String u = MediaStore.Images.Media.insertImage(
				context.getContentResolver(), bitmap, "", "");

		if (u != null) {

			// Looks up the file path of the row just created, so a second row can point at the
			// same file.
			String filePath = getFilePathByContentResolver(this,
					Uri.parse(u));
			if (filePath != null) {

				ContentResolver contentResolver = context.getContentResolver();
				// The second row in EXTERNAL_CONTENT_URI carries the current time as date taken, a
				// PNG MIME type, orientation 0 and the file path. result turns true only once both
				// insertImage and the path lookup have succeeded.
				ContentValues cv = new ContentValues(4);
				cv.put(Media.DATE_TAKEN, System.currentTimeMillis());
				cv.put(Media.MIME_TYPE, "image/png");
				cv.put(Images.Media.ORIENTATION, 0);
				cv.put(Images.Media.DATA, filePath);
				contentResolver.insert(Media.EXTERNAL_CONTENT_URI, cv);
				result = true;

			}

		}

		return result;

	}
	/**
	 * 获取文件存储的绝对路径
	 * 
	 * @param context
	 * @param uri
	 * @return
	 */
	private String getFilePathByContentResolver(Context context, Uri uri) {

		String filePath = null;

		// A null uri returns null without querying.
		if (null == uri) {
			return filePath;
		}

		Cursor c = context.getContentResolver().query(uri, null, null, null,
				null);
		// A null cursor is thrown as IllegalArgumentException instead of yielding a null path, so
		// callers get an exception in that case.
		if (c == null) {
			throw new IllegalArgumentException("Query on " + uri
					+ " returns null result.");
		}

		try {
			// A path is read only when exactly one row comes back. Zero or several rows leave
			// filePath null.
			if ((c.getCount() != 1) || !c.moveToFirst()) {

			} else {
				// getColumnIndexOrThrow throws IllegalArgumentException when the DATA column is
				// absent. The finally block still closes the cursor.
				filePath = c.getString(c
						.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}

		} finally {
			c.close();
		}
		return filePath;

	}
	/**
	 * 图片的透明标题的动画移入移除
	 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
       // Only ACTION_DOWN toggles the bar, so one tap flips it once. Moves and ups change nothing
       // here.
       switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // GONE means hidden. The bar is shown with the slide-in animation; in every other
                // state it slides out and is set GONE.
                if (layout_top.getVisibility() == View.GONE) {
                    layout_top.startAnimation(mShowAction);
                    layout_top.setVisibility(View.VISIBLE);
                } else {
                    layout_top.startAnimation(mHiddenAction);
                    layout_top.setVisibility(View.GONE);
                }
                break;
        }
        // The event still goes on to the activity's default handling after any toggle.
        return super.onTouchEvent(event);
    }

}
