/*
 * Checks Score, Help and Setting with Robolectric, reading and writing the app's preferences files
 * through prefs(). Score shows the string "shareString" from "Myshared", or 0 when it is absent.
 * Setting's box shows the int "vloume" from "higher" in each new instance.
 */
package com.DorvoTro.maleficent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menu's other screens: Score, Help and Setting. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * A new Score is built on every call, so the second read sees the value stored after the
	 * first.
	 */
	private static String score() {
		Score score = Robolectric.buildActivity(Score.class).setup().get();
		return ((TextView) score.findViewById(R.id.tvxheasy)).getText().toString();
	}

	@Test
	public void scoreShowsTheStoredHighScoreOrZero() {
		// Robolectric starts each test with empty preferences, so nothing is stored yet.
		assertEquals("0", score());
		prefs("Myshared").edit().putString("shareString", "12").commit();
		assertEquals("12", score());
	}

	@Test
	public void helpShowsHowTheGameIsPlayed() {
		Help help = Robolectric.buildActivity(Help.class).setup().get();
		TextView text = help.findViewById(R.id.tvhelp);
		assertTrue(text.isShown());
		assertEquals(help.getString(R.string.help_text), text.getText().toString());
	}

	private static CheckBox music() {
		return Robolectric.buildActivity(Setting.class).setup().get().findViewById(R.id.cbmusic);
	}

	@Test
	public void settingSavesTheMusicSwitchAndShowsIt() {
		CheckBox box = music();
		assertFalse(box.isChecked());
		box.performClick();
		// The read's default is 0, so getting 1 proves that the click wrote the value.
		assertEquals(1, prefs("higher").getInt("vloume", 0));

		// A new Setting instance must show the value stored by the previous one.
		box = music();
		assertTrue(box.isChecked());
		box.performClick();
		// Here the default is 1, so getting 0 proves that the second click wrote it.
		assertEquals(0, prefs("higher").getInt("vloume", 1));
	}
}
