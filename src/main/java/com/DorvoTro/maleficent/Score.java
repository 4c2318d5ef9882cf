/*
 * Shows the stored high score from the "Myshared" preferences file under "shareString", the same
 * file and key the game writes at game over. It shows "0" if nothing is stored yet.
 */
package com.DorvoTro.maleficent;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

public class Score extends Activity {

	SharedPreferences somedata,somedata1,somedata2;
	TextView tvxhealsy,tvxhmedium,tvxhard;
	public static String filename="Myshared",filename1="Myshared1",filename2="Myshared2";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score);
		intinitiliza();
		somedata=getSharedPreferences(filename, MODE_PRIVATE);
		
		String datareturn=somedata.getString("shareString", "0");
		tvxhealsy.setText(datareturn);
	}
	public void intinitiliza(){
		tvxhealsy=findViewById(R.id.tvxheasy);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Leaving this screen finishes it, so returning to it reads the score again.
		finish();
	}
}
