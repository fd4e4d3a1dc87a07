/*
 * Draws a battery icon under a rising bubble, and picks one quarter of a 2x2 texture grid from the
 * last reported battery level. The icon sprite follows the bubble: each override of SetCenter,
 * SetSize, SetPositionOffset and ResetSprites applies the same change to it after the superclass
 * call. UpdateBatteryLevel only stores the level, so the icon changes on the next ResetBubble.
 */
package com.talrator.lwp.vividbubbles;

import android.graphics.PointF;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.CenteredSprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talrator.lwp.BaseDrawing;
import com.talrator.lwp.LWPConstants;
import com.talrator.lwp.Point3Df;

public class LargeBatteryBubble extends Bubble {

	private boolean mEnableDisplay = true;
	private int mBatteryLevel = 100;

	private BaseDrawing.SpriteObject mBatteryGraphics = null;

	public LargeBatteryBubble(PointF pSceneSize, float pSize, Point3Df pCenter,
			Texture pTexture, Texture pPopTexture, Texture pBatteryTexture,
			boolean pRotate) {
		super(pSceneSize, pSize, pCenter, pTexture, pPopTexture, pRotate);

		mMaxTimeDiff = 25;

		mBatteryGraphics = new BaseDrawing.SpriteObject();
		mBatteryGraphics.image = new CenteredSprite(pBatteryTexture);
		// Starts on the upper-left quarter, which ResetBubble uses for levels above 75.
		mBatteryGraphics.image.setRegion(0.0f, 0.0f, 0.5f, 0.5f);
		// Places the bubble again now that its battery image exists.
		ResetBubble();
	}

	public void SetEnableDisplay(boolean p_Enabled) {
		mEnableDisplay = p_Enabled;
	}

	public void UpdateBatteryLevel(int pLevel) {
		mBatteryLevel = pLevel;
	}
	
	@Override
	public void SetCenter(float pX, float pY, float pZ) {
		super.SetCenter(pX, pY, pZ);
		// The guard lets this run before the constructor has created mBatteryGraphics.
		if (mBatteryGraphics != null) {
			mBatteryGraphics.image.setPosition(mCenter.x, mCenter.y);
			// The origin is set to the center coordinates, not to a point inside the sprite.
			mBatteryGraphics.image.setOrigin(mCenter.x, mCenter.y);
		}
	}
	
	@Override
	public void SetSize(float pX, float pY) {
		super.SetSize(pX, pY);
		if (mBatteryGraphics != null && mBatteryGraphics.image != null) {
			mBatteryGraphics.image.setSize(mSize.x, mSize.y);
		}
	}
	
	@Override
	public void SetPositionOffset(float pX, float pY) {
		super.SetPositionOffset(pX, pY);
		if (mBatteryGraphics != null) {
			mBatteryGraphics.translate.set(pX, pY);
		}
	}
	
	@Override
	public void ResetSprites() {
		super.ResetSprites();
		if (mBatteryGraphics != null) {
			mBatteryGraphics.image.reset();
		}
	}
	
	@Override
	public boolean NormalAnimation(long pCurrentTime, long pDiffTime) {
		// Moves the icon by the bubble sprite's current offset, but only when that offset is
		// non-zero.
		if (mSprite.translate.x != 0.0f || mSprite.translate.y != 0.0f) {
			if (mBatteryGraphics != null) {
				mBatteryGraphics.image.translate(mSprite.translate.x, mSprite.translate.y);
			}
		}
		
		return super.NormalAnimation(pCurrentTime, pDiffTime);
	}

	@Override
	public void DrawImage(SpriteBatch pBatch) {
		// The icon is drawn first, so the bubble image drawn by the superclass goes over it in the
		// batch. The icon is hidden while popping.
		if (mEnableDisplay && GetState() != STATE_POPPING) {
			if (mBatteryGraphics != null && mEnableDisplay) {
				mBatteryGraphics.image.draw(pBatch);
			}
		}

		super.DrawImage(pBatch);
	}
	
	@Override
	public void Release() {
		// Drops the sprite references before the superclass releases its own.
		if (mBatteryGraphics != null) {
			mBatteryGraphics.image = null;
			mBatteryGraphics.shadow = null;
		}
		super.Release();
	}

	@Override
	protected void ResetBubble() {
		SetRotation(0.0f);
		SetPositionOffset(0.0f, 0.0f);

		// Size falls in [120, mMaxSize + 30). For example, if mMaxSize is 200, the size is
		// 120–230.
		float size = LWPConstants.RANDOM.nextFloat() * (mMaxSize - 90.0f)
				+ 120.0f;
		float xCenter = LWPConstants.RANDOM.nextFloat() * (mSceneSize.x * 0.05f)
				+ mSceneSize.x * 0.5f;
		float yCenter = LWPConstants.RANDOM.nextFloat() * 220.0f + mSceneSize.y;

		SetSize(size, size);
		SetCenter(xCenter, yCenter, 0.0f);

		SetBubbleGone(LWPConstants.RANDOM.nextFloat() * 0.7f * mSceneSize.y);

		// With display disabled, the region from the last reset is kept.
		if (mEnableDisplay) {
			// The levels map to quarters as follows: above 75 upper-left, 51–75 upper-right, 26–50
			// lower-left, and 25 or less, including negatives, lower-right. For example, level 60
			// selects (0.5, 0, 1, 0.5).
			if (mBatteryLevel > 75) {
				mBatteryGraphics.image.setRegion(0.0f, 0.0f, 0.5f, 0.5f);
			} else if (mBatteryLevel > 50) {
				mBatteryGraphics.image.setRegion(0.5f, 0.0f, 1.0f, 0.5f);
			} else if (mBatteryLevel > 25) {
				mBatteryGraphics.image.setRegion(0.0f, 0.5f, 0.5f, 1.0f);
			} else {
				mBatteryGraphics.image.setRegion(0.5f, 0.5f, 1.0f, 1.0f);
			}
		}

		mFlowVector.x = 0.0f;
		mFlowVector.y = 0.0f;
		mBlowLast = 0.0f;
	}

}
