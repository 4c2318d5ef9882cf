/*
 * Runs a full-screen tap game drawn on a SurfaceView. A loop thread, started when the surface is
 * created and joined when it is destroyed, calls GameView.onDraw for each frame, while
 * onTouchEvent changes the same sprites, score and health under the holder's lock. Tapping a good
 * sprite removes it and adds an angel point; tapping any other sprite costs 25 health and adds a
 * demon point. Set angel scores add more sprites and switch between three music players. Four
 * demon points end the game and store the best angel score as a string in the "Myshared"
 * preferences file.
 */
package com.DorvoTro.maleficent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Main extends Activity {
    SharedPreferences somedata;
    MediaPlayer nhacnen1;
    MediaPlayer nhacnen3;
    TextView txtdiemnguoichoi;
    TextView txtdiemcao;
	/**
	 * The same file name as Score.filename, so the score screen reads what this game writes.
	 */
	public static String filename="Myshared";
	Random rd;
	private DemNguocRunnable  mDemnguocRun;
	private Handler mDemnguocHandler;
	/**
	 * Seconds left in the countdown, reset to ntime by showDemNguoc.
	 */
	private int mTime;
	TextView tv;
	String tvdem;
	public int ntime = 6;
	/**
	 * Stays -1 until the countdown first reaches zero, then holds ntime.
	 */
	public int skiem = -1;
	/**
	 * Once true, handleDemnguoc stops counting down but keeps rescheduling itself.
	 */
	boolean flag_pause = false;
	MediaPlayer msbad1;
	MediaPlayer msgood1;
	MediaPlayer nhacnen2;

	/**
	 * Back ends the whole process instead of returning to the previous activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.exit(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	public class GameView extends SurfaceView {
		private Bitmap bmp;
		private int volume;
		MediaPlayer takecoin;
		MediaPlayer jump;
		Bitmap pause;
		Bitmap exit;
		private Bitmap bmpBlood;
		MediaPlayer mp1;
		WindowManager w;
		private List<Sprite> sprites = new ArrayList<Sprite>();
		private List<TempSprite> temps = new ArrayList<TempSprite>();
		/**
		 * Angel points, and also the level counter: each level block adds one extra point so it
		 * runs only once.
		 */
		public int score = 0;
		/**
		 * Demon points; 4 triggers game over in onDraw.
		 */
		public int score1 = 0;
		/**
		 * Starts at 100 and loses 25 per demon, so it reaches 0 on the fourth demon, the same tap
		 * that ends the game.
		 */
		public int health = 100;

		int show = 0;
		int Measuredwidth = 0;
		int Measuredheight = 0;

		Point size = new Point();
		/**
		 * Time of the last accepted touch, used to ignore taps closer than 300 ms.
		 */
		private long lastClick;
		private Bitmap background;
		private Bitmap background1;
		SoundPool sp;

		public int explosion = 0;

		int cspeed = 0;
		int kspeed = 0;
		int powerrun;
		int shieldrun;
		private int pausecount = 0;
		int sx, sy;
		private GameLoopThread gameLoopThread;
		private SurfaceHolder holder;
		/**
		 * 1 while sound is on; onDraw sets it to 0 when the stored volume is 0.
		 */
		private int sound = 1;

		public GameView(Context context) {
			super(context);
			// The thread is created once here; the surface callbacks start it, stop it and wait
			// for it.
			gameLoopThread = new GameLoopThread(this);
			holder = getHolder();
			holder.addCallback(new SurfaceHolder.Callback() {
				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
					// Stops the loop and waits for it to finish so no frame is drawn after the
					// surface is gone.
					gameLoopThread.setRunning(false);
					try {
						gameLoopThread.join();
					} catch (InterruptedException e) {
					}
				}

				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					// Sprites are created before the loop starts, so the first frame already has
					// all twelve.
					createSprites();
					gameLoopThread.setRunning(true);
					gameLoopThread.start();
				}

				@Override
				public void surfaceChanged(SurfaceHolder holder, int format,
						int width, int height) {
				}
			});

			// All sizes and positions below scale with the display in pixels, sx wide and sy high.
			Display display = getWindowManager().getDefaultDisplay();
			sx = display.getWidth();
			sy = display.getHeight();

			// Worked example: sx = 1080 gives 540, 540, 810 and 135.
			cspeed = sx / 2;
			kspeed = sx / 2;
			powerrun = sx * 3 / 4;
			shieldrun = sx / 8;

			background = BitmapFactory.decodeResource(getResources(),
					R.drawable.mali);
			background1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.thienthan);
			bmpBlood = BitmapFactory.decodeResource(getResources(),
					R.drawable.blood1);
			pause = BitmapFactory.decodeResource(getResources(),
					R.drawable.hinh5);
			pause = Bitmap.createScaledBitmap(pause, sx / 10, sx / 10, true);
			// Twice the screen width; onDraw draws it at x = -sx, so only its right half shows.
			background = Bitmap.createScaledBitmap(background, sx * 2, sy, true);
			msbad1 = MediaPlayer.create(Main.this, R.raw.skedth);
			msgood1 = MediaPlayer.create(Main.this, R.raw.skepch);
			nhacnen1 = MediaPlayer.create(Main.this, R.raw.mus_emnycrnr);
			nhacnen2 = MediaPlayer.create(Main.this, R.raw.mus_leftalone);
			nhacnen3 = MediaPlayer.create(Main.this, R.raw.mus_pow);
		}

		/**
		 * The six bad sprites take indices 0 to 5 and the good ones 6 to 11.
		 */
		private void createSprites() {
			sprites.add(createSprite(R.drawable.bad1));
			sprites.add(createSprite(R.drawable.bad2));
			sprites.add(createSprite(R.drawable.bad3));
			sprites.add(createSprite(R.drawable.bad4));
			sprites.add(createSprite(R.drawable.bad5));
			sprites.add(createSprite(R.drawable.bad6));
			sprites.add(createSprite(R.drawable.good1));
			sprites.add(createSprite(R.drawable.good2));
			sprites.add(createSprite(R.drawable.good3));
			sprites.add(createSprite(R.drawable.good4));
			sprites.add(createSprite(R.drawable.good5));
			sprites.add(createSprite(R.drawable.good6));

		}

		private void createSprites1_good() {
			sprites.add(createSprite(R.drawable.good1));
			sprites.add(createSprite(R.drawable.good2));
			sprites.add(createSprite(R.drawable.good3));
			sprites.add(createSprite(R.drawable.good4));
			sprites.add(createSprite(R.drawable.good5));
			sprites.add(createSprite(R.drawable.good6));
		}

		private void createSprites2_bad() {
			sprites.add(createSprite(R.drawable.bad4));

		}

		private void createSprites3_bad() {
			sprites.add(createSprite(R.drawable.bad5));
		}

		private void createSprites4_bad() {
			sprites.add(createSprite(R.drawable.bad6));
		}

		/**
		 * Each sprite is a quarter of the screen in each dimension. Its good flag comes from the
		 * resource entry name, so "good…" drawables score and all others cost health.
		 */
		private Sprite createSprite(int resouce) {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), resouce);
			bmp = Bitmap.createScaledBitmap(bmp, sx / 4, sy / 4, true);
			Sprite sprite = new Sprite(this, bmp);
			sprite.good = getResources().getResourceEntryName(resouce).startsWith("good");
			return sprite;
		}

		@SuppressLint("WrongCall")
		@Override
		protected void onDraw(Canvas canvas) {
			int hightscore;
			// Read on every frame; key "vloume" with default 0, so sound is off until a nonzero
			// value is stored.
			SharedPreferences pref = getApplicationContext()
					.getSharedPreferences("higher", MODE_PRIVATE);

			volume = pref.getInt("vloume", 0);
			// sound starts at 1 and is only ever cleared here, so a stored volume of 0 mutes this
			// view for its lifetime. nhacnen1 is the first level's music; the next level and game
			// over stop it.
			if (volume == 0)
				sound = 0;
			// Plays the first level's music while the game is still in the first level: fewer than
			// 6 angels and fewer than 4 demons.
			if (sound == 1 && score < 6 && score1 < 4)
				nhacnen1.start();

			canvas.drawBitmap(background, -sx, 0, null);
			// Walks backwards, so an entry that removes itself from temps while it draws does not
			// shift entries not yet drawn.
			for (int i = temps.size() - 1; i >= 0; i--) {
				temps.get(i).onDraw(canvas);
			}

			for (Sprite sprite : sprites) {
				sprite.onDraw(canvas);
			}

			Paint paint = new Paint();
			paint.setColor(Color.BLUE);
			paint.setAntiAlias(true);
			paint.setFakeBoldText(true);
			paint.setTextSize(sx / 20);
			paint.setTextAlign(Paint.Align.LEFT);

			// Demons at half width, angels at three quarters, health at the left edge, all on
			// baseline sy/20.
			canvas.drawText("Demons :" + score1, sx * 3 / 6, sy / 20, paint);
			canvas.drawText("Angel :" + score, sx * 3 / 4, sy / 20, paint);
			canvas.drawText("Health :" + health, 0, sy / 20, paint);

			Paint myPaint = new Paint();
			myPaint.setColor(Color.RED);
			myPaint.setStrokeWidth(20);
			myPaint.setAntiAlias(true);
			myPaint.setFakeBoldText(true);
			// The bar is health pixels wide: 100 px when full and 25 px after three demons.
			canvas.drawRect(0, sy / 15, health, sy / 20 + 10, myPaint);

			Paint paint1 = new Paint();
			paint1.setColor(Color.BLUE);
			paint1.setAntiAlias(true);
			paint1.setFakeBoldText(true);
			paint1.setTextSize(sx / 20);

			// Game over. The sprites are reset to the starting twelve so a restart begins at level
			// one.
			if (score1 >= 4) {
				nhacnen1.stop();
				sprites = new ArrayList<Sprite>();
				createSprites();
				somedata = getSharedPreferences(filename, MODE_PRIVATE);
				// Stored as a string; "0" on first play, so any positive score becomes the first
				// record.
				String datareturn = somedata.getString("shareString", "0");
				// Only a strictly higher score replaces the record; a tie shows the stored value.
				if (score > Integer.parseInt(datareturn)) {
					SharedPreferences.Editor editer = somedata.edit();
					editer.putString("shareString", score + "");
					editer.commit();
					hightscore = score;

				} else {
					hightscore = Integer.parseInt(datareturn.trim());
				}

				canvas.drawText("GAMEOVER ", sx / 2, sy / 2, paint1);
				canvas.drawText("YOUR SCORE : " + score, sx / 2, sy / 2 + 30,
						paint1);
				canvas.drawText("HIGHT SCORE : " + hightscore, sx / 2,
						sy / 2 + 60, paint1);
				canvas.drawText("RESTART", sx / 2, sy / 2 + 90, paint1);
				// Pauses the loop until a tap in the restart area resumes it and resets the
				// counters.
				gameLoopThread.setPause(1);
				// Drawn at (sx, sy), which lies fully off screen.
				canvas.drawBitmap(background, sx, sy, null);
			}
			// Level thresholds. Each checks an exact angel score, adds sprites, then adds one
			// point so the block cannot run again. Example: 6 angels adds six good and one bad4
			// sprite and sets score to 7, so the next level at 14 takes seven more taps. A stopped
			// MediaPlayer must be prepared again before it can play, so later levels create a new
			// player before starting it.
			if (score == 6) {

				createSprites1_good();
				createSprites2_bad();
				score = 7;
				nhacnen1.stop();
				if (sound == 1)
					nhacnen2.start();
			}
			if (score == 14) {

				createSprites1_good();
				createSprites1_good();
				createSprites2_bad();
				createSprites2_bad();
				score = 15;
				nhacnen2.stop();
				if (sound == 1)
					nhacnen3.start();
			}
			if (score == 29) {

				createSprites1_good();
				createSprites1_good();
				createSprites1_good();
				createSprites2_bad();
				createSprites2_bad();
				createSprites2_bad();
				score = 30;
				nhacnen3.stop();
				// nhacnen1 was stopped at the first threshold, so a new player is created here.
				nhacnen1 = MediaPlayer.create(Main.this, R.raw.mus_emnycrnr);
				if (sound == 1)
					nhacnen1.start();
			}
			if (score == 51) {

				createSprites1_good();
				createSprites1_good();
				createSprites1_good();
				createSprites1_good();
				createSprites2_bad();
				createSprites2_bad();
				createSprites2_bad();
				createSprites2_bad();
				score = 52;
				nhacnen1.stop();
				nhacnen2 = MediaPlayer.create(Main.this, R.raw.mus_leftalone);
				if (sound == 1)
					nhacnen2.start();
			}
			if (score == 80) {

				createSprites1_good();
				createSprites1_good();
				createSprites1_good();
				createSprites1_good();
				createSprites2_bad();
				createSprites2_bad();
				createSprites2_bad();
				createSprites2_bad();
				createSprites2_bad();
				score = 81;
				nhacnen3 = MediaPlayer.create(Main.this, R.raw.mus_pow);
				nhacnen2.stop();
				if (sound == 1)
					nhacnen3.start();
			}
			if (score == 110) {

				createSprites1_good();
				createSprites1_good();
				createSprites1_good();
				createSprites1_good();
				createSprites2_bad();
				createSprites2_bad();
				createSprites2_bad();
				createSprites2_bad();
				createSprites2_bad();
				createSprites2_bad();
				score = 111;
				nhacnen3.stop();
				nhacnen1 = MediaPlayer.create(Main.this, R.raw.mus_emnycrnr);
				if (sound == 1)
					nhacnen1.start();
			}
			if (score == 141) {

				createSprites1_good();
				createSprites1_good();
				createSprites1_good();
				createSprites1_good();
				createSprites2_bad();
				createSprites2_bad();
				createSprites2_bad();
				createSprites2_bad();
				createSprites2_bad();
				createSprites2_bad();
				createSprites2_bad();
				score = 142;
				nhacnen1.stop();
				nhacnen2 = MediaPlayer.create(Main.this, R.raw.mus_leftalone);
				if (sound == 1)
					nhacnen2.start();
			}

			// From this level the bad sprites added are bad5; from 269 on they include bad6.
			if (score == 173) {

				createSprites1_good();
				createSprites1_good();
				createSprites1_good();
				createSprites1_good();
				createSprites3_bad();
				createSprites3_bad();
				score = 174;
				nhacnen3 = MediaPlayer.create(Main.this, R.raw.mus_pow);
				nhacnen2.stop();
				if (sound == 1)
					nhacnen3.start();
			}
			if (score == 200) {

				createSprites1_good();
				createSprites1_good();
				createSprites1_good();
				createSprites2_bad();
				createSprites3_bad();
				score = 201;
				nhacnen3.stop();
				nhacnen1 = MediaPlayer.create(Main.this, R.raw.mus_emnycrnr);
				if (sound == 1)
					nhacnen1.start();
			}
			if (score == 221) {

				createSprites1_good();
				createSprites1_good();
				createSprites1_good();
				createSprites2_bad();
				createSprites3_bad();
				createSprites3_bad();
				createSprites2_bad();
				score = 222;
				nhacnen1.stop();
				nhacnen2 = MediaPlayer.create(Main.this, R.raw.mus_leftalone);
				if (sound == 1)
					nhacnen2.start();
			}
			if (score == 244) {

				createSprites1_good();
				createSprites1_good();
				createSprites1_good();
				createSprites2_bad();
				createSprites3_bad();
				createSprites3_bad();
				createSprites2_bad();
				createSprites2_bad();
				createSprites3_bad();
				score = 245;
				nhacnen3 = MediaPlayer.create(Main.this, R.raw.mus_pow);
				nhacnen2.stop();
				if (sound == 1)
					nhacnen3.start();
			}

			if (score == 269) {

				createSprites1_good();
				createSprites1_good();
				createSprites1_good();
				createSprites4_bad();
				score = 270;
				nhacnen1 = MediaPlayer.create(Main.this, R.raw.mus_emnycrnr);
				nhacnen3.stop();
				if (sound == 1)
					nhacnen1.start();
			}
			if (score == 289) {

				createSprites1_good();
				createSprites1_good();
				createSprites1_good();
				createSprites4_bad();
				createSprites3_bad();
				createSprites3_bad();
				score = 290;
				nhacnen2 = MediaPlayer.create(Main.this, R.raw.mus_leftalone);
				nhacnen1.stop();
				if (sound == 1)
					nhacnen2.start();
			}

			// The last threshold; after 312 the sprite set no longer grows.
			if (score == 311) {

				createSprites1_good();
				createSprites1_good();
				createSprites1_good();
				createSprites4_bad();
				createSprites3_bad();
				createSprites3_bad();
				createSprites2_bad();
				createSprites2_bad();
				score = 312;
				nhacnen3 = MediaPlayer.create(Main.this, R.raw.mus_pow);
				nhacnen2.stop();
				if (sound == 1)
					nhacnen3.start();
			}

		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Debounce: with taps at 0 ms and 250 ms, the second is ignored; one at 350 ms is
			// handled.
			if ((System.currentTimeMillis() - lastClick) > 300) {
				lastClick = System.currentTimeMillis();

				float x = event.getX();
				float y = event.getY();

				// The restart area is the right half above sy/2 + 90, which holds the RESTART
				// text. It acts only while the game is paused, so taps there in normal play just
				// go on to the hit test.
				if (x > sx / 2 && y < sy / 2 + 90) {
					if (gameLoopThread.isPaused) {
						gameLoopThread.setPause(0);
						score1 = 0;
						score = 0;
						health = 100;
						// stopped players can't start again, so the new round gets fresh ones
						synchronized (getHolder()) {
							nhacnen1.release();
							nhacnen2.release();
							nhacnen3.release();
							nhacnen1 = MediaPlayer.create(Main.this, R.raw.mus_emnycrnr);
							nhacnen2 = MediaPlayer.create(Main.this, R.raw.mus_leftalone);
							nhacnen3 = MediaPlayer.create(Main.this, R.raw.mus_pow);
						}
					}
				}

				// Hit test. It runs from the end of the list because sprites are drawn in list
				// order, so later ones lie on top. It stops at the first hit, so one tap affects
				// at most one sprite, and removing that sprite is safe because the loop breaks
				// right after.
				synchronized (getHolder()) {

					// angels score, demons cost health
					for (int i = sprites.size() - 1; i >= 0; i--) {
						Sprite sprite = sprites.get(i);
						if (sprite.isCollition(event.getX(), event.getY())
								&& sprite.good) {
							// Only good sprites are removed; a bad sprite stays after costing
							// health.
							sprites.remove(sprite);
							score++;
							temps.add(new TempSprite(temps, this, x, y,
									bmpBlood));
							if (sound == 1)
								msbad1.start();
							break;
						}
						if (sprite.isCollition(event.getX(), event.getY())) {
							health -= 25;
							score1++;
							// A fresh player for each demon tap, so the sound plays from the start
							// each time.
							msgood1.release();
							msgood1 = MediaPlayer.create(Main.this,
									R.raw.skepch);
							if (sound == 1)
								msgood1.start();
							break;

						}
					}
				}

			}
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title bar must be removed before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(new GameView(this));

	}

	/**
	 * Restarts the countdown from ntime. Removing any pending tick first keeps two tick chains
	 * from running at once.
	 */
	private void showDemNguoc() {
		mTime = ntime;
		mDemnguocHandler.removeCallbacks(mDemnguocRun);
		mDemnguocHandler.postDelayed(mDemnguocRun, 1000);
	}

	/**
	 * One tick each second. With ntime = 6, the sixth tick brings mTime to 0, sets skiem to 6 and
	 * sets flag_pause; after that, ticks only reschedule.
	 */
	private void handleDemnguoc() {
		if (!flag_pause) {
			mTime--;

			if (mTime == 0) {
				skiem = ntime;
				mTime = 0;
				flag_pause = true;
			}

			tvdem = String.valueOf(mTime);
		}
		mDemnguocHandler.postDelayed(mDemnguocRun, 1000);
	}

	private class DemNguocRunnable implements Runnable {
		@Override
		public void run() {
			handleDemnguoc();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the self-rescheduling tick so it does not run after the activity is gone.
		if (mDemnguocHandler != null) {
			mDemnguocHandler.removeCallbacks(mDemnguocRun);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Leaving the game screen ends it; returning means starting again from the menu.
		finish();
	}
}
