/*
 * Draws an image at a given size and center, and fades it out during the finish phase.
 * FinishAnimation lowers alpha by FADE_SPEED per unit of frame time and returns true once it
 * reaches zero.
 */
package com.talrator.lwp.vividbubbles;

import android.graphics.PointF;

import com.badlogic.gdx.graphics.Texture;
import com.talrator.lwp.Drawing;
import com.talrator.lwp.Point3Df;

public class Logo extends Drawing {

	public static final float FADE_SPEED = 0.001f;

	protected float mAlpha = 1.0f;

	public Logo(PointF pSceneSize, PointF pSize, Point3Df pCenter,
			Texture pImage) {
		// The size is copied into a new PointF, so later changes to pSize don't affect the logo.
		super(pSceneSize, new PointF(pSize.x, pSize.y), pCenter, pImage, null);

		mMaxTimeDiff = 50;
	}

	@Override
	protected boolean FinishAnimation(long pCurrentTime, long pDiffTime) {

		if (mSprite != null) {
			mSprite.image.setAlpha(mAlpha);
		}

		NormalAnimation(pCurrentTime, pDiffTime);

		if (mAlpha > 0.0f) {
			// The value is clamped at zero, so a long frame never produces a negative alpha.
			mAlpha -= FADE_SPEED * pDiffTime;
			if (mAlpha < 0.0f) {
				mAlpha = 0.0f;
			}
		}
		return (mAlpha <= 0.0f);
	}

}
