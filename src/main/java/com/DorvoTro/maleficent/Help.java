/*
 * Inflates the activity_help layout and holds no state of its own.
 */
package com.DorvoTro.maleficent;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows how the game is played.
 */
public class Help extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
	}
}
