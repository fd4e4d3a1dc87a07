/*
 * Keeps an ordered list of scenes and passes each frame's update and draw, touch input and setting
 * changes on to them. It starts with one splash scene, and CreateScene adds a standard scene,
 * built from the stored settings, at the head of the list. With more than one scene, UpdateAll
 * finds the first ready scene in list order and asks every scene after it to finish, then removes
 * and releases the finished ones. mSceneNum caches the list size, and a value of 1 sends calls to
 * the head scene alone. Draw resets mLastFrame to the time Update read, so the delta a scene gets
 * is the time since the last drawn frame.
 */
package com.talrator.lwp;

import android.graphics.PointF;
import android.util.Log;
import android.util.SparseArray;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talrator.lwp.vividbubbles.SplashScreen;
import com.talrator.lwp.vividbubbles.StandardScene;

import java.text.DateFormat;
import java.util.Iterator;
import java.util.LinkedList;

public class SceneControl 
{
	/**
	 * Maps each DetailLevel value to an asset subfolder prefix; NONE maps to an empty prefix.
	 */
	public static final SparseArray<String> FOLDERS = new SparseArray<String>();
	static{
		FOLDERS.put(0,""); //NONE
		FOLDERS.put(1, "m/"); //MEDIUM
		FOLDERS.put(2, "h/"); //HIGH
	}
	
	 //Scene Data
	private PointF mSceneSize = null;
	private int mNumberOfBubbles = 12;
	private int mNumberOfBubbleKinds = 3;
	private int mTimeDisplay = 1;
	private int mBatteryDisplay = 1;
	private int mBackgroundId = 1;
	private int mBubbleTypeId = 1;
	private boolean mEnableBubbles = true;
	private boolean mEnablePop = true;
	private boolean mEnableRotate = false; 
	private boolean mEnableCustomBack = false;
	
	protected int mDetail = DetailLevel.MEDIUM;
	
	protected float mRawOffset = 0.0f;
	protected float mRealOffset = 0.0f;
	
	// Data
	LinkedList<Scene> mScenes = new LinkedList<Scene>();
	/**
	 * Cached mScenes.size(), refreshed by the constructor, CreateScene and UpdateAll's removal
	 * loop; every dispatch method checks it for 1 to pick the single-scene path.
	 */
	protected int mSceneNum = 0;
	protected long mLastFrame = 0L;
	protected long mCurrTime = 0L;
	/**
	 * Flipped on every Update, so scenes receive true and false on alternate frames.
	 */
	protected boolean mEvenFrame = false;
	
	//Constructor
	public SceneControl(PointF pSize, int pDetail,boolean pEnableCustomBack, boolean pEnableBubbles,int pNumberOfBubbles,
			int pBackgroundId, int pBatteryDisplay,int pTimeDisplay, int pBubbleTypeId, boolean pEnableRotate, 
			int pNumberOfBubbleKinds, boolean pEnablePop)
	{
		this.mDetail = pDetail;
		this.mSceneSize = pSize;
		this.mTimeDisplay = pTimeDisplay;
		this.mBatteryDisplay = pBatteryDisplay;
		this.mNumberOfBubbles = pNumberOfBubbles;
		this.mNumberOfBubbleKinds = pNumberOfBubbleKinds;
		this.mEnableRotate = pEnableRotate;
		this.mEnableCustomBack = pEnableCustomBack;
		this.mEnablePop = pEnablePop;
		this.mBackgroundId = pBackgroundId;
		this.mBubbleTypeId = pBubbleTypeId;
		this.mEnableBubbles = pEnableBubbles;	
		
		mLastFrame = System.currentTimeMillis();
		mScenes.clear();
		// The splash is the only scene at start, so mSceneNum becomes 1 and the single-scene path
		// is used.
		mScenes.addLast(new SplashScreen(this.mDetail, mSceneSize));
		mSceneNum = mScenes.size();
	}
	
	
	//Methods
	public void UpdateScene(PointF pSceneSize, boolean pAlignment)
	{
		this.mSceneSize = pSceneSize;
		if (mSceneNum == 1){
			mScenes.getFirst().UpdateScene(pSceneSize, pAlignment);
		}else{		
			for (Scene s : mScenes){
				s.UpdateScene(pSceneSize, pAlignment);
			}
		}
	}
	
	public void CreateScene(SceneType pType)
	{
		// Added at the head, so it is checked first in UpdateAll's ready scan and drawn before the
		// splash; the settings fields captured at construction feed it.
		mScenes.addFirst(new StandardScene(mDetail, mSceneSize, mEnableCustomBack, mEnableBubbles, mBubbleTypeId, mBackgroundId, mBatteryDisplay, mTimeDisplay, mNumberOfBubbles, mEnableRotate, mNumberOfBubbleKinds, mEnablePop));
		mSceneNum = mScenes.size();
	}
	
	protected void DestroyScene(Scene pScene)
	{
		pScene.Release();
	}
	
	public void Update()
	{
		if (mSceneNum == 1){
			UpdateOne();
		}else{
			UpdateAll();
		}
	}
	
	protected void UpdateOne()
	{
		mCurrTime = System.currentTimeMillis();
		mEvenFrame = !mEvenFrame;
		Scene scene = mScenes.getFirst();
		// A clock that moved backwards, or a gap over 30000 ms, moves the frame base to now and
		// lets scenes resync, so diffTime below always falls between 0 and 30000.
		if ( (mCurrTime < mLastFrame) || (mCurrTime > mLastFrame + (30 * 1000) ) )
		{
			mLastFrame = mCurrTime;
			scene.ManualTimeChange();
		}
		// Example: last draw at 1000 ms and now 1016 ms gives diffTime 16.
		long diffTime = mCurrTime - mLastFrame;
		if (scene.IsReady()){
			scene.Update(mCurrTime, diffTime, mEvenFrame);
		}
	}
	
	protected void UpdateAll()
	{
		mCurrTime = System.currentTimeMillis();
		mEvenFrame = !mEvenFrame;
		if ( (mCurrTime < mLastFrame) || (mCurrTime > mLastFrame + (30 * 1000) ) )
		{
			mLastFrame = mCurrTime;
			for (Scene s : mScenes){
				s.ManualTimeChange();
			}
		}
		boolean sceneIsWaiting = false;
		// Walks in list order: the first ready scene sets sceneIsWaiting, every scene after it is
		// asked to finish, and scenes before it that are not ready are left alone.
		for (Scene s : mScenes){
			if (sceneIsWaiting)
			{
				s.Finish();
			}else{
				if (s.IsReady()){
					sceneIsWaiting = true;
				}
			}
		}
		
		long diffTime = mCurrTime - mLastFrame;
		
		// Scenes that are not ready are skipped this frame.
		for (Scene s : mScenes){
			if (s.IsReady()){
				s.Update(mCurrTime, diffTime, mEvenFrame);
			}
		}
		
		//Remove All Finished
	     Iterator<Scene> iter = mScenes.listIterator();
	     while(iter.hasNext()){
	    	 Scene s = iter.next();
	    	 if (s.IsFinished()){
	    		 Log.d(s.getClass().getSimpleName(), "Finished, removing");
	    		 iter.remove();
	    		 DestroyScene(s);
	    		 mSceneNum = mScenes.size();
	    	 }
	     }
	}
	
	public void Draw(SpriteBatch pBatch)
	{
		if (mSceneNum == 1){
			mScenes.getFirst().Draw(pBatch);
		}else{
			for (Scene s : mScenes) {
				s.Draw(pBatch);
			}
		}
		// Moving the base to the time Update last read makes the next diffTime count from this
		// frame, so Draw has to follow Update.
		this.mLastFrame = this.mCurrTime;
	}
	

	public void ManualTimeChange()
	{
		// Restarts the frame base at now before telling the scenes, so the next delta counts from
		// this call.
		mLastFrame = System.currentTimeMillis();
		if (!mScenes.isEmpty()){
			if (mSceneNum == 1){
				mScenes.getFirst().ManualTimeChange();
			}else{
				for (Scene s : mScenes){
					s.ManualTimeChange();
				}
			}
		}
	}
	
	public void TouchEventHandler(float pX, float pY)
	{
		if (!mScenes.isEmpty()){
			if (mSceneNum == 1){
				mScenes.getFirst().TouchEventHandler(pX, pY);
			}else{
				for (Scene s : mScenes){
					s.TouchEventHandler(pX, pY);
				}
			}		
		}
	}
	
	public void SetTimeFormat(DateFormat pTimeForm)
	{
		if (!mScenes.isEmpty()){
			if (mSceneNum == 1){
				mScenes.getFirst().SetTimeFormat(pTimeForm);
			}else{
				for (Scene s : mScenes){
					s.SetTimeFormat(pTimeForm);
				}
			}		
		}
	}
	
	public void SetDateFormat(DateFormat pDateForm)
	{
		if (!mScenes.isEmpty()){
			if (mSceneNum == 1){
				mScenes.getFirst().SetDateFormat(pDateForm);
			}else{
				for (Scene s : mScenes){
					s.SetDateFormat(pDateForm);
				}
			}		
		}
	}
	
	public void SetEnableRotate(boolean pEnabled)
	{
		mEnableRotate = pEnabled;
		if (!mScenes.isEmpty()){
			if (mSceneNum == 1){
				mScenes.getFirst().SetEnableRotate(mEnableRotate);
			}else{
				for (Scene s : mScenes){
					s.SetEnableRotate(mEnableRotate);
				}
			}		
		}

	}
	public void SetEnableDate(boolean pEnabled)
	{
		if (!mScenes.isEmpty()){
			if (mSceneNum == 1){
				mScenes.getFirst().SetEnableDate(pEnabled);
			}else{
				for (Scene s : mScenes){
					s.SetEnableDate(pEnabled);
				}
			}		
		}
	}
	
	public void SetEnableTime(boolean pEnabled)
	{
		if (!mScenes.isEmpty()){
			if (mSceneNum == 1){
				mScenes.getFirst().SetEnableTime(pEnabled);
			}else{
				for (Scene s : mScenes){
					s.SetEnableTime(pEnabled);
				}
			}
		}
	}
	
	public void SetEnableBattery(boolean pEnabled)
	{
		if (!mScenes.isEmpty()){
			if (mSceneNum == 1){
				mScenes.getFirst().SetEnableBattery(pEnabled);
			}else{
				for (Scene s : mScenes){
					s.SetEnableBattery(pEnabled);
				}
			}	
		}
	}
	
	

	public void UpdateBatteryStatus(float pStatus)
	{
		if (!mScenes.isEmpty()){
			if (mSceneNum == 1){
				mScenes.getFirst().UpdateBatteryStatus(pStatus);
			}else{
				for (Scene s : mScenes){
					s.UpdateBatteryStatus(pStatus);
				}
			}
		}
	}
	
	public void SetScreenOffset(float pRealOffset, float pRawOffset)
	{
		this.mRawOffset = pRawOffset;
		this.mRealOffset = pRealOffset;
		// The offset is stored in fields as well; with several scenes only the ready ones receive
		// it.
		if (!mScenes.isEmpty()){
			if (mSceneNum == 1){
				mScenes.getFirst().SetScreenOffset(mRealOffset, mRawOffset);
			}else{
				for (Scene s : mScenes) {
					if (s.IsReady()){
						s.SetScreenOffset(mRealOffset, mRawOffset);
					}
				}	
			}
		}
	}
	
	public void Release()
	{
		for (Scene s : mScenes) {
			s.Release();
		}
		mScenes.clear();
	}
	
	//Types
	public class DetailLevel
	{
		/**
		 * These values are the keys used in FOLDERS.
		 */
		public static final int NONE = 0;
		public static final int MEDIUM = 1;
		public static final int HIGH = 2;	
	}
	
	public enum SceneType
	{
		SPLASH, 
		STANDARD,
	}
	
}
