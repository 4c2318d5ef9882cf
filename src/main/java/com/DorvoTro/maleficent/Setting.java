/*
 * Binds one check box to the int "vloume" in the private preferences file named by filename.
 * onCreate reads the value, where 1 means checked and a missing value counts as 0, and each toggle
 * writes 1 or 0 straight back.
 */
package com.DorvoTro.maleficent;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Switches the music on or off. Main reads "vloume" from the same file, and 0 keeps it silent.
 */
public class Setting extends Activity implements CompoundButton.OnCheckedChangeListener {

	SharedPreferences somedata;
	CheckBox cbmusic;
	public static String filename="higher";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		cbmusic=findViewById(R.id.cbmusic);
		somedata=getSharedPreferences(filename, MODE_PRIVATE);
		cbmusic.setChecked(somedata.getInt("vloume", 0)==1);
		// The listener is attached only after setChecked, so restoring the saved state does not
		// write it again.
		cbmusic.setOnCheckedChangeListener(this);
	}
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		SharedPreferences.Editor editer=somedata.edit();
		editer.putInt("vloume", isChecked ? 1 : 0);
		// commit writes synchronously, so the value is stored by the time another screen reads it.
		editer.commit();
	}
}
