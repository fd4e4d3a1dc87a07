/*
 * Runs a libGDX live wallpaper on Android and feeds it device and user state. At startup it copies
 * a bundled image into app storage and builds battery and clock broadcast receivers. It then
 * starts the engine with a LiveWallpaperStarter, reads stored settings into that starter, and
 * registers the receivers. Later preference edits arrive through onSharedPreferenceChanged and are
 * forwarded key by key to the same starter, while the receivers push battery fractions and clock
 * changes to it. The battery and custom-background enable flags are cached in fields so the
 * battery receiver and the background handler can read them. onDestroy undoes the listener and
 * receiver registrations.
 */
package com.talrator.lwp.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.BatteryManager;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;

/**
 * Acts as its own preference listener, so the registration made in onCreateApplication has to be
 * removed with this same instance in onDestroy.
 */
public class LiveWallpaperAndroid extends AndroidLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Static so GetTempImageFile can build the path without an instance; it stays null until
	 * onCreateApplication assigns it.
	 */
	private static Context 			mContext				= null;

	/**
	 * Built in onCreateApplication and registered only at the end of it; onDestroy unregisters it.
	 */
	private BroadcastReceiver 		mBatteryInfoReceiver 	= null;
	/**
	 * One receiver serves both the time-changed and time-zone-changed broadcasts.
	 */
	private BroadcastReceiver		mTimeZoneChange			= null;

	/**
	 * The single engine listener for the whole service: passed to initialize and the target of
	 * every setting, battery and clock update.
	 */
	private final LiveWallpaperStarter 		mListener 		= new LiveWallpaperStarter();
	private SharedPreferences 	mSharedPrefs 				= null;

	/**
	 * Follow the device's locale and 12/24-hour setting as read once at startup; they are handed
	 * to the listener and never reassigned afterwards.
	 */
	private DateFormat 			mDateFormat 				= null;
	private DateFormat 			mTimeFormat 				= null;

	/**
	 * Cached copy of the battery setting, checked by the battery receiver on every broadcast;
	 * false until the stored settings load.
	 */
	private boolean mEnableBattery							= false;
	/**
	 * Cached custom-background flag; choosing a preset background in onSharedPreferenceChanged
	 * clears it.
	 */
	private boolean mEnableCustomBack							= false;
	
	/**
	 * Returns the same path the startup copy writes to, or null if called before
	 * onCreateApplication has set mContext.
	 */
	public static String GetTempImageFile ()
	{
		String tempFile = null;
		if (mContext != null)
		{
			tempFile = mContext.getFilesDir ()+"/temp.jpg";
		}
		return tempFile;
	}

	@Override
	public void onCreateApplication()
	{
		super.onCreateApplication();
		// Compass, accelerometer and wakelock stay off, while touch events are passed through to
		// the wallpaper.
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useCompass = false;
		cfg.useWakelock = false;
		cfg.useAccelerometer = false;
		cfg.getTouchEventsForLiveWallpaper = true;

		// The application context is stored in the static field and also used to register and
		// unregister the receivers.
		mContext = getApplicationContext();

		// Copy the bundled image to the temp file if it is not there yet
		AssetManager am = getAssets();
		// The asset stream is opened even when the copy is skipped, and try-with-resources closes
		// it either way.
		try (InputStream is = am.open("db.jpg"))
		{
			File updatedFile = new File(mContext.getFilesDir(), "temp.jpg");
			// Copies only when the file is missing, so an existing temp.jpg is never overwritten
			// by the bundled image.
			if (!updatedFile.exists())
			{
				try (OutputStream os = new FileOutputStream(updatedFile))
				{
					byte[] buffer = new byte[1024];
					int length = 0;
					// Copies in 1024-byte chunks until read returns -1 at end of stream; a
					// 2500-byte asset is written as 1024, 1024, then 452 bytes.
					while ((length = is.read(buffer)) > 0)
					{
						os.write(buffer, 0, length);
					}
				}
				catch (IOException e)
				{
					// A partial copy is removed, so the next start copies again.
					updatedFile.delete();
					// Rethrown to the outer catch, which only logs, so startup continues without
					// the image file.
					throw e;
				}

				// The false argument grants write permission to all users, not just the owner.
				updatedFile.setWritable (true, false); // set to not protected so we can add new data to it
			}
		}
		catch (Exception e)
		{
			Log.e (this.getClass().getSimpleName(), "ERROR IMAGE LOAD AND WRITE: "+e.toString());
		}

		if (mContext != null)
		{
			mBatteryInfoReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context context, Intent batteryStatus)
				{
					// Battery broadcasts are ignored while the setting is off, so the listener
					// gets no updates then.
					if (mEnableBattery == true)
					{
						int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
						int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

						// A fraction, not a percentage: level 45 with scale 100 gives 0.45.
						float percent = (float)level/(float)scale;

						if (mListener != null && mEnableBattery == true)	// double check
						{
							mListener.UpdateBatteryStatus(percent);
						}
					}
				}
			};

			mTimeZoneChange = new BroadcastReceiver()
			{
				@Override
				public void onReceive (Context context, Intent intent)
				{
					String action = intent.getAction ();
					// Each of the two actions is registered with its own filter below; this check
					// accepts either one and ignores any other action.
					if (action != null && (action.contentEquals(Intent.ACTION_TIME_CHANGED) || action.contentEquals(Intent.ACTION_TIMEZONE_CHANGED)))
					{
						mListener.ManualTimeChange();
					}
				}
			};

			mDateFormat 			= android.text.format.DateFormat.getDateFormat(mContext);
			mTimeFormat 			= android.text.format.DateFormat.getTimeFormat(mContext);
		}

		// create the live wallpaper engine
		initialize(mListener, cfg);

		// Now check and load any preference settings

		try
		{
			// All settings come from this private file, and registering before the reads means
			// later edits reach onSharedPreferenceChanged.
			mSharedPrefs = getSharedPreferences("UU_VBS_LWP_SETTINGS", Context.MODE_PRIVATE);
			mSharedPrefs.registerOnSharedPreferenceChangeListener(this);

			mEnableBattery     = mSharedPrefs.getBoolean("settings_battery", false);
			mEnableCustomBack = mSharedPrefs.getBoolean("custom_background_enable_image", false);

			// List settings are stored as strings and parsed here. A value that is not a number
			// throws, the catch below logs it, and none of the listener calls after the failing
			// line are made.
			int detail 					= Integer.parseInt (mSharedPrefs.getString ("display_detail_type_settings", "1"));
			int timeDisplays 			= Integer.parseInt (mSharedPrefs.getString ("settings_time_displays",       "1"));
			int batteryDisplays 		= Integer.parseInt (mSharedPrefs.getString ("settings_battery_displays",    "1"));
			int background 				= Integer.parseInt (mSharedPrefs.getString ("settings_background_image",    "1"));
			int bubbleTypes 			= Integer.parseInt (mSharedPrefs.getString ("settings_bubble_image",        "1"));
			boolean bubbleEnable 		=  mSharedPrefs.getBoolean ("settings_bubbles_enable", true);
			boolean bubbleTap 			=  mSharedPrefs.getBoolean ("settings_bubbles_tap",    true);
			boolean bubblePop 			=  mSharedPrefs.getBoolean ("settings_bubbles_pop",    true);
			boolean bubbleRotate 		=  mSharedPrefs.getBoolean ("settings_bubbles_rotate", false);
			boolean enableDate 			=  mSharedPrefs.getBoolean ("settings_datetime_date",  false);
			boolean enableTime 			=  mSharedPrefs.getBoolean ("settings_datetime_time",  false);
			int numberOfBubbles 		=  mSharedPrefs.getInt ("settings_numberOfBubbles", 12);
			int numberOfBubbleKinds 	=  mSharedPrefs.getInt ("settings_kindOfBubbles", 3);

			// Pushes each stored value to the listener, the same calls onSharedPreferenceChanged
			// makes for single keys.
			mListener.UpdateDetailLevel (detail);
			mListener.UpdateTimeDisplay (timeDisplays);
			mListener.UpdateBatteryDisplay (batteryDisplays);
			mListener.UpdateBackground (background);
			mListener.UpdateBubbles (bubbleTypes);
			mListener.SetEnableBubbles (bubbleEnable);
			mListener.SetEnableTapEvent (bubbleTap);
			mListener.SetEnablePop (bubblePop);
			mListener.SetEnableRotate (bubbleRotate);
			mListener.SetNumberOfBubbles(numberOfBubbles);
			mListener.SetNumberOfBubbleKinds(numberOfBubbleKinds);

			mListener.SetTimeFormat(mTimeFormat);
			mListener.SetDateFormat(mDateFormat);
			mListener.SetEnableDate(enableDate);
			mListener.SetEnableTime(enableTime);
			mListener.SetEnableBattery (mEnableBattery);
			mListener.SetEnableCustomBack (mEnableCustomBack);
		}
		catch (Exception e)
		{
			Log.e (this.getClass ().getSimpleName(), "ERROR IN SETTINGS ");
		}


		if (mContext != null)
		{
			// Registered only after the settings load, so mEnableBattery already holds its stored
			// value when the first battery broadcast arrives. ACTION_BATTERY_CHANGED is sticky, so
			// registering delivers the current status at once.
			mContext.registerReceiver(mBatteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			mContext.registerReceiver(mTimeZoneChange,new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
			mContext.registerReceiver(mTimeZoneChange,new IntentFilter(Intent.ACTION_TIME_CHANGED));
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
	{
		// Each key has its own block: it rereads the value from mSharedPrefs, commits that value
		// back, logs if the commit throws, then forwards it to the listener. Only one block can
		// match a given key.
		if (key.equals ("custom_background_enable_image") == true)
		{
			// The field is updated as well, because the preset-background block below reads it.
			mEnableCustomBack = mSharedPrefs.getBoolean("custom_background_enable_image", false);
			try 
			{
				mSharedPrefs.edit().putBoolean("custom_background_enable_image", mEnableCustomBack).commit();
			} 
			catch (Exception e) 
			{
				Log.e (this.getClass ().getSimpleName(), "ERROR SHARED PREF::CUSTOM_BACKGROUND_ENABLE_PREF_KEY: "+mEnableCustomBack);
			}
			
			mListener.SetEnableCustomBack (mEnableCustomBack);
		}

		if (key.equals ("settings_battery") == true)
		{
			// Updating the field here is what switches the battery receiver on or off.
			mEnableBattery = mSharedPrefs.getBoolean("settings_battery", false);
			try 
			{
				mSharedPrefs.edit().putBoolean("settings_battery", mEnableBattery).commit();
			} 
			catch (Exception e) 
			{
				Log.e (this.getClass ().getSimpleName(), "ERROR SHARED PREF::BATTERY_PREF_KEY: "+mEnableBattery);
			}

			mListener.SetEnableBattery (mEnableBattery);
		}

		if (key.equals ("settings_bubbles_pop") == true)
		{
			boolean state = mSharedPrefs.getBoolean ("settings_bubbles_pop", false);
			try 
			{
				mSharedPrefs.edit().putBoolean("settings_bubbles_pop", state).commit();
			} 
			catch (Exception e) 
			{
				Log.e (this.getClass ().getSimpleName(), "ERROR SHARED PREF::BUBBLEPOP_PREF_KEY: "+state);
			}


			mListener.SetEnablePop (state);
		}

		if (key.equals ("settings_bubbles_rotate") == true)
		{
			boolean state = mSharedPrefs.getBoolean ("settings_bubbles_rotate", false);
			try 
			{
				mSharedPrefs.edit().putBoolean("settings_bubbles_rotate", state).commit();
			} 
			catch (Exception e) 
			{
				Log.e (this.getClass ().getSimpleName(), "ERROR SHARED PREF::BUBBLEROTATE_PREF_KEY: "+state);
			}

			mListener.SetEnableRotate (state);
		}

		if (key.equals ("settings_bubbles_tap") == true)
		{
			boolean state = mSharedPrefs.getBoolean ("settings_bubbles_tap", true);
			try 
			{
				mSharedPrefs.edit().putBoolean("settings_bubbles_tap", state).commit();
			} 
			catch (Exception e) 
			{
				Log.e (this.getClass ().getSimpleName(), "ERROR SHARED PREF::BUBBLETAP_PREF_KEY: "+state);
			}

			mListener.SetEnableTapEvent (state);
		}

		if (key.equals ("settings_bubbles_enable") == true)
		{
			boolean state = mSharedPrefs.getBoolean ("settings_bubbles_enable", true);
			try 
			{
				mSharedPrefs.edit().putBoolean("settings_bubbles_enable", state).commit();
			} 
			catch (Exception e) 
			{
				Log.e (this.getClass ().getSimpleName(), "ERROR SHARED PREF::BUBBLE_ENABLE_PREF_KEY: "+state);
			}

			mListener.SetEnableBubbles (state);
		}

		if (key.equals ("settings_datetime_date") == true)
		{
			boolean state = mSharedPrefs.getBoolean ("settings_datetime_date", false);
			try 
			{
				mSharedPrefs.edit().putBoolean("settings_datetime_date", state).commit();
			} 
			catch (Exception e) 
			{
				Log.e (this.getClass ().getSimpleName(), "ERROR SHARED PREF::DATE_PREF_KEY: "+state);
			}

			mListener.SetEnableDate (state);
		}

		if (key.equals ("settings_datetime_time") == true)
		{
			boolean state = mSharedPrefs.getBoolean ("settings_datetime_time", false);
			try 
			{
				mSharedPrefs.edit().putBoolean("settings_datetime_time", state).commit();
			} 
			catch (Exception e) 
			{
				Log.e (this.getClass ().getSimpleName(), "ERROR SHARED PREF::TIME_PREF_KEY: "+state);
			}

			mListener.SetEnableTime (state);
		}

		if (key.equals ("display_detail_type_settings") == true)
		{
			int level = Integer.parseInt (mSharedPrefs.getString ("display_detail_type_settings", "1"));
			try 
			{
				// Parsed to int and written back as decimal text, so a stored "02" becomes "2".
				mSharedPrefs.edit().putString("display_detail_type_settings", Integer.toString (level)).commit();
			} 
			catch (Exception e) 
			{
				Log.e (this.getClass ().getSimpleName(), "ERROR SHARED PREF::DISPLAY_DETAIL_LEVEL_KEY: "+level);
			}

			mListener.UpdateDetailLevel (level);
		}

		if (key.equals ("settings_time_displays") == true)
		{
			int timeDisplays = Integer.parseInt (mSharedPrefs.getString ("settings_time_displays", "1"));
			try 
			{
				mSharedPrefs.edit().putString("settings_time_displays", Integer.toString (timeDisplays)).commit();
			} 
			catch (Exception e) 
			{
				Log.e (this.getClass ().getSimpleName(), "ERROR SHARED PREF::TIME_DISPLAYS_PREF_KEY: "+timeDisplays);
			}

			mListener.UpdateTimeDisplay (timeDisplays);
		}

		if (key.equals ("settings_battery_displays") == true)
		{
			int batteryDisplays = Integer.parseInt (mSharedPrefs.getString ("settings_battery_displays", "1"));
			try 
			{
				mSharedPrefs.edit().putString("settings_battery_displays", Integer.toString (batteryDisplays)).commit();
			} 
			catch (Exception e) 
			{
				Log.e (this.getClass ().getSimpleName(), "ERROR SHARED PREF::BATTERY_DISPLAYS_PREF_KEY: "+batteryDisplays);
			}

			mListener.UpdateBatteryDisplay (batteryDisplays);
		}

		if (key.equals ("settings_background_image") == true)
		{
			int background = Integer.parseInt (mSharedPrefs.getString ("settings_background_image", "1"));
			try 
			{
				mSharedPrefs.edit().putString("settings_background_image", Integer.toString (background)).commit();
			} 
			catch (Exception e) 
			{
				Log.e (this.getClass ().getSimpleName(), "ERROR SHARED PREF::BACKGROUND_PREF_KEY: "+background);
			}

			// Picking a preset background turns the custom image off. That commit changes the
			// stored value, so this callback runs again for custom_background_enable_image and
			// repeats SetEnableCustomBack(false).
			if (mEnableCustomBack == true)
			{
				mEnableCustomBack = false;
				try 
				{
					mSharedPrefs.edit().putBoolean("custom_background_enable_image", mEnableCustomBack).commit();
				} 
				catch (Exception e) 
				{
					Log.e (this.getClass ().getSimpleName(), "ERROR SHARED PREF::CUSTOM_BACKGROUND_ENABLE_PREF_KEY: "+mEnableCustomBack);
				}
				
				mListener.SetEnableCustomBack (mEnableCustomBack);
			}

			mListener.UpdateBackground (background);
		}

		if (key.equals ("settings_bubble_image") == true)
		{
			int bubbleTypes = Integer.parseInt (mSharedPrefs.getString ("settings_bubble_image", "1"));
			try 
			{
				mSharedPrefs.edit().putString("settings_bubble_image", Integer.toString (bubbleTypes)).commit();
			} 
			catch (Exception e) 
			{
				Log.e (this.getClass ().getSimpleName(), "ERROR SHARED PREF::BUBBLE_TYPES_PREF_KEY: "+bubbleTypes);
			}

			mListener.UpdateBubbles (bubbleTypes);
		}

		if (key.equals ("settings_numberOfBubbles") == true)
		{
			// Stored as an int, unlike the list settings, so no parsing is needed; the default of
			// 12 matches the one used at startup.
			int numberOfBubbles = mSharedPrefs.getInt ("settings_numberOfBubbles", 12);
			try 
			{
				mSharedPrefs.edit().putInt("settings_numberOfBubbles", numberOfBubbles).commit();
			} 
			catch (Exception e) 
			{
				Log.e (this.getClass ().getSimpleName(), "ERROR SHARED PREF::NUMBER_OF_BUBBLES_PREF_KEY: "+numberOfBubbles);
			}

			mListener.SetNumberOfBubbles(numberOfBubbles);
		}

		if (key.equals ("settings_kindOfBubbles") == true)
		{
			// The default of 3 matches the one used at startup.
			int numberOfKinds = mSharedPrefs.getInt ("settings_kindOfBubbles", 3);
			try 
			{
				mSharedPrefs.edit().putInt("settings_kindOfBubbles", numberOfKinds).commit();
			} 
			catch (Exception e) 
			{
				Log.e (this.getClass ().getSimpleName(), "ERROR SHARED PREF::NUMBER_OF_BUBBLE_KINDS_PREF_KEY: "+numberOfKinds);
			}

			mListener.SetNumberOfBubbleKinds(numberOfKinds);
		}

	}

	@Override
	public void onDestroy()
	{
		// Set to null after unregistering, so a second call skips this block.
		if (mSharedPrefs != null)
		{
			mSharedPrefs.unregisterOnSharedPreferenceChangeListener(this);
			mSharedPrefs = null;
		}

		if (mContext != null)
		{
			// Both receivers are unregistered before super.onDestroy(); mContext is static and is
			// not cleared here.
			mContext.unregisterReceiver(mTimeZoneChange);
			mContext.unregisterReceiver(mBatteryInfoReceiver);
		}
		super.onDestroy();
	}
}
