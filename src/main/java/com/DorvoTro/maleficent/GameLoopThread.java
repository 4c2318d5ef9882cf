/*
 * Draws the view at a fixed rate on its own thread. Each pass locks the view holder's canvas,
 * calls the view's onDraw while holding the holder's lock, posts the canvas, then sleeps for what
 * is left of the frame. Call setRunning(true) before start(), since the loop ends at once while
 * running is false.
 */
package com.DorvoTro.maleficent;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

/**
 * Draws the game view frame after frame. A pause does not stop the drawing: it only tells
 * onTouchEvent that the round is over and a restart may be tapped.
 */
public class GameLoopThread extends Thread {
	static final long FPS = 20;
	private Main.GameView view;
	private volatile boolean running = false;
	public volatile boolean isPaused = false;

	public GameLoopThread(Main.GameView view) {
		this.view = view;
	}

	public void setRunning(boolean run) {
		running = run;
	}

	/** 1 pauses, 0 resumes. */
	public void setPause(int pause) {
		isPaused = pause == 1;
	}

	@SuppressLint("WrongCall")
	@Override
	public void run() {
		// 1000 / 20 gives a 50 ms frame.
		long frame = 1000 / FPS;
		while (running) {
			long start = System.currentTimeMillis();
			// null while there is no surface: that frame is skipped
			Canvas canvas = view.getHolder().lockCanvas();
			if (canvas != null) {
				try {
					synchronized (view.getHolder()) {
						view.onDraw(canvas);
					}
				} finally {
					// The canvas is posted from finally, so the surface is not left locked when
					// onDraw throws.
					view.getHolder().unlockCanvasAndPost(canvas);
				}
			}
			// For example, a 30 ms draw leaves 20 ms of sleep, while a 60 ms draw gives -10, so
			// the thread sleeps only 1 ms.
			long rest = frame - (System.currentTimeMillis() - start);
			try {
				sleep(rest > 0 ? rest : 1);
			} catch (InterruptedException e) {
				// An interrupt ends the loop even while running is still true.
				return;
			}
		}
	}
}
