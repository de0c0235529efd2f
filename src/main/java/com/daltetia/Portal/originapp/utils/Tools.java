/*
 * Reports whether external storage is currently mounted.
 */
package com.daltetia.Portal.originapp.utils;

import android.os.Environment;

/**
 * 
 * 
 * 判断SD卡是否存在
 * 
 * */

public class Tools {
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		// A read-only mount gives a different state, so this returns false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {

			return false;
		}

	}
}
