/*
 * Holds the shared state of a scene object (center, size, shadow ratio, visibility and enabled
 * flags) and moves it through a one-way lifecycle of starting, normal, finishing and finished.
 * Update clamps the frame time and hands it to the start, normal or finish animation for the
 * current state. Draw calls DrawShadow and then DrawImage, which subclasses provide. Size changes
 * also recompute a scene rectangle grown by the object's size, which the OutOfScene tests check
 * the center against.
 */
package com.talrator.lwp;

import android.graphics.PointF;

import com.badlogic.gdx.graphics.g2d.CenteredSprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class BaseDrawing implements DrawingInterface {
	/**
	 * Per-object sprite bundle: image and optional shadow sprite, a per-frame translation, and a
	 * rotation angle kept with its sine and cosine so they need not be recomputed every frame.
	 */
	public class SpriteObject {
		public CenteredSprite		image;
		public CenteredSprite		shadow;
		
		public PointF				translate;
		public PointF				offset;
		
		public float				angle;
		public float				sinA;
		public float				cosA;
		
		public SpriteObject() {
			image				= null;
			shadow				= null;
			translate			= new PointF(0.0f, 0.0f);
			offset				= new PointF(0.0f, 0.0f);
			angle				= 0.0f;
			sinA = cosA			= 0;
		}
	}
	
	protected Point3Df			mGlobalLight;
	protected float				mShadowRatio;
	/**
	 * Cap for the pDiffTime passed to Update; longer gaps are clamped to it.
	 */
	protected long				mMaxTimeDiff;
	
	protected Point3Df			mCenter;
	protected PointF			mSize;
	/**
	 * Scene grown by the object's size on every side; mExtendedSceneSizeOffset is its top-left
	 * corner, the negated size.
	 */
	protected PointF			mExtendedSceneSize;
	protected PointF			mExtendedSceneSizeOffset;
	protected PointF			mOriginalSize;
	protected PointF			mSceneSize;
	
	private boolean				mHidden;
	private boolean				mDisabled;
	
	private int					mState;

	/**
	 * SetState makes FINISHED terminal and lets FINISHING move only to FINISHED; the starting and
	 * normal states have no such guard.
	 */
	public static final int		STATE_STARTING		= 0;
	public static final int		STATE_NORMAL		= 1;
	
	public static final int		STATE_FINISHING		= 665;
	public static final int		STATE_FINISHED		= 666;
	
	/**
	 * Fields are set directly, so SetSize and SetCenter overrides do not run during construction.
	 * The scene and original size keep the caller's PointF, while size and center are copied.
	 * Example: scene 480x800 and size 64x64 give offset (-64,-64) and extended size 608x928.
	 */
	public BaseDrawing(PointF pSceneSize, PointF pSize, Point3Df pCenter) {
		mGlobalLight		= new Point3Df(0.0f, 0.0f, 0.0f);
		mShadowRatio		= 1.0f;
		mMaxTimeDiff		= 100;
		
		mCenter				= new Point3Df(0.0f, 0.0f, 0.0f);
		mSize				= new PointF(0.0f, 0.0f);
		mExtendedSceneSize	= new PointF(0.0f, 0.0f);
		mExtendedSceneSizeOffset
							= new PointF(0.0f, 0.0f);
		mOriginalSize		= new PointF(0.0f, 0.0f);
		mSceneSize			= new PointF(0.0f, 0.0f);
		
		mHidden				= false;
		mDisabled			= false;
		
		mState				= STATE_STARTING;
		
		mSceneSize			= pSceneSize;
		mOriginalSize		= pSize;
		mSize.set(pSize);
		mCenter.Set(pCenter);
		mExtendedSceneSizeOffset.set(-mSize.x, -mSize.y);
		mExtendedSceneSize.set(mSceneSize.x + mExtendedSceneSizeOffset.x * -2.0f,
			mSceneSize.y + mExtendedSceneSizeOffset.y * -2.0f);
	}
	
	protected final void SetState(int pState) {
		if(GetState() == BaseDrawing.STATE_FINISHED) return;
		if(GetState() == BaseDrawing.STATE_FINISHING
		&& pState != BaseDrawing.STATE_FINISHED)
			return;
		mState = pState;
	}
	
	protected final int GetState() {
		return mState;
	}
	
	public void SetSceneSize(PointF pSceneSize) {
		mSceneSize = pSceneSize;
			
		mExtendedSceneSize.set(mSceneSize.x + mExtendedSceneSizeOffset.x * -2.0f,
			mSceneSize.y + mExtendedSceneSizeOffset.y * -2.0f);
	}
	
	public final void SetCenter(Point3Df pCenter) {
		SetCenter(pCenter.x, pCenter.y, pCenter.z);
	}
	
	public void SetCenter(float pX, float pY, float pZ) {
		mCenter.Set(pX, pY, pZ);
	}
	
	public final void SetSize(PointF pSize) {
		SetSize(pSize.x, pSize.y);
	}
	
	public void SetSize(float pX, float pY) {
		mSize.set(pX, pY);
		
		mExtendedSceneSizeOffset.set(-mSize.x, -mSize.y);
		mExtendedSceneSize.set(mSceneSize.x + mExtendedSceneSizeOffset.x * -2.0f,
			mSceneSize.y + mExtendedSceneSizeOffset.y * -2.0f);
	}
	
	public final void SetVisible(boolean pVisible) {
		if(GetState() != STATE_FINISHING)
			mHidden = !pVisible;
	}
	
	public final boolean IsVisible() {
		return !mHidden;
	}
	
	public final boolean IsHidden() {
		return mHidden;
	}
	
	public final void SetEnabled(boolean pEnabled) {
		if(GetState() != STATE_FINISHING)
			mDisabled = !pEnabled;
	}
	
	public final boolean IsEnabled() {
		return !mDisabled;
	}
	
	public final boolean IsDisabled() {
		return mDisabled;
	}
	
	/**
	 * Ratio is |lightZ / (lightZ - centerZ)|, and a zero distance becomes 0.001 to avoid dividing
	 * by zero. Example: light z 1000 and center z 500 give 2. It uses the current center depth, so
	 * call again after changing it.
	 */
	public final void SetGlobalLight(Point3Df pLight) {
		mGlobalLight.Set(pLight);
		
		float zDist = mGlobalLight.z - mCenter.z;
		if(zDist == 0)
			zDist = 0.001f;
		mShadowRatio = Math.abs(mGlobalLight.z / zDist);
	}
	
	protected final void EndStart() {
		SetState(BaseDrawing.STATE_NORMAL);
	}
	
	public void BeginFinish() {
		SetState(BaseDrawing.STATE_FINISHING);
	}
	
	/**
	 * Acts only while FINISHING, and hides and disables the object so Update and Draw stop for it.
	 */
	protected final void EndFinish() {
		if(GetState() == STATE_FINISHING) {
			mDisabled = true;
			mHidden = true;
			SetState(BaseDrawing.STATE_FINISHED);
		}
	}
	
	public final boolean IsFinished() {
		return GetState() == BaseDrawing.STATE_FINISHED;
	}

	/**
	 * These defaults run one normal frame and report done, so the base start and finish phases
	 * each last a single Update.
	 */
	protected boolean StartAnimation(long pCurrentTime, long pDiffTime) {
		NormalAnimation(pCurrentTime, pDiffTime);
		return true;
	}
	
	protected boolean FinishAnimation(long pCurrentTime, long pDiffTime) {
		NormalAnimation(pCurrentTime, pDiffTime);
		return true;
	}
	
	protected boolean NormalAnimation(long pCurrentTime, long pDiffTime) {
		return false;
	}
	
	/**
	 * A true result from the start or finish animation advances the state. Returns false only in
	 * FINISHED or an unknown state.
	 */
	protected boolean AnimationChooser(long pCurrentTime, long pDiffTime) {
		boolean ret = false;
		
		if(GetState() == STATE_NORMAL) {
			NormalAnimation(pCurrentTime, pDiffTime);
			ret = true;
		} else if(GetState() == STATE_FINISHING) {
			if(FinishAnimation(pCurrentTime, pDiffTime))
				EndFinish();
			ret = true;
		} else if(GetState() == STATE_STARTING) {
			if(StartAnimation(pCurrentTime, pDiffTime)) {
				EndStart();
			}
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * With the default cap of 100, a pDiffTime of 250 becomes 100, while 40 passes unchanged.
	 */
	public void Update(long pCurrentTime, long pDiffTime) {
		if(IsDisabled())
			return;
		
		long diff = (pDiffTime < mMaxTimeDiff ? pDiffTime : mMaxTimeDiff);
		
		AnimationChooser(pCurrentTime, diff);
	}
	
	public final void Draw(SpriteBatch pBatch) {
		if(IsHidden())
			return;
		
		DrawShadow(pBatch);
		DrawImage(pBatch);
	}
	
	public final boolean OutOfScene() {
		return OutOfSceneXPlus() || OutOfSceneXMinus() || OutOfSceneYPlus() || OutOfSceneYMinus();
	}
	
	/**
	 * With the constructor example, this is true once x >= 544 (scene width plus size), and XMinus
	 * is true at x <= -64.
	 */
	protected boolean OutOfSceneXPlus() {
		return mCenter.x >= mExtendedSceneSize.x + mExtendedSceneSizeOffset.x;
	}
	
	protected boolean OutOfSceneXMinus() {
		return mCenter.x <= mExtendedSceneSizeOffset.x;
	}
	
	protected boolean OutOfSceneYPlus() {
		return mCenter.y >= mExtendedSceneSize.y + mExtendedSceneSizeOffset.y;
	}
	
	protected boolean OutOfSceneYMinus() {
		return mCenter.y <= mExtendedSceneSizeOffset.y;
	}
	
	public void Release() {	}
	
	@Override
	public void finalize() throws Throwable {
		Release();
		super.finalize();
	}
}
