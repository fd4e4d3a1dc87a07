/*
 * Acts as the libGDX Game for an Android live wallpaper. It creates one LiveWallpaperScreen and
 * relays wallpaper events and settings to it. Every setting is cached here, and each setter stores
 * its value first, then forwards it only if the screen exists. Values set before create() are
 * therefore kept, and create() replays them all onto the new screen. Scroll and preview events
 * from the wallpaper host are passed to the screen, which re-fits its camera.
 */
package com.talrator.lwp.main;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.talrator.lwp.SceneControl;

import java.text.DateFormat;

/*
 * WallPaperApplication
 */
public class LiveWallpaperStarter extends Game implements AndroidWallpaperListener {

	/*
	 * データ
	 */
	private LiveWallpaperScreen	mScreen 			= null;
	/**
	 * Passed on to the screen, which skips the NONE level and rebuilds only when the level
	 * changes.
	 */
	protected int				mDetailLevel		= SceneControl.DetailLevel.MEDIUM;
	protected boolean			mIsPreview			= false;

	/**
	 * Each default equals the screen's own default. On replay, only values changed before create()
	 * cause the screen to rebuild.
	 */
	private int					mBatteryDisplay		= 1;
	private int					mTimeDisplay		= 1;
	private int 				mBubbleTypeId		= 1;
	private int					mBackgroundId		= 1;
	private float 				mBatteryStatus 		= 0;
	private boolean 			mEnableRotate		= false;
	private boolean 			mEnableTapEvent		= true;
	private boolean 			mEnablePop			= true;

	private boolean 			mEnableBubbles		= true;
	private int 				mNumberOfBubbles	= 12;
	private int 				mNumberOfBubbleKinds= 3;


	private boolean		mEnableDate			= false;
	private boolean		mEnableTime			= false;
	private boolean		mEnableBattery		= false;
	private boolean		mEnableCustomBack	= false;

	private DateFormat	mDateForm			= null;
	private DateFormat	mTimeForm			= null;

	@Override
	public void create() {
		// The constructor already builds a scene from default settings and installs the touch
		// handler.
		mScreen = new LiveWallpaperScreen(this);
		// libGDX calls show and resize on the screen here, so the camera is fitted to the real
		// surface before the settings are replayed.
		this.setScreen(mScreen);

		if(mScreen!=null){
			//設定値移行
			mScreen.UpdateDetailLevel(mDetailLevel);
			mScreen.UpdateTimeDisplay(mTimeDisplay);
			mScreen.UpdateBatteryDisplay(mBatteryDisplay);
			mScreen.SetEnableBubbles(	mEnableBubbles);
			mScreen.UpdateBackground(	mBackgroundId);
			mScreen.SetEnableCustomBack(mEnableCustomBack);
			mScreen.UpdateBubbles(	mBubbleTypeId);
			mScreen.SetEnableBattery(	mEnableBattery);
			mScreen.UpdateBatteryStatus(mBatteryStatus);
			mScreen.SetEnableTapEvent(mEnableTapEvent);
			mScreen.SetEnablePop(mEnablePop);
			mScreen.SetEnableRotate(mEnableRotate);
			mScreen.SetNumberOfBubbles(mNumberOfBubbles);
			mScreen.SetNumberOfBubbleKinds(mNumberOfBubbleKinds);

			mScreen.SetTimeFormat(mTimeForm);
			mScreen.SetDateFormat(mDateForm);
			mScreen.SetEnableDate(mEnableDate);
			mScreen.SetEnableTime(mEnableTime);
			// Preview runs last and re-fits the camera once more.
			mScreen.Preview(mIsPreview);
		}
	}

	/*
	 * 外部から呼ばれる、スクロールなどのイベントの事
	 * */
	@Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		if(mScreen!=null){
			// The screen ignores the offsets and only re-fits its camera.
			mScreen.OffsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
		}
	}

	@Override
	public void iconDropped(int x, int y) {
	}

	@Override
	public void previewStateChange(boolean isPreview) {
		//プレビューに切り替わる事
		mIsPreview=isPreview;
		if(mScreen!=null){
			mScreen.Preview(mIsPreview);
		}
	}


	public void SetEnableCustomBack(boolean pEnabled){
		// The same pattern is used by every setter here: always cache, and forward only when a
		// screen exists.
		mEnableCustomBack=pEnabled;
		if(mScreen!=null){
			mScreen.SetEnableCustomBack(mEnableCustomBack);
		}
	}

	public void SetEnablePop(boolean pEnabled){
		mEnablePop=pEnabled;
		if(mScreen!=null){
			mScreen.SetEnablePop(mEnablePop);
		}
	}

	public void SetEnableRotate(boolean pEnabled){
		mEnableRotate=pEnabled;
		if(mScreen!=null){
			mScreen.SetEnableRotate(mEnableRotate);
		}
	}

	public void UpdateTimeDisplay(int pDisplays){
		mTimeDisplay = pDisplays;
		if(mScreen!=null){
			mScreen.UpdateTimeDisplay(mTimeDisplay);
		}
	}
	public void UpdateBatteryDisplay(int pDisplays){
		mBatteryDisplay = pDisplays;
		if(mScreen!=null){
			mScreen.UpdateBatteryDisplay(mBatteryDisplay);
		}
	}
	public void UpdateDetailLevel(int pLevel){
		// A NONE level is cached as well, but the screen ignores it both now and when create()
		// replays it.
		mDetailLevel = pLevel;
		if(mScreen!=null){
			mScreen.UpdateDetailLevel(mDetailLevel);
		}
	}
	public void SetEnableBattery(boolean pEnabled){
		mEnableBattery = pEnabled;
		if(mScreen!=null){
			mScreen.SetEnableBattery(mEnableBattery);
		}
	}

	public void SetTimeFormat(DateFormat pTimeForm){
		mTimeForm = pTimeForm;
		if(mScreen!=null){
			mScreen.SetTimeFormat(mTimeForm);
		}
	}
	public void SetDateFormat(DateFormat pDateForm){
		mDateForm = pDateForm;
		if(mScreen!=null){
			mScreen.SetDateFormat(mDateForm);
		}
	}

	public void SetNumberOfBubbles(int pPieces){
		mNumberOfBubbles=pPieces;
		if(mScreen!=null){
			mScreen.SetNumberOfBubbles(mNumberOfBubbles);
		}
	}
	public void SetNumberOfBubbleKinds(int pPieces){
		mNumberOfBubbleKinds=pPieces;
		if(mScreen!=null){
			mScreen.SetNumberOfBubbleKinds(mNumberOfBubbleKinds);
		}
	}


	public void SetEnableBubbles(boolean pEnabled){
		mEnableBubbles=pEnabled;
		if(mScreen!=null){
			mScreen.SetEnableBubbles(mEnableBubbles);
		}
	}
	public void SetEnableDate(boolean pEnabled){
		mEnableDate=pEnabled;
		if(mScreen!=null){
			mScreen.SetEnableDate(mEnableDate);
		}
	}
	public void SetEnableTime(boolean pEnabled){
		mEnableTime=pEnabled;
		if(mScreen!=null){
			mScreen.SetEnableTime(mEnableTime);
		}
	}
	public void SetEnableTapEvent(boolean pEnabled){
		mEnableTapEvent=pEnabled;
		if(mScreen!=null){
			mScreen.SetEnableTapEvent(mEnableTapEvent);
		}
	}

	public void UpdateBatteryStatus(float pStatus){
		// The battery reading goes to the live scene without a rebuild and is cached for later
		// replay.
		mBatteryStatus=pStatus;
		if(mScreen!=null){
			mScreen.UpdateBatteryStatus(mBatteryStatus);
		}
	}


	public void UpdateBackground(int pBackgroundId){
		mBackgroundId=pBackgroundId;
		if(mScreen!=null){
			mScreen.UpdateBackground(mBackgroundId);
		}
	}
	public void UpdateBubbles(int pBubbleTypeId){
		mBubbleTypeId=pBubbleTypeId;
		if(mScreen!=null){
			mScreen.UpdateBubbles(mBubbleTypeId);
		}
	}

	public void ManualTimeChange(){
		// A one-off action with nothing to cache, so it is dropped if no screen exists yet.
		if(mScreen!=null){
			mScreen.ManualTimeChange();
		}
	}

}
