package com.talrator.lwp.host;

import android.preference.Preference;
import android.preference.PreferenceGroup;

import com.talrator.lwp.main.LiveWallpaperSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Stand-in for the wallpaper picker that opens the settings screen: it starts the settings activity
 * the way Android does and, having no screen, prints each preference with its saved value.
 * Start: mvn -q test -Dtest=SettingsHost
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsHost {
	public static LiveWallpaperSettings start() {
		return Robolectric.buildActivity(LiveWallpaperSettings.class).setup().get();
	}

	/** Opens a preference as a tap on it does. */
	@SuppressWarnings("deprecation")
	public static void open(LiveWallpaperSettings pActivity, String pKey) {
		pActivity.findPreference(pKey).performClick(pActivity.getPreferenceScreen());
	}

	@SuppressWarnings("deprecation")
	public static String picture(LiveWallpaperSettings pActivity) {
		StringBuilder out = new StringBuilder();
		describe(pActivity.getPreferenceScreen(), "", out);
		return out.toString();
	}

	private static void describe(Preference pPreference, String pIndent, StringBuilder pOut) {
		pOut.append(pIndent).append(pPreference.getTitle());
		if (pPreference.getSummary() != null)
			pOut.append(" - ").append(pPreference.getSummary());
		if (pPreference.getKey() != null && pPreference.getSharedPreferences().contains(pPreference.getKey()))
			pOut.append(" = ").append(pPreference.getSharedPreferences().getAll().get(pPreference.getKey()));
		pOut.append('\n');
		if (pPreference instanceof PreferenceGroup) {
			PreferenceGroup group = (PreferenceGroup) pPreference;
			for (int i = 0; i < group.getPreferenceCount(); i++)
				describe(group.getPreference(i), pIndent + "  ", pOut);
		}
	}

	@Test
	public void run() {
		System.out.print(picture(start()));
	}
}
