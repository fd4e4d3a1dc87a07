/*
 * Owns a list of drawings and their textures, split between an internal-file and an absolute-path
 * asset manager. Textures are registered by name with AddTexturePath, queued by LoadTextures and
 * polled by IsReady, which runs Init once both managers finish; until then Draw does nothing.
 * Finish asks every drawing to begin finishing. After that, Update advances only unfinished
 * drawings and IsFinished turns true when none remain. Many public setters have empty bodies for
 * subclasses to fill.
 */
package com.talrator.lwp;

import android.graphics.PointF;
import android.util.Log;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.AbsoluteFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.text.DateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

public class Scene {
	protected Vector<DrawingInterface>	mObjects;
	
	protected Point3Df					mLightSrc;
	
	protected long						mNextSecond;
	protected int						mTimeOffset;
	
	private Map<String, String>			mInternalPaths;
	private Map<String, String>			mExternalPaths;

	protected AssetManager				mInternalManager;
	protected AssetManager				mExternalManager;
	
	protected PointF					mSceneSize;
	protected float						mAspect;
	
	private boolean						mFinishing;
	private boolean						mFinished;
	
	protected boolean					mReady;
	
	private String						mTextureFolder;

	/**
	 * pDetail indexes SceneControl.FOLDERS and replaces the default taken from index 1. For a
	 * 480x800 scene the aspect is 0.6 and the light sits at (240, 400, 1000).
	 */
	public Scene(int pDetail, PointF pSceneSize) {
		mObjects			= new Vector<DrawingInterface>();
		
		mLightSrc			= new Point3Df();
		
		mNextSecond			= 0;
		mTimeOffset			= 0;
		
		mInternalPaths		= new HashMap<String, String>();
		mExternalPaths		= new HashMap<String, String>();

		mInternalManager	= new AssetManager(new InternalFileHandleResolver());
		mExternalManager	= new AssetManager(new AbsoluteFileHandleResolver());

		mSceneSize			= null;
		mAspect				= 0;
		
		mFinishing			= false;
		mFinished			= false;
		
		mReady				= false;
		
		mTextureFolder		= SceneControl.FOLDERS.get(1);
		
		mSceneSize			= pSceneSize;
		mTextureFolder		= SceneControl.FOLDERS.get(pDetail);
		
		mAspect				= mSceneSize.x / mSceneSize.y;
		mLightSrc			= new Point3Df(mSceneSize.x * 0.5f, mSceneSize.y * 0.5f, 1000.0f);
	}
	
	protected String GetTextureFolder() {
		return mTextureFolder;
	}
	
	public float GetAspect() {
		return mAspect;
	}
	
	public float GetSceneSizeX() {
		return mSceneSize.x;
	}
	
	public float GetSceneSizeY() {
		return mSceneSize.y;
	}
	
	/**
	 * Blocks until queued textures load, then tries the internal map before the external one.
	 * Returns null for an unknown name. If a manager throws, the name is removed from both maps
	 * and logged, so later calls also return null.
	 */
	protected Texture GetTexture(String pName) {
		String path = null;
		try {
			FinishLoading();
			path = mInternalPaths.get(pName);
			if(path != null)
				return mInternalManager.get(path);
			path = mExternalPaths.get(pName);
			if(path != null)
				return mExternalManager.get(path);
		} catch(GdxRuntimeException e) {
			mInternalPaths.remove(pName);
			mExternalPaths.remove(pName);
			Log.e(this.getClass().getSimpleName(), e.toString());
		}
		return null;
	}
	
	protected void AddTexturePath(String pName, String pPath, boolean pExternal) {
		if(pExternal) mExternalPaths.put(pName, pPath);
		else mInternalPaths.put(pName, pPath);
	}
	
	/**
	 * Compares references: passing the same PointF again does nothing, while a new object with
	 * equal values still recomputes. Drawings get the new light only through SetGlobalLight.
	 */
	public void SetSceneSize(PointF pSize) {
		if(mSceneSize != pSize) {
			mSceneSize = pSize;
			mAspect				= mSceneSize.x / mSceneSize.y;
			mLightSrc			= new Point3Df(mSceneSize.x * 0.5f, mSceneSize.y * 0.5f, 1000.0f);
		}
	}
	
	public final void Finish() {
		mFinishing = true;
		for(DrawingInterface d : mObjects)
			d.BeginFinish();
	}
	
	public final boolean IsFinished() {
		return mFinishing && mFinished;
	}
	
	protected void Init() {
		FinishLoading();
		ManualTimeChange();
		SetGlobalLight();
	}
	
	public void SetGlobalLight() {
		for(DrawingInterface d : mObjects) {
			d.SetGlobalLight(mLightSrc);
		}
	}
	
	public void ManualTimeChange() {
		TickTimeReset();
		
		// Offset of the default time zone from UTC in milliseconds at this instant, daylight
		// saving included.
		mTimeOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
	}
	
	public void UpdateScene(PointF pSize, boolean pAlignment) {
		
	}
	
	public void SetScreenOffset(float pRealOffset, float pRawOffset) {
		
	}
	
	public void Draw(SpriteBatch pBatch) {
		if(pBatch == null || !IsReady())
			return;
		
		for(DrawingInterface d : mObjects) {
			d.Draw(pBatch);
		}
	}
	
	public void TickTimeReset() {
		mNextSecond = 0;
	}
	
	
	
	/**
	 * Only queues the file; loading happens in the manager's update or finishLoading.
	 */
	protected void LoadTexture(String pFilename, AssetManager pManager) {
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.minFilter = Texture.TextureFilter.Linear;
		param.wrapU = Texture.TextureWrap.Repeat;
		param.wrapV = Texture.TextureWrap.Repeat;
		pManager.load(pFilename, Texture.class, param);
	}
	
	public void LoadTextures() {
		Set<Entry<String, String>> entries = mInternalPaths.entrySet();
		for(Entry<String, String> entry : entries) {
			LoadTexture(entry.getValue(), mInternalManager);
		}
		entries = mExternalPaths.entrySet();
		for(Entry<String, String> entry : entries) {
			LoadTexture(entry.getValue(), mExternalManager);
		}
	}
	
	/**
	 * Because of the &&, the external manager is polled only after the internal one reports done.
	 * A loading error leaves the scene not ready, so later calls keep polling. Once true, Init is
	 * not run again from here.
	 */
	public final boolean IsReady() {
		if(mReady == false) {
			try {
				mReady = mInternalManager.update() && mExternalManager.update();
			} catch (GdxRuntimeException e) {
				mReady = false;
			}
			if(mReady == true) {
				Init();
			}
		}
		return mReady;
	}
	
	public void finalize() throws Throwable {
		Release();
		super.finalize();
	}
	
	/**
	 * mFinished starts true and is cleared by any drawing not yet finished, which then gets its
	 * update, so an empty list finishes on the first call.
	 */
	public void Update(long pCurrentTime, long pDiffTime, boolean pEvenFrame) {
		if(mFinishing) {
			mFinished = true;
			for(DrawingInterface d : mObjects) {
				if(!d.IsFinished()) {
					mFinished = false;
					d.Update(pCurrentTime, pDiffTime);
				}
			}
			return;
		}
		
		for(DrawingInterface d : mObjects) {
			d.Update(pCurrentTime, pDiffTime);
		}
	}
	
	/**
	 * Releases every drawing, then clears the path maps and disposes the managers, leaving those
	 * four fields null.
	 */
	public void Release() {
		if(mObjects != null) {
			for(DrawingInterface d : mObjects) {
				if(d != null)
					d.Release();
			}
			mObjects.clear();
		}
		if(mInternalPaths != null)
			mInternalPaths.clear();
		mInternalPaths = null;
		if(mInternalManager != null)
			mInternalManager.dispose();
		mInternalManager = null;
		if(mExternalPaths != null)
			mExternalPaths.clear();
		mExternalPaths = null;
		if(mExternalManager != null)
			mExternalManager.dispose();
		mExternalManager = null;
	}

	public void TouchEventHandler(float pX, float pY) {
	}
	
	public void SetTimeFormat(DateFormat pTimeForm) {
		
	}
	
	public void SetDateFormat(DateFormat pDateForm) {
		
	}

	public void UpdateBatteryStatus(float pBatteryStatus) {
		
	}

	public void SetEnableRotate(boolean pEnabled) {
		
	}

	public void SetEnablePop(boolean pEnabled) {
		
	}

	public void SetEnableDate(boolean pEnabled) {
		
	}

	public void SetEnableTime(boolean pEnabled) {
		
	}

	public void SetEnableBattery(boolean pEnabled) {
		
	}
	
	public void FinishLoading() {
		mInternalManager.finishLoading();
		mExternalManager.finishLoading();
	}
}
