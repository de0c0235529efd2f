/*
 * Shows a splash image, then after 3000 ms opens Frame0Ag with FLAG_ACTIVITY_CLEAR_TOP, finishes
 * itself and fades between the two screens. The delayed Runnable is kept in next so onStop can
 * cancel it and onRestart can post the same instance again. Two static helpers download an image
 * from a URL and scale a bitmap to exact dimensions.
 */
package com.daltetia.Portal.originapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.widget.ImageView;

import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;

public class WelcomeAcitivty extends Activity {
	private ImageView img_welcome;
	private Bitmap splash;
	private int width, height;
	private Handler h;
	private Runnable next;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_welcome);
		Display d = getWindowManager().getDefaultDisplay();
		width = d.getWidth();
		height = d.getHeight();
		img_welcome = (ImageView) findViewById(R.id.img_welcome);
		img_welcome.setImageResource(R.drawable.loading_image); 
		
		h = new Handler();
		h.postDelayed(next = new Runnable() {
			public void run() {
					Intent intent = new Intent(WelcomeAcitivty.this, Frame0Ag.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				WelcomeAcitivty.this.finish();
				// Called right after finish so the fade replaces the default transition.
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
		}, 3000);
	}		

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the splash (Back, Home) stops the timer, so the main frame does not open behind
		// the user's back; coming back starts the 3 s again.
		h.removeCallbacks(next);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		h.postDelayed(next, 3000);
	}

	 /**
	    * 获取网络图片
	    */
	    public  static Bitmap getBitmapFromServer(String imageUri,int width,int height)
	    {
	        // Connects, reads and decodes on the calling thread. Returns null when the URL is
	        // malformed or reading fails, both being IOExceptions, or when decoding yields no
	        // bitmap, because resizeBitmap passes null through.
	        Bitmap bitmap1 = null;
	        try
	        {
	        		URL url = new URL(imageUri); 
	        	    InputStream in = url.openStream();
	        	    Bitmap pic = BitmapFactory.decodeStream(in);
	        	    bitmap1 = resizeBitmap(pic, width, height);//对图片进行缩放
	        	    in.close();
	        } catch (ClientProtocolException e) {
	        	e.printStackTrace();
	        } catch (IOException e) {
	        	e.printStackTrace();
	        }
	        return bitmap1;
	    }
	    
	    /**
	    * Returns a resized version of the provided <code>Bitmap</code>.
	    */
	    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height)
	    {
	        if(bitmap != null)
	        {
	                int originalWidth = bitmap.getWidth();
	                int originalHeight = bitmap.getHeight();
	                // Casting to float keeps the ratio from truncating to 0; each axis scales on
	                // its own, so aspect ratio is not kept, e.g. 200x100 into 400x400 gives scaleX
	                // 2 and scaleY 4.
	                float scaleX = (float)width / originalWidth;
	                float scaleY = (float)height / originalHeight;
	                Matrix matrix = new Matrix();
	                matrix.postScale(scaleX, scaleY);
	                // The final true turns on filtering, which smooths the scaled pixels.
	                return Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, true);
	        }else
	                return null;
	    }
	
}
