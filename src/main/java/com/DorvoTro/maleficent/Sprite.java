/*
 * Keeps a sprite's position and velocity inside the view's sx by sy area. The constructor places
 * the sprite at random and picks each speed; every onDraw first steps the sprite and then draws
 * it. isCollition tests a point against the bitmap's current bounds.
 */
package com.DorvoTro.maleficent;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

/**
 * A demon or an angel that moves about the view at its own random speed and turns back at the
 * view's edges.
 */
public class Sprite {
	private Main.GameView gameView;
	private Bitmap bmp;
	int x, y;
	boolean good;
	private int xSpeed, ySpeed;

	public Sprite(Main.GameView gameView, Bitmap bmp) {
		this.gameView = gameView;
		this.bmp = bmp;
		Random rnd = new Random();
		// Math.max(1, ...) keeps nextInt's bound positive when the bitmap is as wide as the view
		// or wider, which would otherwise throw; the sprite then starts at 0.
		x = rnd.nextInt(Math.max(1, gameView.sx - bmp.getWidth()));
		y = rnd.nextInt(Math.max(1, gameView.sy - bmp.getHeight()));
		// nextInt(6) + 2 gives a speed from 2 to 7 pixels per frame, never 0, in either direction.
		xSpeed = (rnd.nextInt(6) + 2) * (rnd.nextBoolean() ? 1 : -1);
		ySpeed = (rnd.nextInt(6) + 2) * (rnd.nextBoolean() ? 1 : -1);
	}

	private void update() {
		// A step that would leave the area flips the speed and is then taken the other way: x = 3
		// with xSpeed = -5 becomes xSpeed = 5 and x = 8.
		if (x + xSpeed < 0 || x + xSpeed > gameView.sx - bmp.getWidth()) {
			xSpeed = -xSpeed;
		}
		if (y + ySpeed < 0 || y + ySpeed > gameView.sy - bmp.getHeight()) {
			ySpeed = -ySpeed;
		}
		x += xSpeed;
		y += ySpeed;
	}

	public void onDraw(Canvas canvas) {
		update();
		canvas.drawBitmap(bmp, x, y, null);
	}

	public boolean isCollition(float x2, float y2) {
		// The comparisons are strict, so a point exactly on an edge misses.
		return x2 > x && x2 < x + bmp.getWidth() && y2 > y && y2 < y + bmp.getHeight();
	}
}
