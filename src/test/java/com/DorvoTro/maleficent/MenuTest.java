/*
 * Checks that the package's launch intent resolves to MainActivity and that each of its four image
 * buttons starts the expected screen. resolve() maps an intent to the class name the package
 * manager picks. opened() requires the button to be visible, clicks it and resolves the intent it
 * started.
 */
package com.DorvoTro.maleficent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * resolveActivity gives null when no activity matches, so reading activityInfo then throws and
	 * fails the test. ChangeTest uses this helper too.
	 */
	static String resolve(Intent intent) {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
	}

	private String opened(Activity menu, int button) {
		assertTrue(menu.findViewById(button).isShown());
		menu.findViewById(button).performClick();
		// getNextStartedActivity takes the intent off the queue, so each click is checked on its
		// own.
		return resolve(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void launcherOpensMenuWhoseButtonsOpenTheirScreens() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.DorvoTro.maleficent");
		assertEquals(MainActivity.class.getName(), resolve(launch));
		Activity menu = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		// The imeasy button opens the Change splash, not Main directly.
		assertEquals(Change.class.getName(), opened(menu, R.id.imeasy));
		assertEquals(Setting.class.getName(), opened(menu, R.id.immusic));
		assertEquals(Help.class.getName(), opened(menu, R.id.imhelp));
		assertEquals(Score.class.getName(), opened(menu, R.id.imscore));
	}
}
