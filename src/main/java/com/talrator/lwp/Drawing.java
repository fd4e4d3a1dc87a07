/*
 * Concrete drawing backed by one image sprite and an optional shadow sprite, whose position and
 * size follow the base center and size. Each Update resets both sprites, then the normal animation
 * reapplies the stored rotation and translation. It also scales the shadow by the light-derived
 * ratio about the light's x and y.
 */
package com.talrator.lwp;

import android.graphics.PointF;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.CenteredSprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

public class Drawing extends BaseDrawing {
	protected SpriteObject			mSprite;
	
	/**
	 * Throws IllegalArgumentException when pImage is null. mSprite must exist before SetSize and
	 * SetCenter run, because these overrides dereference it.
	 */
	public Drawing(PointF pSceneSize, PointF pSize, Point3Df pCenter, Texture pImage, Texture pShadow) {
		super(pSceneSize, pSize, pCenter);
		mSprite = new SpriteObject();
		
		if(pImage == null)
			throw new IllegalArgumentException("Why do you need a drawing without drawing?");
		mSprite.image = new CenteredSprite(pImage);
		if(pShadow != null)
			mSprite.shadow = new CenteredSprite(pShadow);
		
		SetSize(mSize);
		SetCenter(mCenter);
	}
	
	@Override
	public void SetCenter(float pX, float pY, float pZ) {
		super.SetCenter(pX, pY, pZ);
		
		if(mSprite.image != null)
			mSprite.image.setPosition(mCenter.x, mCenter.y);
		if(mSprite.shadow != null)
			mSprite.shadow.setPosition(mCenter.x, mCenter.y);
	}
	
	@Override
	public void SetSize(float pX, float pY) {
		super.SetSize(pX, pY);
		
		if(mSprite.image != null)
			mSprite.image.setSize(mSize.x, mSize.y);
		if(mSprite.shadow != null)
			mSprite.shadow.setSize(mSize.x, mSize.y);
	}
	
	public void SetPositionOffset(float pX, float pY) {
		mSprite.translate.set(pX, pY);
	}
	
	/**
	 * Subtracts 360 at most once: 370 becomes 10, 730 becomes 370, and negative angles stay as
	 * given.
	 */
	public void SetRotation(float pAngle) {
		mSprite.angle = pAngle;
		if(mSprite.angle >= 360.0f)
			mSprite.angle -= 360.0f;
		mSprite.sinA = MathUtils.sinDeg(mSprite.angle);
		mSprite.cosA = MathUtils.cosDeg(-mSprite.angle);
	}
	
	@Override
	protected boolean NormalAnimation(long pCurrentTime, long pDiffTime) {
		boolean rot = (mSprite.angle != 0.0f);
		boolean poff = (mSprite.translate.x != 0.0f || mSprite.translate.y != 0.0f);
		
		if(mSprite.shadow != null) {
			if(rot)
				mSprite.shadow.rotate(mSprite.sinA, mSprite.cosA);
			if(poff)
				mSprite.shadow.translate(mSprite.translate.x, mSprite.translate.y);
			mSprite.shadow.scale(mShadowRatio, mGlobalLight.x, mGlobalLight.y);
		}
		
		if(rot)
			mSprite.image.rotate(mSprite.sinA, mSprite.cosA);
		if(poff)
			mSprite.image.translate(mSprite.translate.x, mSprite.translate.y);
		
		return false;
	}
	
	public void ResetSprites() {
		if(mSprite.shadow != null)
			mSprite.shadow.reset();
		mSprite.image.reset();
	}
	
	@Override
	public final void Update(long pCurrentTime, long pDiffTime) {
		if(IsDisabled())
			return;
		ResetSprites();
		
		super.Update(pCurrentTime, pDiffTime);
	}
	
	@Override
	public void DrawShadow(SpriteBatch pBatch) {
		if(mSprite.shadow != null)
			mSprite.shadow.draw(pBatch);
	}
	
	@Override
	public void DrawImage(SpriteBatch pBatch) {
		mSprite.image.draw(pBatch);
	}
	
	public void SetColor(float pR, float pG, float pB, float pA) {
		mSprite.image.setColor(pR, pG, pB, pA);
	}

	@Override
	protected final boolean OutOfSceneXPlus() {
		return mCenter.x + mSprite.translate.x >= mExtendedSceneSize.x + mExtendedSceneSizeOffset.x;
	}
	
	@Override
	protected final boolean OutOfSceneXMinus() {
		return mCenter.x + mSprite.translate.x <= mExtendedSceneSizeOffset.x;
	}
	
	@Override
	protected final boolean OutOfSceneYPlus() {
		return mCenter.y + mSprite.translate.y >= mExtendedSceneSize.y + mExtendedSceneSizeOffset.y;
	}
	
	@Override
	protected final boolean OutOfSceneYMinus() {
		return mCenter.y + mSprite.translate.y <= mExtendedSceneSizeOffset.y;
	}
	
	@Override
	public void Release() {
		mSprite.image = null;
		mSprite.shadow = null;
		super.Release();
	}
	
	@Override
	public void finalize() throws Throwable {
		Release();
		super.finalize();
	}
}
