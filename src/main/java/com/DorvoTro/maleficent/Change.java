package com.DorvoTro.maleficent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Splash screen shown before the game. onPause finishes it, so once the game screen opens, back
 * does not return here.
 */
public class Change extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change);
		
		// show this screen for five seconds, then open the game
		Thread timers=new Thread(){
			public void run(){
				
					try {
						sleep(5000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				finally{
					
					// In finally, so the game still opens if the sleep is interrupted, unless the
					// user has left the splash (onPause finishes it). The action string must match
					// the game screen's intent filter.
					Intent i=new Intent("com.DorvoTro.maleficent.MAIN1");
					if (!isFinishing())
						startActivity(i);
				}
			}
		};
		timers.start();
	}
	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}
}
