/*
 * Menu screen that sends each of four image buttons to its own screen: play, scores, help and
 * settings. Play starts the splash by its action string, and the splash then opens the game.
 */
package com.DorvoTro.maleficent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends Activity implements View.OnClickListener{
	ImageButton  imeasy,immedium,immusic,imhelp,imscore,imhard;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Initialised before the buttons are found and wired.
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		initiliaza();
		imeasy.setOnClickListener(this);
		immusic.setOnClickListener(this);
		imhelp.setOnClickListener(this);
		imscore.setOnClickListener(this);
	}
	public void initiliaza(){
		imeasy=findViewById(R.id.imeasy);
		immusic=findViewById(R.id.immusic);
		imhelp=findViewById(R.id.imhelp);
		imscore=findViewById(R.id.imscore);
	}
	@Override
	public void onClick(View view) {
		// Only the four buttons given this listener can reach these cases.
		switch(view.getId()){
		case R.id.imeasy:
			Intent i=new Intent("com.DorvoTro.maleficent.CHANGE");
			startActivity(i);
			break;
		case R.id.imscore:
			Intent n=new Intent(MainActivity.this,Score.class);
			startActivity(n);
			break;
		case R.id.imhelp:
			Intent h=new Intent(MainActivity.this,Help.class);
			startActivity(h);
			break;
		case R.id.immusic:
			Intent k=new Intent(MainActivity.this,Setting.class);
			startActivity(k);
			break;
		default:
			break;
		}
	}

}
