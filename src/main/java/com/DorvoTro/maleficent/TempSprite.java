/*
 * Draws a bitmap centred on the given point for LIFE frames, then takes itself out of the shared
 * list.
 */
package com.DorvoTro.maleficent;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.List;

/**
 * The blood splash left where an angel was tapped. It removes itself from temps after LIFE
 * frames; Main draws temps from the end, so that removal is safe.
 */
public class TempSprite {
	static final int LIFE = 15;
	private List<TempSprite> temps;
	private float x, y;
	private Bitmap bmp;
	private int life = LIFE;

	public TempSprite(List<TempSprite> temps, Main.GameView gameView, float x, float y,
			Bitmap bmp) {
		this.temps = temps;
		// Shifts the position by half the bitmap so that the given point is its centre.
		this.x = x - bmp.getWidth() / 2;
		this.y = y - bmp.getHeight() / 2;
		this.bmp = bmp;
	}

	public void onDraw(Canvas canvas) {
		// life is decremented before the test, so it reaches 0 on the 15th draw. The sprite is
		// removed then but still drawn that frame, which makes exactly LIFE draws.
		if (--life < 1) {
			temps.remove(this);
		}
		canvas.drawBitmap(bmp, x, y, null);
	}
}
