/*
 * Adds a text overlay to a bubble: a TextDraw scaled by TEXTSCALE shares the bubble's center and
 * offset and follows each of its moves, resizes, animation steps, sprite resets and its release.
 * During a pop the text is hidden, and its earlier visibility comes back when the pop ends.
 */
package com.talrator.lwp.vividbubbles;

import android.graphics.PointF;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talrator.lwp.Point3Df;

public class TextBubble extends Bubble {
	/**
	 * A 242 bubble gets a 169.4 by 169.4 text area.
	 */
	protected static final float TEXTSCALE = 0.7f;

	protected TextDraw	mText			= null;
	/**
	 * Visibility saved by BeginPop so EndPop can restore it; it only matters while a pop runs.
	 */
	protected boolean	mTextVisible	= false;

	public TextBubble(PointF pSceneSize, float pSize, Point3Df pCenter, Texture pTexture, Texture pPopTexture,
			Texture pFontTexture, boolean pEnableRotate)
	{
		super(pSceneSize, pSize, pCenter, pTexture, pPopTexture, pEnableRotate);
		mText = new TextDraw(pSceneSize, new PointF(pSize * TEXTSCALE, pSize * TEXTSCALE), pCenter, pFontTexture);
	}

	@Override
	public void SetCenter(float pX, float pY, float pZ) {
		super.SetCenter(pX, pY, pZ);
		if (mText != null) {
			mText.SetCenter(pX, pY, pZ);
		}
	}

	@Override
	public void SetSize(float pX, float pY) {
		super.SetSize(pX, pY);

		if (mText != null) {
			mText.SetSize(pX * TEXTSCALE, pY * TEXTSCALE);
		}
	}

	@Override
	public void SetPositionOffset(float pX, float pY) {
		super.SetPositionOffset(pX, pY);

		if (mText != null) {
			mText.SetPositionOffset(pX, pY);
		}
	}

	public void EnableTextDisplay(boolean pDisplay) {
		if (mText != null)
			mText.SetVisible(pDisplay);
	}
	
	/**
	 * Unlike EnableTextDisplay, this also replaces the text; both do nothing after Release.
	 */
	public void SetText(String pText, boolean pDisplay) {
		if (mText != null) {
			mText.SetText(pText);
			mText.SetVisible(pDisplay);
		}
	}

	@Override
	protected void BeginPop() {
		if (mText != null) {
			// Saved before hiding, otherwise EndPop would always restore false.
			mTextVisible = mText.IsVisible();
			mText.SetVisible(false);
		}
		super.BeginPop();
	}

	@Override
	protected void EndPop() {
		super.EndPop();
		if (mText != null) {
			mText.SetVisible(mTextVisible);
		}
	}

	@Override
	public void DrawImage(SpriteBatch pBatch) {
		// The text goes into the batch before the bubble image.
		if (mText != null) {
			mText.Draw(pBatch);
		}
		super.DrawImage(pBatch);
	}

	@Override
	public boolean NormalAnimation(long pCurrentTime, long pDiffTime) {
		if (mText != null) {
			mText.NormalAnimation(pCurrentTime, pDiffTime);
		}
		return super.NormalAnimation(pCurrentTime, pDiffTime);
	}

	@Override
	public void ResetSprites() {
		super.ResetSprites();
		if (mText != null) {
			mText.ResetSprites();
		}
	}

	@Override
	public void Release() {
		if (mText != null) {
			mText.Release();
			// Clearing mText makes every later call skip the text through its null check.
			mText = null;
		}
		super.Release();
	}

}
