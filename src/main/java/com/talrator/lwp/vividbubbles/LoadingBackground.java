/*
 * Draws a full-screen background, centered on the scene, and fades it out when finishing.
 * FinishAnimation lowers alpha in proportion to elapsed frame time and reports completion once it
 * hits zero.
 */
package com.talrator.lwp.vividbubbles;

import android.graphics.PointF;

import com.badlogic.gdx.graphics.Texture;
import com.talrator.lwp.Drawing;
import com.talrator.lwp.Point3Df;

public class LoadingBackground extends Drawing {

	public static final float FADE_SPEED = 0.001f;

	protected float mAlpha = 1.0f;

	/**
	 * A 1.1x size means each edge overhangs the scene by 5%.
	 */
	public LoadingBackground(PointF pSceneSize, Texture pImage) {
		// image is scaled slightly larger than the scene
		super(pSceneSize, new PointF(pSceneSize.x * 1.1f, pSceneSize.y * 1.1f),
				new Point3Df(pSceneSize.x * 0.5f, pSceneSize.y * 0.5f, 0.0f),
				pImage, null);

		mMaxTimeDiff = 50;
	}

	@Override
	protected boolean FinishAnimation(long pCurrentTime, long pDiffTime) {

		if (mSprite != null) {
			// The alpha is applied before the decrement, so each frame shows the previous step's
			// value.
			mSprite.image.setAlpha(mAlpha);
		}

		NormalAnimation(pCurrentTime, pDiffTime);

		if (mAlpha > 0.0f) {
			// Starting from 1.0, alpha reaches zero after 1000 units of accumulated pDiffTime.
			mAlpha -= FADE_SPEED * pDiffTime;
			if (mAlpha < 0.0f) {
				mAlpha = 0.0f;
			}
		}
		return (mAlpha <= 0.0f);
	}
}
