package com.talrator.lwp.main;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.talrator.lwp.vividbubbles.R;

/**
 * The wallpaper's settings screen. Its preferences live in the file LiveWallpaperAndroid reads.
 */
public class LiveWallpaperSettings extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName("UU_VBS_LWP_SETTINGS");
		addPreferencesFromResource(R.layout.vividbubblessettings);
	}
}
