/*
 * init ignores all three arguments here, whereas the real SDK uses them to set up its ads.
 */
package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the StartApp ad SDK, which is not rebuilt here: init does nothing and no ads are
 * shown.
 */
public class StartAppSDK {
	public static void init(Context context, String developerId, String appId) {
	}
}
