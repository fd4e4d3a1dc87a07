/*
 * Tests the settings screen started as Android would start it. Each preference is opened through
 * SettingsHost, and its dialog is driven the way a user would. The saved value is then read from
 * the same preference file the wallpaper uses. The last test starts a wallpaper host next to the
 * screen to show a saved value reaching it.
 */
package com.talrator.lwp.main;

import static com.talrator.lwp.main.LiveWallpaperAndroidTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrator.lwp.host.SettingsHost;
import com.talrator.lwp.host.WallpaperHost;
import com.talrator.lwp.vividbubbles.Bubble;
import com.talrator.lwp.vividbubbles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** What the settings screen does, through the activity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class LiveWallpaperSettingsTest {
	/**
	 * JUnit makes a new test instance for each test, so every test gets a fresh activity.
	 */
	private final LiveWallpaperSettings mActivity = SettingsHost.start();

	private Dialog open(String pKey) {
		SettingsHost.open(mActivity, pKey);
		// Idling the main looper lets the dialog show before it is returned.
		ShadowLooper.idleMainLooper();
		return ((DialogPreference) mActivity.findPreference(pKey)).getDialog();
	}

	private void choose(Dialog pDialog, int pRow) {
		ListView list = ((AlertDialog) pDialog).getListView();
		// Clicking a row's view stands for the user's tap, and the idle lets the dialog process
		// it.
		list.performItemClick(list.getAdapter().getView(pRow, null, list), pRow, pRow);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void pickersListEachEntryWithItsIconHighlightTheCurrentOneAndSaveTheChoice() {
		// Each pair holds a key and its number of rows. That number is also the value the last row
		// saves, as a string.
		for (String[] picker : new String[][] { { "settings_background_image", "13" }, { "settings_bubble_image", "4" } }) {
			Dialog dialog = open(picker[0]);
			ListView list = ((AlertDialog) dialog).getListView();
			ListAdapter rows = list.getAdapter();
			int count = Integer.parseInt(picker[1]);
			assertEquals(count, rows.getCount());
			int firstIcon = picker[0].contains("background") ? R.drawable.bg1 : R.drawable.bubble1;
			for (int i = 0; i < count; i++) {
				View row = rows.getView(i, null, list);
				ImageView icon = row.findViewById(R.id.listitem_icon);
				// Row 0 uses the R constant; the others are looked up by name, so row i shows bg
				// or bubble followed by i + 1.
				int expected = i == 0 ? firstIcon : mActivity.getResources().getIdentifier(
						(picker[0].contains("background") ? "bg" : "bubble") + (i + 1), "drawable", mActivity.getPackageName());
				assertEquals(expected, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
				// With nothing saved, only the first row has the white background of the current
				// choice.
				assertEquals(i == 0, row.getBackground() instanceof ColorDrawable
						&& ((ColorDrawable) row.getBackground()).getColor() == Color.WHITE);
			}
			assertEquals(mActivity.getString(picker[0].contains("background") ? R.string.displayed_bgd2
					: R.string.displayed_bubbles2), ((TextView) rows.getView(1, null, list).findViewById(R.id.listitem_text)).getText());
			choose(dialog, count - 1);
			assertEquals(picker[1], prefs().getString(picker[0], null));
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void seekBarsShowTheCountSaveItOnOkAndKeepTheOldOneOnCancel() {
		// Each row holds a key, its default count, the bar's maximum and the count to save.
		// Progress is the count minus 3, so a default of 12 sits at 9 and a maximum of 39 allows
		// 42 bubbles.
		for (Object[] bar : new Object[][] { { "settings_numberOfBubbles", 12, 39, 20 }, { "settings_kindOfBubbles", 3, 5, 8 } }) {
			String key = (String) bar[0];
			AlertDialog dialog = (AlertDialog) open(key);
			SeekBar seek = dialog.findViewById(R.id.theseekbar);
			TextView label = dialog.findViewById(R.id.bartext);
			assertEquals(bar[1] + " bubbles", label.getText().toString());
			assertEquals(bar[2], seek.getMax());
			assertEquals((Integer) bar[1] - 3, seek.getProgress());
			seek.setProgress(0);
			assertEquals("3 bubbles", label.getText().toString());
			// Cancel leaves the key unsaved even though the bar was moved.
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			ShadowLooper.idleMainLooper();
			assertFalse(prefs().contains(key));

			dialog = (AlertDialog) open(key);
			seek = dialog.findViewById(R.id.theseekbar);
			seek.setProgress((Integer) bar[3] - 3);
			assertEquals(bar[3] + " bubbles", ((TextView) dialog.findViewById(R.id.bartext)).getText().toString());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(bar[3], prefs().getInt(key, 0));
		}
	}

	@Test
	public void listsAndCheckBoxesSaveUnderTheirKeys() {
		// Each row holds a key, the row to pick and the string that row saves.
		for (Object[] list : new Object[][] { { "display_detail_type_settings", 0, "2" },
				{ "settings_time_displays", 2, "3" }, { "settings_battery_displays", 1, "2" } }) {
			choose(open((String) list[0]), (Integer) list[1]);
			assertEquals(list[2], prefs().getString((String) list[0], null));
		}
		for (String key : new String[] { "settings_battery", "settings_bubbles_enable", "settings_bubbles_tap",
				"settings_bubbles_pop", "settings_bubbles_rotate", "settings_datetime_date", "settings_datetime_time",
				"custom_background_enable_image" }) {
			CheckBoxPreference box = (CheckBoxPreference) mActivity.findPreference(key);
			// The box must match the stored value, read with false as the default, and each click
			// must flip it.
			boolean before = prefs().getBoolean(key, false);
			assertEquals(before, box.isChecked());
			box.performClick(mActivity.getPreferenceScreen());
			assertEquals(!before, prefs().getBoolean(key, before));
		}
	}

	@Test
	public void creditsShowTheirTextAndCloseOnATap() {
		Dialog dialog = open("credits");
		TextView text = dialog.findViewById(R.id.credits_text);
		assertEquals(mActivity.getString(R.string.credits_dial_thanks), text.getText().toString());
		text.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void buyButtonRecordsThePurchaseAndCloseButtonOnlyCloses() {
		// The close button only closes the dialog, without writing lol_buy. The buy button writes
		// true and closes it.
		Dialog dialog = open("buy");
		dialog.findViewById(R.id.buy_close_but).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(prefs().contains("lol_buy"));

		dialog = open("buy");
		dialog.findViewById(R.id.buy_but).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(prefs().getBoolean("lol_buy", false));
	}

	@Test
	public void aValueSavedHereReachesTheRunningWallpaper() {
		// The wallpaper and the screen share one preference file, so the count saved on OK
		// rebuilds the running scene with 30 bubbles.
		WallpaperHost host = WallpaperHost.start(1280, 720);
		try {
			AlertDialog dialog = (AlertDialog) open("settings_numberOfBubbles");
			((SeekBar) dialog.findViewById(R.id.theseekbar)).setProgress(30 - 3);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertEquals(30, LiveWallpaperAndroidTest.all(host, LiveWallpaperAndroidTest.ready(host), Bubble.class).size());
		} finally {
			host.stop();
		}
	}
}
