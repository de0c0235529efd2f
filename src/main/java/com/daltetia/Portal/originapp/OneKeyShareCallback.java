/*
 * Handles share results: a cancel is ignored, success prints the result map to standard output,
 * and an error prints its stack trace.
 */
package com.daltetia.Portal.originapp;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OneKeyShareCallback implements PlatformActionListener {
	@Override
	public void onCancel(Platform platform, int action) {

	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		System.out.println(res.toString());
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		error.printStackTrace();
	}
}
