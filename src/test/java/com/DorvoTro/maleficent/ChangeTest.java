/*
 * Checks the Change splash screen with Robolectric. An instance started with the CHANGE action
 * opens Main through a MAIN1 intent no sooner than five seconds after the test starts. A second
 * instance paused at once opens nothing, and pausing the splash finishes it.
 */
package com.DorvoTro.maleficent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChangeTest {

	@Test
	public void splashOpensTheGameAfterFiveSecondsAndClosesWhenPaused() throws Exception {
		long start = System.currentTimeMillis();
		// left at once with home: its timer runs out first and must open nothing
		ActivityController<Change> left = Robolectric.buildActivity(Change.class).setup().pause();
		ActivityController<Change> splash = Robolectric.buildActivity(Change.class,
				new Intent("com.DorvoTro.maleficent.CHANGE")).setup();
		ShadowActivity shadow = shadowOf(splash.get());
		// peek leaves the queue as it is, so the later getNextStartedActivity calls still see
		// whatever is started.
		assertNull(shadow.peekNextStartedActivity());

		Intent next = null;
		// Polls every 100 ms for up to 8 s. If nothing is started, next stays null and the
		// getAction call below throws, which fails the test.
		while (next == null && System.currentTimeMillis() - start < 8000) {
			Thread.sleep(100);
			next = shadow.getNextStartedActivity();
		}
		// Time is measured from before either activity was built, so this is a lower bound on the
		// splash delay.
		assertTrue(System.currentTimeMillis() - start >= 5000);
		assertEquals("com.DorvoTro.maleficent.MAIN1", next.getAction());
		assertEquals(Main.class.getName(), MenuTest.resolve(next));
		// This runs after the wait, so the paused instance's timer has already had time to fire.
		assertNull(shadowOf(left.get()).getNextStartedActivity());

		splash.pause();
		assertTrue(splash.get().isFinishing());
	}
}
