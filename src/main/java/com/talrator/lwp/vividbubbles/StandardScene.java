/*
 * Builds the bubble wallpaper scene. The constructor registers texture paths for the background,
 * the pop image, the bubble images, the battery icon and the character sheet, then loads them.
 * Init later turns those textures into a background and a list of bubbles in mObjects. The first
 * three bubbles are battery, date and time slots chosen by display codes, and the rest are plain
 * bubbles. Setters store each option in a field and push it to whichever slot bubble exists, so
 * options set before Init still reach the bubbles GenerateBubbles builds. Size changes and touches
 * go to every Bubble in mObjects.
 */
package com.talrator.lwp.vividbubbles;

import android.graphics.PointF;
import android.util.Log;
import android.util.SparseArray;

import com.talrator.lwp.DrawingInterface;
import com.talrator.lwp.Point3Df;
import com.talrator.lwp.Scene;
import com.talrator.lwp.main.LiveWallpaperAndroid;

import java.io.File;
import java.text.DateFormat;

public class StandardScene extends Scene {
	public static final int		MAIN_TYPES_OF_BUBBLES	= 5;
	public static final int		SUB_TYPES_OF_BUBBLES	= 8;
	public static final float	TEXT_EXTRA_SIZE			= 42.0f;

	private Background			mBackgroundObj			= null;

	private TimeBubble			mDigitalTimeBubble		= null;
	private AnalogTimeBubble	mAnalogTimeBubble		= null;
	private AnalogTimeBubble2	mAnalogMovingTimeBubble	= null;
	private DateBubble			mDateBubble				= null;

	private BatteryBubble		mBatteryBubble			= null;
	private AnalogBatteryBubble	mAnalogBatteryBubble	= null;
	private LargeBatteryBubble	mLargeBatteryBubble		= null;
	
	private boolean				mAlignment				= false;

	private int					mBatteryLevel			= 100;

	/**
	 * Total bubble count including the three slots; the constructor raises anything below 3 to 3,
	 * so the slots always fit.
	 */
	private int					mNumberOfBubbles		= 12;

	/**
	 * How many bubble textures plain bubbles cycle through; it must be positive once more than
	 * three bubbles are requested, because the index is taken modulo this value.
	 */
	private int					mNumberOfBubbleKinds	= 3;

	/**
	 * Selects the time bubble: 1 digital, 2 analog, 3 moving analog; any other value creates no
	 * time bubble.
	 */
	private int					mTimeDisplay			= 1;
	/**
	 * Selects the battery bubble: 1 text, 2 large with icon, 3 analog; any other value creates
	 * none.
	 */
	private int					mBatteryDisplay			= 1;

	/**
	 * Formats kept until the date and time bubbles exist, then handed to them in GenerateBubbles.
	 */
	private DateFormat			mDateForm				= null;
	private DateFormat			mTimeForm				= null;

	private boolean				mEnableCustomBack		= false;

	private boolean				mEnableRotate			= false;

	private boolean				mEnableBubbles			= true;

	private boolean				mEnablePop				= true;

	/**
	 * Cached display switches, applied to the slot bubbles when GenerateBubbles creates them and
	 * forwarded at once by the setters after that.
	 */
	private boolean				mEnableDate				= false;
	private boolean				mEnableTime				= false;
	private boolean				mEnableBattery			= false;

	/**
	 * Maps background ids 1 to 13 to file names that the constructor appends to the texture
	 * folder.
	 */
	public static final SparseArray<String> BACKGROUNDPATH = new SparseArray<String>();
	static {
		BACKGROUNDPATH.put(1, "background1.jpg");
		BACKGROUNDPATH.put(2, "background2.jpg");
		BACKGROUNDPATH.put(3, "background3.jpg");
		BACKGROUNDPATH.put(4, "background4.jpg");
		BACKGROUNDPATH.put(5, "background5.jpg");
		BACKGROUNDPATH.put(6, "background6.jpg");
		BACKGROUNDPATH.put(7, "background7.jpg");
		BACKGROUNDPATH.put(8, "background8.jpg");
		BACKGROUNDPATH.put(9, "background9.jpg");
		BACKGROUNDPATH.put(10, "background10.jpg");
		BACKGROUNDPATH.put(11, "background11.jpg");
		BACKGROUNDPATH.put(12, "background12.jpg");
		BACKGROUNDPATH.put(13, "background13.jpg");
	};

	// ===========================================================
	// Constructors
	// ===========================================================
	public StandardScene(int pDetail, PointF pSize, boolean pEnableCustomBack, boolean pEnableBubbles,
			int pBubbleTypeId, int pBackgroundId, int pBatteryDisplay, int pTimeDisplay,
			int pNumberOfBubbles, boolean pEnableRotate, int pNumberOfBubbleKinds, boolean pEnablePop)
	{
		super(pDetail, pSize);

		mEnableBubbles = pEnableBubbles;
		mEnableCustomBack = pEnableCustomBack;

		mTimeDisplay = pTimeDisplay;
		mBatteryDisplay = pBatteryDisplay;

		mEnablePop = pEnablePop;

		mNumberOfBubbles = pNumberOfBubbles;
		// Three bubbles are reserved for battery, date and time, so a request of 1 becomes 3.
		if (mNumberOfBubbles < 3)
			mNumberOfBubbles = 3;

		mNumberOfBubbleKinds = pNumberOfBubbleKinds;

		mEnableRotate = pEnableRotate;

		// A custom background uses the temp image file when it exists and db.jpg otherwise; a
		// failure is only logged, and no background path is registered.
		if (mEnableCustomBack) {
			try {
				File tempImageFile = new File(LiveWallpaperAndroid.GetTempImageFile());

				if (tempImageFile.exists()) {
					AddTexturePath("background", LiveWallpaperAndroid.GetTempImageFile(), true);
				}
				else {
					AddTexturePath("background", "db.jpg", false);
				}
			}
			catch (Exception e) {
				Log.e(this.getClass().getSimpleName(), "ERROR IMAGE LOAD AND WRITE: " + e.toString());
			}
		}
		else {
			AddTexturePath("background", GetTextureFolder() + BACKGROUNDPATH.get(pBackgroundId), false);
		}

		// add extra texture paths
		String bubbleTypeId = "_s" + pBubbleTypeId;
		if (mEnablePop) {
			AddTexturePath("kabumm", GetTextureFolder() + "bubble_pop" + bubbleTypeId + ".png", false);
		}
		if (mEnableBubbles) {
			for (int i = 0; i < mNumberOfBubbles; i++) {
				// The battery, date and time slots always take bubble1, bubble2 and bubble3; plain
				// bubbles cycle through the kinds, so 5 bubbles with 2 kinds register bubble1,
				// bubble2, bubble3, bubble2, bubble1.
				String name = "bubble" + ((i < 3 ? i : i % mNumberOfBubbleKinds) + 1);
				String path = name + bubbleTypeId + ".png";
				AddTexturePath(name, GetTextureFolder() + path, false);
			}
			AddTexturePath("batteryicon", GetTextureFolder() + "battery.png", false);
		}
		// The character sheet is registered even with bubbles off, and every path must be added
		// before LoadTextures runs at the end.
		AddTexturePath("chars", GetTextureFolder() + "chars.png", false);

		// load textures
		LoadTextures();
	}

	@Override
	protected void Init() {
		// If Background throws IllegalArgumentException the scene goes on without it;
		// mBackgroundObj stays null, which UpdateScene checks for.
		try {
			mBackgroundObj = new Background(mSceneSize, mSceneSize,
					new Point3Df(mSceneSize.x * .5f, mSceneSize.y * .5f, 0), GetTexture("background"));
			mBackgroundObj.SetAlignment(mAlignment, mEnableCustomBack);
			mObjects.add(mBackgroundObj);
		} catch (IllegalArgumentException e) {
			Log.e(this.getClass().getSimpleName(), e.toString());
		}

		if (mEnableBubbles)
			GenerateBubbles();
		super.Init();
	}

	@Override
	public void UpdateScene(PointF pSceneSize, boolean pAlignment) {
		// Layout is redone only when the size object or the alignment changes; the PointF is
		// compared by reference, so a different object with equal values still counts as a change.
		if ((mSceneSize != pSceneSize) || (mAlignment != pAlignment)) {
			SetSceneSize(pSceneSize);

			mAlignment = pAlignment;

			if (mBackgroundObj != null) {
				mBackgroundObj.SetSize(mSceneSize);
				mBackgroundObj.SetCenter(mSceneSize.x * .5f, mSceneSize.y * .5f, 0);
				mBackgroundObj.SetAlignment(mAlignment, mEnableCustomBack);
			}

			// Every object that is a Bubble gets the new size.
			for (DrawingInterface d : mObjects) {
				if (d instanceof Bubble && d != null)
					((Bubble) d).SetSceneSize(mSceneSize);
			}
		}
	}

	private void GenerateBubbles() {
		// At most one battery bubble is created, so at most one of the three battery fields is
		// non-null, and the setters and ShowBatteryLevel find it through null checks. Slot bubbles
		// are 242 units, plain ones 200.
		if (mBatteryDisplay == 1) {
			mBatteryBubble = new BatteryBubble(mSceneSize, 242.f, new Point3Df(0, 0, 0), GetTexture("bubble1"),
					GetTexture("kabumm"), GetTexture("chars"), mEnableRotate);
			mBatteryBubble.EnableTextDisplay(mEnableBattery);
			mObjects.add(mBatteryBubble);
		}
		else if (mBatteryDisplay == 2) {
			mLargeBatteryBubble = new LargeBatteryBubble(mSceneSize, 242.f, new Point3Df(0, 0, 0), GetTexture("bubble1"),
					GetTexture("kabumm"), GetTexture("batteryicon"), mEnableRotate);
			mLargeBatteryBubble.SetEnableDisplay(mEnableBattery);
			mObjects.add(mLargeBatteryBubble);
		}
		else if (mBatteryDisplay == 3) {
			mAnalogBatteryBubble = new AnalogBatteryBubble(mSceneSize, 242.f, new Point3Df(0, 0, 0), GetTexture("bubble1"),
					GetTexture("kabumm"), mEnableRotate);
			mAnalogBatteryBubble.SetEnableDisplay(mEnableBattery);
			mObjects.add(mAnalogBatteryBubble);
		}
		ShowBatteryLevel();
		// The date bubble is created whatever the display codes are, and always uses the bubble2
		// texture.
		mDateBubble = new DateBubble(mSceneSize, 242.f, new Point3Df(0, 0, 0), GetTexture("bubble2"),
				GetTexture("kabumm"), GetTexture("chars"), mEnableRotate);
		mDateBubble.SetDateFormat(mDateForm);
		mDateBubble.SetEnableDisplay(mEnableDate);
		mObjects.add(mDateBubble);

		if (mTimeDisplay == 1) {
			mDigitalTimeBubble = new TimeBubble(mSceneSize, 242.f, new Point3Df(0, 0, 0), GetTexture("bubble3"),
					GetTexture("kabumm"), GetTexture("chars"), mEnableRotate);
			mDigitalTimeBubble.SetTimeFormat(mTimeForm);
			mDigitalTimeBubble.SetEnableDisplay(mEnableTime);
			mObjects.add(mDigitalTimeBubble);
		}
		else if (mTimeDisplay == 2) {
			mAnalogTimeBubble = new AnalogTimeBubble(mSceneSize, 242.f, new Point3Df(0, 0, 0), GetTexture("bubble3"),
					GetTexture("kabumm"), mEnableRotate);
			mAnalogTimeBubble.SetEnableDisplay(mEnableTime);
			mObjects.add(mAnalogTimeBubble);
		}
		else if (mTimeDisplay == 3) {
			mAnalogMovingTimeBubble = new AnalogTimeBubble2(mSceneSize, 242.f, new Point3Df(0, 0, 0), GetTexture("bubble3"),
					GetTexture("kabumm"), mEnableRotate);
			mAnalogMovingTimeBubble.SetEnableDisplay(mEnableTime);
			mObjects.add(mAnalogMovingTimeBubble);
		}

		// Plain bubbles start at index 3 so they skip the slots; with 6 bubbles and 3 kinds,
		// indices 3, 4 and 5 give 0, 1 and 2, so bubble1, bubble2 and bubble3, names the
		// constructor registered.
		for (int i = 3; i < mNumberOfBubbles; i++) {
			int xth = (i % this.mNumberOfBubbleKinds);
			mObjects.add(new Bubble(mSceneSize, 200.f, new Point3Df(0, 0, 0),
					GetTexture("bubble" + (xth + 1)), GetTexture("kabumm"), mEnableRotate));
		}
	}

	@Override
	public void SetEnableRotate(boolean pEnabled) {
		mEnableRotate = pEnabled;
		// Updates every Bubble in mObjects and keeps the flag in the field.
		for (DrawingInterface d : mObjects) {
			if (d instanceof Bubble && d != null)
				((Bubble) d).SetEnableRotate(mEnableRotate);
		}
	}

	@Override
	public void SetEnableDate(boolean pEnabled) {
		mEnableDate = pEnabled;
		if (mDateBubble != null)
			mDateBubble.SetEnableDisplay(mEnableDate);
	}

	@Override
	public void SetEnableTime(boolean pEnabled) {
		mEnableTime = pEnabled;
		// Only one time bubble exists, so the other two checks find null.
		if (mDigitalTimeBubble != null)
			mDigitalTimeBubble.SetEnableDisplay(mEnableTime);
		if (mAnalogTimeBubble != null)
			mAnalogTimeBubble.SetEnableDisplay(mEnableTime);
		if (mAnalogMovingTimeBubble != null)
			mAnalogMovingTimeBubble.SetEnableDisplay(mEnableTime);
	}

	@Override
	public void SetTimeFormat(DateFormat pTimeForm) {
		mTimeForm = pTimeForm;

		// A null format is stored but not pushed to an existing bubble, which keeps its previous
		// format.
		if ((mDigitalTimeBubble != null) && (mTimeForm != null))
			mDigitalTimeBubble.SetTimeFormat(mTimeForm);
	}

	@Override
	public void SetDateFormat(DateFormat pDateForm) {
		mDateForm = pDateForm;

		// Same rule as SetTimeFormat: null is stored, not forwarded.
		if ((mDateBubble != null) && (mDateForm != null))
			mDateBubble.SetDateFormat(mDateForm);
	}

	@Override
	public void SetEnableBattery(boolean pEnabled) {
		mEnableBattery = pEnabled;
		// The level is not resent here, so a newly enabled display shows it after the next
		// UpdateBatteryStatus.
		if (mBatteryBubble != null)
			mBatteryBubble.EnableTextDisplay(mEnableBattery);
		if (mAnalogBatteryBubble != null)
			mAnalogBatteryBubble.SetEnableDisplay(mEnableBattery);
		if (mLargeBatteryBubble != null)
			mLargeBatteryBubble.SetEnableDisplay(mEnableBattery);
	}

	@Override
	public void UpdateBatteryStatus(float pBatteryStatus) {
		// pBatteryStatus is a fraction and the cast truncates, so 0.755 becomes 75.
		mBatteryLevel = (int) (100 * pBatteryStatus);
		ShowBatteryLevel();
	}

	// Hands mBatteryLevel to the battery bubble, also once GenerateBubbles has made it.
	private void ShowBatteryLevel() {
		// Nothing is sent while battery display is off; the text bubble gets the level padded with
		// spaces, so 75 becomes " 75% ", and the other two get the integer.
		if (mEnableBattery && (mBatteryBubble != null)) {
			String batteryPercentage = " " + mBatteryLevel + "% ";
			mBatteryBubble.SetText(batteryPercentage, mEnableBattery);
		}
		else if (mEnableBattery && (mAnalogBatteryBubble != null)) {
			mAnalogBatteryBubble.UpdateBatteryLevel(mBatteryLevel);
		}
		else if (mEnableBattery && (mLargeBatteryBubble != null)) {
			mLargeBatteryBubble.UpdateBatteryLevel(mBatteryLevel);
		}
	}

	@Override
	public void TouchEventHandler(float pX, float pY) {
		// Touches are ignored with bubbles off; otherwise each Bubble gets the point through
		// FlowPoint.
		if (mEnableBubbles) {
			for (DrawingInterface d : mObjects) {
				if (d instanceof Bubble && d != null)
					((Bubble) d).FlowPoint(pX, pY);
			}
		}
	}
	
}
