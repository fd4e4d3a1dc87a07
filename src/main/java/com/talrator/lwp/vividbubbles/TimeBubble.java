/*
 * Shows the current clock time inside a text bubble, formatted with a caller-supplied DateFormat
 * and refreshed about once a second as the bubble animates. Until SetTimeFormat is called, or
 * while display is disabled, the text is left alone.
 */
package com.talrator.lwp.vividbubbles;

import android.graphics.PointF;

import com.badlogic.gdx.graphics.Texture;
import com.talrator.lwp.LWPConstants;
import com.talrator.lwp.Point3Df;

import java.text.DateFormat;
import java.util.Date;

public class TimeBubble extends TextBubble {

	private DateFormat mTimeForm = null;
	private Date mTime = null;
	private boolean mEnableDisplay = true;
	/**
	 * Milliseconds between text refreshes. The countdown starts full, so the first refresh comes
	 * after about one second.
	 */
	protected final long UPDATE_DELAY = 1000;
	protected long mUpdateCountDown = UPDATE_DELAY;
			

	public TimeBubble(PointF pSceneSize, float pSize, Point3Df pCenter,
			Texture pTexture, Texture pPopTexture, Texture pFontTexture, boolean pEnableRotate) {
		super(pSceneSize, pSize, pCenter, pTexture, pPopTexture, pFontTexture, pEnableRotate);

		// A single Date object that every refresh reuses through setTime.
		mTime = new Date(System.currentTimeMillis());
		mMaxTimeDiff = 25;
		ResetBubble();
	}	
	
	public void SetEnableDisplay(boolean p_Enabled) {
		mEnableDisplay = p_Enabled;
		EnableTextDisplay(mEnableDisplay);
	}
	
	public void SetTimeFormat(DateFormat p_TimeForm) {
		mTimeForm = p_TimeForm;
	}

	@Override
	protected void ResetBubble() {
		
		SetRotation(0);
		SetPositionOffset(0, 0);
				
		// Size ranges from 110 up to mMaxSize + 20, so an mMaxSize of 150 gives 110 to 170. X lies
		// within 5% of the scene width to the right of the middle, and Y lies between the scene
		// height and 220 above it.
		float l_Size = (mMaxSize - 90.0f) * LWPConstants.RANDOM.nextFloat() + 110.0f;
		float l_X = LWPConstants.RANDOM.nextFloat() * (mSceneSize.x * 0.05f) + mSceneSize.x * 0.5f;
		float l_Y = LWPConstants.RANDOM.nextFloat() * 220 + mSceneSize.y;
		
		SetSize(l_Size, l_Size);
		SetCenter(l_X, l_Y, 0.0f);
		SetBubbleGone(mSceneSize.y * 0.7f * LWPConstants.RANDOM.nextFloat());
			
		mFlowVector.x = 0;
		mFlowVector.y = 0;
		mBlowLast = 0;
	}
	
	@Override	
	public boolean NormalAnimation(long pCurrentTime, long pDiffTime) {
		
		if (mTimeForm != null && mTime != null && mEnableDisplay) {
			
			// The countdown only runs while all three conditions hold. Example: with 16 ms frames
			// it drops below zero on the 63rd frame (1000 - 1008), then refreshes and starts over;
			// a value of exactly zero waits one more frame.
			mUpdateCountDown -= pDiffTime;
			
			if (mUpdateCountDown < 0) {
				mUpdateCountDown = UPDATE_DELAY;
				mTime.setTime(System.currentTimeMillis());
				SetText(mTimeForm.format(mTime), true);
			}
		}
		
		return super.NormalAnimation(pCurrentTime, pDiffTime);
	}
}
