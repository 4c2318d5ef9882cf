/*
 * Drives Main's game view directly. start() stores the music setting, builds Main and fires the
 * surface callbacks by hand; frame() calls onDraw on a bitmap canvas of the view's size, and tap()
 * sends a down event. Private state is read by reflection. Tests overwrite sprite positions so
 * that a tap hits exactly one sprite, and they space taps more than 300 ms apart because closer
 * taps are ignored. The last test swaps in a holder that counts posted canvases, to watch the real
 * loop thread.
 */
package com.DorvoTro.maleficent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/** The game screen, Main, started through its MAIN1 intent. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private Main main;
	private Main.GameView view;

	@Before
	public void mediaInfo() {
		// Gives every data source a 1000 ms length and no preparation delay; without this,
		// Robolectric's MediaPlayer shadow rejects the sources.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@SuppressWarnings("unchecked")
	private <T> T field(String name) throws Exception {
		Field field = Main.GameView.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(view);
	}

	/** Opens the game with the music setting given and creates its surface. */
	private void start(int vloume) {
		ScreensTest.prefs("higher").edit().putInt("vloume", vloume).commit();
		main = Robolectric.buildActivity(Main.class, new Intent("com.DorvoTro.maleficent.MAIN1"))
				.setup().get();
		// The game view is taken as the content frame's first child, so Main must set it as its
		// content view.
		view = (Main.GameView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		// a call in the wrong state fails as it does on a phone
		for (MediaPlayer player : new MediaPlayer[] {main.nhacnen1, main.nhacnen2, main.nhacnen3}) {
			shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		}
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(view.getHolder());
		}
	}

	private Canvas screen() {
		// createBitmap throws for a zero size, so sx and sy must already be positive here.
		return new Canvas(Bitmap.createBitmap(view.sx, view.sy, Bitmap.Config.ARGB_8888));
	}

	private void frame() {
		view.onDraw(screen());
	}

	private void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** Moves every sprite into the bottom right corner, out of the way of the taps. */
	private List<Sprite> clear() throws Exception {
		List<Sprite> sprites = field("sprites");
		for (Sprite sprite : sprites) {
			// Integer maths puts the sprite at 359 when sx is 480, far right of the tap at sx / 8.
			// It is also far below the restart tap at y = 10.
			sprite.x = view.sx * 3 / 4 - 1;
			sprite.y = view.sy * 3 / 4 - 1;
		}
		return sprites;
	}

	/** Puts sprite i alone in the top left corner and taps it, once 300 ms have passed. */
	private void tapSprite(int i) throws Exception {
		// 310 ms leaves a 10 ms margin over the 300 ms gap.
		Thread.sleep(310);
		List<Sprite> sprites = clear();
		sprites.get(i).x = 0;
		sprites.get(i).y = 0;
		// The tap lands inside the sprite at (0, 0) as long as its bitmap is wider than sx / 8 and
		// taller than sy / 8.
		tap(view.sx / 8, view.sy / 8);
	}

	@Test
	public void aRoundMovesSpritesAndScoresTaps() throws Exception {
		start(0);
		List<Sprite> sprites = field("sprites");
		List<TempSprite> temps = field("temps");
		assertEquals(12, sprites.size());
		Sprite first = sprites.get(0);
		int x = first.x, y = first.y;
		frame();
		assertTrue(first.x != x && first.y != y);

		// Index 11 is an angel: the tap scores, removes it and leaves one splash.
		tapSprite(11);
		assertEquals(1, view.score);
		assertEquals(11, sprites.size());
		assertEquals(1, temps.size());
		// a second tap within 300 ms is ignored
		tap(view.sx / 8, view.sy / 8);
		assertEquals(1, view.score);

		// Index 0 is a demon: it costs 25 health, counts in score1 and stays in the list.
		tapSprite(0);
		assertEquals(75, view.health);
		assertEquals(1, view.score1);
		assertEquals(11, sprites.size());

		// LIFE frames are enough for the splash to remove itself.
		for (int i = 0; i < TempSprite.LIFE; i++) {
			frame();
		}
		assertTrue(temps.isEmpty());
	}

	@Test
	public void sixAngelsBringTheNextLevelAndItsMusic() throws Exception {
		start(1);
		frame();
		assertTrue(main.nhacnen1.isPlaying());
		// From score 6, one frame moves to the next level. The score becomes 7, seven sprites are
		// added to make 19, and the music changes from the first track to the second.
		view.score = 6;
		frame();
		assertEquals(7, view.score);
		assertEquals(19, ((List<?>) field("sprites")).size());
		assertFalse(main.nhacnen1.isPlaying());
		assertTrue(main.nhacnen2.isPlaying());
		// The first track is reported as STOPPED only after one more frame.
		frame();
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(main.nhacnen1).getState());

		// the demon that the level adds after the angels costs health
		tapSprite(18);
		assertEquals(75, view.health);
		assertEquals(7, view.score);
	}

	@Test
	public void musicSwitchedOffKeepsTheGameSilent() throws Exception {
		// With the setting at 0, the level change starts no track either.
		start(0);
		frame();
		view.score = 6;
		frame();
		assertFalse(main.nhacnen1.isPlaying());
		assertFalse(main.nhacnen2.isPlaying());
	}

	@Test
	public void fourthDemonEndsTheRoundAndKeepsTheHighScore() throws Exception {
		start(1);
		ScreensTest.prefs("Myshared").edit().putString("shareString", "2").commit();
		view.score = 3;
		view.score1 = 3;
		// One demon at 25 health brings health to 0 and ends the round.
		view.health = 25;
		tapSprite(0);
		assertEquals(0, view.health);
		// the restart area counts only once the round is over
		Thread.sleep(310);
		tap(view.sx * 3 / 4, 10);
		assertEquals(0, view.health);
		// The frame after the round ends replaces the stored "2" with the higher score, 3.
		frame();
		assertEquals("3", ScreensTest.prefs("Myshared").getString("shareString", null));

		Thread.sleep(310);
		// The sprites are moved off the restart area first, so the tap hits no sprite.
		clear();
		tap(view.sx * 3 / 4, 10);
		assertEquals(100, view.health);
		assertEquals(0, view.score);
		assertEquals(0, view.score1);
		// The first track plays again on the first frame after the restart.
		frame();
		assertTrue(main.nhacnen1.isPlaying());

		// a lower score leaves the stored one
		ScreensTest.prefs("Myshared").edit().putString("shareString", "50").commit();
		// Compared as text, "3" would sort after "50", so this case would also catch scores being
		// compared as strings.
		view.score = 3;
		view.score1 = 4;
		frame();
		assertEquals("50", ScreensTest.prefs("Myshared").getString("shareString", null));
	}

	@Test
	public void loopDrawsFrameAfterFrame() throws Exception {
		// Built without the MAIN1 intent, since this test only needs a live Main to create a view
		// in.
		main = Robolectric.buildActivity(Main.class).setup().get();
		CountDownLatch frames = new CountDownLatch(3);
		// Each lock returns a fresh bitmap canvas, and each post counts down the latch. Three
		// posts prove three full passes of the loop.
		SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return screen();
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
				frames.countDown();
			}
		};
		// GameView is an inner class, so it is created through main. Overriding getHolder makes
		// the loop thread draw on the fake holder.
		view = main.new GameView(main) {
			@Override
			public SurfaceHolder getHolder() {
				return holder;
			}
		};
		for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder)
				.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		Sprite first = this.<List<Sprite>>field("sprites").get(0);
		int x = first.x;
		// Three 50 ms frames fit well inside the 5 s limit.
		assertTrue(frames.await(5, TimeUnit.SECONDS));
		assertNotEquals(x, first.x);
		// leaving the screen destroys the surface, which ends the loop
		for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder)
				.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		// This is checked at once with no wait, so surfaceDestroyed must not return before the
		// thread has ended.
		assertFalse(((GameLoopThread) field("gameLoopThread")).isAlive());
	}
}
