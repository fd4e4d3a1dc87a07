/*
 * Shows the current date, without the year, as text on a bubble that rises from just below the
 * scene's lower edge. SetDateFormat strips the year fields from the pattern of the format it is
 * given. NormalAnimation then reformats the current time once each UPDATE_DELAY of accumulated
 * frame time, but only while a format is set and display is enabled. ResetBubble picks a random
 * size and start position each time the bubble is reset, and it also clears the flow state.
 */
package com.talrator.lwp.vividbubbles;

import android.graphics.PointF;

import com.badlogic.gdx.graphics.Texture;
import com.talrator.lwp.LWPConstants;
import com.talrator.lwp.Point3Df;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateBubble extends TextBubble {

	protected DateFormat mDateForm = null;
	protected boolean mEnableDisplay = true;

	protected final long UPDATE_DELAY = 10000L;
	protected long mUpdateCountDown = UPDATE_DELAY;

	private Date mDate = null;

	public DateBubble(PointF pSceneSize, float pSize, Point3Df pCenter,
			Texture pTexture, Texture pPopTexture, Texture pFontTexture,
			boolean pEnableRotate) {
		super(pSceneSize, pSize, pCenter, pTexture, pPopTexture, pFontTexture,
				pEnableRotate);

		mDate = new Date(System.currentTimeMillis());
		// The date object must exist before ResetBubble, because the next text update reuses it.
		mMaxTimeDiff = 25;

		ResetBubble();
	}

	public void SetEnableDisplay(boolean p_Enabled) {
		mEnableDisplay = p_Enabled;
		EnableTextDisplay(mEnableDisplay);
	}

	public void SetDateFormat(DateFormat p_DateForm) {
		// Requires a SimpleDateFormat, or the cast throws ClassCastException. The object passed in
		// is changed in place and kept, not copied.
		mDateForm = getShortDateInstanceWithoutYears(p_DateForm);
	}

	private DateFormat getShortDateInstanceWithoutYears(DateFormat pFormat) {
		SimpleDateFormat sdf = (SimpleDateFormat) pFormat;

		String pattern = sdf.toPattern();
		// Removes each run of y letters together with the non-letters around it. For example,
		// "M/d/yy" becomes "M/d" and "dd.MM.yyyy" becomes "dd.MM".
		String noYearPattern = pattern.replaceAll("[^\\p{Alpha}]*y+[^\\p{Alpha}]*", "");
		sdf.applyPattern(noYearPattern);
		return sdf;
	}
	
	@Override
	protected void ResetBubble() {
		SetRotation(0.0f);
		SetPositionOffset(0.0f, 0.0f);

		// Size falls in [100, mMaxSize), and x falls in [0.5w, 0.55w). y starts below the scene,
		// in [h, h+220). For a 480x800 scene, x is 240–264 and y is 800–1020.
		float size = LWPConstants.RANDOM.nextFloat() * (mMaxSize - 100.0f)
				+ 100.0f;
		float xCenter = LWPConstants.RANDOM.nextFloat() * (mSceneSize.x * 0.05f)
				+ mSceneSize.x * 0.5f;
		float yCenter = LWPConstants.RANDOM.nextFloat() * 220.0f + mSceneSize.y;

		SetSize(size, size);
		SetCenter(xCenter, yCenter, 0.0f);

		SetBubbleGone(LWPConstants.RANDOM.nextFloat() * 0.7f * mSceneSize.y);

		mFlowVector.x = 0.0f;
		mFlowVector.y = 0.0f;
		mBlowLast = 0.0f;
	}

	@Override
	public boolean NormalAnimation(long pCurrentTime, long pDiffTime) {
		if (mDateForm != null && mDate != null && mEnableDisplay) {
			// No text is set until the first full delay has run out. The counter restarts at the
			// full delay and drops any overshoot.
			mUpdateCountDown -= pDiffTime;
			if (mUpdateCountDown < 0) {
				mUpdateCountDown = UPDATE_DELAY;
				mDate.setTime(System.currentTimeMillis());

				SetText(mDateForm.format(mDate), true);
			}
		}
		return super.NormalAnimation(pCurrentTime, pDiffTime);
	}

}
