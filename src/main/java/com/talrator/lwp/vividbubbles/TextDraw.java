/*
 * Draws a line of text as a row of sprites that share one font texture, one sprite per character,
 * each cut from a fixed 16-column cell grid. SetText sizes the sprite array to the string length,
 * lays the sprites out with RepositionText, and picks each sprite's texture cell with FillText. A
 * change of size or center lays the sprites out again. The static table CUV turns a character code
 * into texture coordinates. Movement comes from the offset stored by SetPositionOffset, which
 * NormalAnimation applies, while drawing, tinting and resetting loop over the sprites and skip
 * null entries.
 */
package com.talrator.lwp.vividbubbles;

import android.graphics.PointF;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.CenteredSprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.talrator.lwp.BaseDrawing;
import com.talrator.lwp.Point3Df;

public class TextDraw extends BaseDrawing {

	/**
	 * Texture cells indexed by character code minus 32, four values per entry. It is static and
	 * filled once in the static block, so every instance reads the same table, and its 96 entries
	 * cover codes 32 through 127.
	 */
	protected static float[][] CUV;
	/**
	 * One sprite per character of mString once SetText has run; null before any text is set or
	 * when the text is empty.
	 */
	protected CenteredSprite[] mChars = null;
	protected Texture mFontTexture = null;
	protected String mString = null;
	
	/**
	 * Offset added to every sprite on each NormalAnimation call; only SetPositionOffset changes
	 * it.
	 */
	protected PointF mTranslation = new PointF(0,0);
	/**
	 * Angle in degrees as last given to SetRotation, less at most one 360; mSinA and mCosA hold
	 * its sine and cosine.
	 */
	protected float mAngle = 0;
	protected float mSinA = 0;
	protected float mCosA = 0;
	
	public TextDraw(PointF pSceneSize, PointF pSize, Point3Df pCenter, Texture pFontTexture) {
		super(pSceneSize, pSize, pCenter);
		
		mFontTexture = pFontTexture;
	}

	/**
	 * Returns early when the text equals the current one, so calling this every frame with an
	 * unchanged string costs only the comparison. A new length throws away the old sprites and
	 * builds fresh ones, which are laid out here once. An equal length keeps the sprites and their
	 * layout and only changes which cell each one shows.
	 */
	public void SetText(String pNewText) {
		
		if (mString != null && pNewText != null && mString.contentEquals(pNewText))
			return;
		
		mString = pNewText;
		int l_StringLength = pNewText.length();
		
		if (mChars == null || mChars.length != l_StringLength) {
			
			// Clearing the slots and then the field drops every reference to the old sprites
			// before new ones are made.
			if (mChars != null) {
				for (int i = 0; i < mChars.length; ++i) {
					mChars[i] = null;
				}
				mChars = null;
			}
			
			// Empty text leaves mChars null, so the draw and animation loops return at once, and
			// FillText is never reached.
			if (l_StringLength == 0)
				return;
			
			mChars = new CenteredSprite[l_StringLength];
			for (int i = 0; i < l_StringLength; ++i) {
				mChars[i] = new CenteredSprite(mFontTexture);
			}
			
			// Layout runs only when new sprites are made; for text of the same length the
			// positions from the last layout stay.
			RepositionText();
		}
		
		FillText();
	}
	
	/**
	 * Lays the sprites out in one row centered on mCenter, spaced by the character width. The
	 * width is the box width shared equally among the characters, limited so that the double
	 * height fits the box. Example: a 200 x 80 box and 5 characters give width 40 and height 80,
	 * which fits, with origins at center.x -80, -40, 0, 40 and 80. A 200 x 60 box drops the width
	 * to 30, so the sprites are 30 x 60.
	 */
	protected void RepositionText() {
		
		if (mChars == null || mChars.length == 0 || mString == null)
			return;
		
		float l_CharSize = mSize.x / mChars.length;
		float l_CharHeight = (l_CharSize * 2.0f);
		
		// characters are twice as high as wide; shrink to fit the height
		if (l_CharHeight > mSize.y)
			l_CharSize = mSize.y * 0.5f; 
		
		// Half the span of the indices, so index i sits (i - step) widths from the center; for 4
		// characters step is 1.5, giving offsets of -1.5, -0.5, 0.5 and 1.5 widths.
		float l_Step = (mChars.length - 1) * 0.5f;
		
		for (int i = 0; i < mChars.length; ++i) {
			mChars[i].setOrigin(mCenter.x + (i - l_Step) * l_CharSize, mCenter.y);
			mChars[i].setSize(l_CharSize, l_CharSize * 2.0f);
		}
		
	}
	
	/**
	 * Points each sprite at its character's cell in the font texture; only texture regions change,
	 * never positions or sizes.
	 */
	protected void FillText() {

		if (mChars == null || mChars.length == 0 || mString == null)
			return;
		int l_Pos;
		
		for (int i = 0; i < mChars.length; ++i) {
			
			// font texture starts at the space character
			l_Pos = mString.charAt(i) - 32;
					
			// Codes below 32 or above 127 are skipped, and that sprite keeps whatever region it
			// had before. Example: 'A' is 65, giving index 33, the second cell of the third grid
			// row, with u from 0.0625 to 0.125 and v from 0.25 to 0.375.
			if (l_Pos < 0 || l_Pos >= CUV.length)
				continue;
			
			mChars[i].setRegion(CUV[l_Pos][0], CUV[l_Pos][1], CUV[l_Pos][2], CUV[l_Pos][3]);
		}
	}
	
	/**
	 * The base class stores the new size first, and the layout is then rebuilt, because sprite
	 * positions and sizes are derived from mSize.
	 */
	@Override
	public void SetSize(float pX, float pY) {
		super.SetSize(pX, pY);
		RepositionText();
	}

	/**
	 * A new center shifts every sprite origin, so the layout is rebuilt after the base class
	 * stores it.
	 */
	@Override
	public void SetCenter(float pX, float pY, float pZ) {
		super.SetCenter(pX, pY, pZ);
		RepositionText();
	}
	
	/**
	 * Only stores the offset, without calling the base implementation; nothing moves until
	 * NormalAnimation runs.
	 */
	@Override
	public void SetPositionOffset(float pX, float pY) {
		mTranslation.set(pX, pY);
	}
	
	/**
	 * Draws in array order, which is left to right, each sprite with its current region and color.
	 */
	@Override
	public void DrawImage(SpriteBatch pBatch) {

		if (mChars == null)
			return;
		
		for (CenteredSprite l_Char : mChars) {
			if (l_Char == null)
				continue;
			
			l_Char.draw(pBatch);
		}
	}

	@Override
	public void DrawShadow(SpriteBatch pBatch) {
		
	}

	/**
	 * The color is not stored, so sprites created later by a length change in SetText do not
	 * receive it.
	 */
	@Override
	public void SetColor(float pR, float pG, float pB, float pA) {
		
		if (mChars == null)
			return;
		
		for (CenteredSprite l_Char : mChars) {
			if (l_Char == null)
				continue;
			
			l_Char.setColor(pR, pG, pB, pA);
		}
	}
	
	/**
	 * Moves every sprite by the stored offset on each call, so a nonzero offset keeps moving the
	 * text frame after frame. Always returns false.
	 */
	@Override
	protected boolean NormalAnimation(long pCurrentTime, long pDiffTime) {
		
		if (mChars == null)
			return false;
		
		for (CenteredSprite l_Char : mChars) {
			if (l_Char == null)
				continue;
			
			l_Char.translate(mTranslation.x, mTranslation.y); 
		}
		
		return false;
	}

	/**
	 * Only one 360 is taken off, so 370 becomes 10 but 730 becomes 370, and negative angles stay
	 * as given. No sprite is rotated here.
	 */
	@Override
	public void SetRotation(float pAngle) {
		
		mAngle = pAngle;
		if (mAngle >= 360)
			mAngle -= 360; 
		
		mSinA = MathUtils.sinDeg(mAngle);
		// The cosine of the negated angle equals the cosine of the angle, so both values describe
		// the same rotation.
		mCosA = MathUtils.cosDeg(-mAngle);
	}

	
	/**
	 * Calls reset on each sprite; the text, layout and offset fields are left as they are.
	 */
	@Override
	public void ResetSprites() {

		if (mChars == null)
			return;
		
		for (CenteredSprite l_Char : mChars) {
			if (l_Char == null)
				continue;
			
			l_Char.reset();
		}
	}

	static {
	
		// texture coordinates (u1, v1, u2, v2) of a 16-column character grid
		CUV = new float[96][4];
		// First grid row, entries 0 to 15, with v from 0 to 0.125. Each cell is 0.0625 wide and
		// 0.125 high, and entry n of a row starts at u = n * 0.0625.
		CUV[0][0] = 0.0f;
		CUV[0][1] = 0.0f; 
		CUV[0][2] = 0.0625f;
		CUV[0][3] = 0.125f;
		CUV[1][0] = 0.0625f;
		CUV[1][1] = 0.0f; 
		CUV[1][2] = 0.125f;
		CUV[1][3] = 0.125f;
		CUV[2][0] = 0.125f;
		CUV[2][1] = 0.0f; 
		CUV[2][2] = 0.1875f;
		CUV[2][3] = 0.125f;
		CUV[3][0] = 0.1875f;
		CUV[3][1] = 0.0f; 
		CUV[3][2] = 0.25f;
		CUV[3][3] = 0.125f;
		CUV[4][0] = 0.25f;
		CUV[4][1] = 0.0f; 
		CUV[4][2] = 0.3125f;
		CUV[4][3] = 0.125f;
		CUV[5][0] = 0.3125f;
		CUV[5][1] = 0.0f; 
		CUV[5][2] = 0.375f;
		CUV[5][3] = 0.125f;
		CUV[6][0] = 0.375f;
		CUV[6][1] = 0.0f; 
		CUV[6][2] = 0.4375f;
		CUV[6][3] = 0.125f;
		CUV[7][0] = 0.4375f;
		CUV[7][1] = 0.0f; 
		CUV[7][2] = 0.5f;
		CUV[7][3] = 0.125f;
		CUV[8][0] = 0.5f;
		CUV[8][1] = 0.0f; 
		CUV[8][2] = 0.5625f;
		CUV[8][3] = 0.125f;
		CUV[9][0] = 0.5625f;
		CUV[9][1] = 0.0f; 
		CUV[9][2] = 0.625f;
		CUV[9][3] = 0.125f;
		CUV[10][0] = 0.625f;
		CUV[10][1] = 0.0f; 
		CUV[10][2] = 0.6875f;
		CUV[10][3] = 0.125f;
		CUV[11][0] = 0.6875f;
		CUV[11][1] = 0.0f; 
		CUV[11][2] = 0.75f;
		CUV[11][3] = 0.125f;
		CUV[12][0] = 0.75f;
		CUV[12][1] = 0.0f; 
		CUV[12][2] = 0.8125f;
		CUV[12][3] = 0.125f;
		CUV[13][0] = 0.8125f;
		CUV[13][1] = 0.0f; 
		CUV[13][2] = 0.875f;
		CUV[13][3] = 0.125f;
		CUV[14][0] = 0.875f;
		CUV[14][1] = 0.0f; 
		CUV[14][2] = 0.9375f;
		CUV[14][3] = 0.125f;
		CUV[15][0] = 0.9375f;
		CUV[15][1] = 0.0f; 
		CUV[15][2] = 1.0f;
		CUV[15][3] = 0.125f;
		
		// Second row, entries 16 to 31, with v from 0.125 to 0.25.
		CUV[16][0] = 0.0f;
		CUV[16][1] = 0.125f; 
		CUV[16][2] = 0.0625f;
		CUV[16][3] = 0.25f;
		CUV[17][0] = 0.0625f;
		CUV[17][1] = 0.125f; 
		CUV[17][2] = 0.125f;
		CUV[17][3] = 0.25f;
		CUV[18][0] = 0.125f;
		CUV[18][1] = 0.125f; 
		CUV[18][2] = 0.1875f;
		CUV[18][3] = 0.25f;
		CUV[19][0] = 0.1875f;
		CUV[19][1] = 0.125f; 
		CUV[19][2] = 0.25f;
		CUV[19][3] = 0.25f;
		CUV[20][0] = 0.25f;
		CUV[20][1] = 0.125f; 
		CUV[20][2] = 0.3125f;
		CUV[20][3] = 0.25f;
		CUV[21][0] = 0.3125f;
		CUV[21][1] = 0.125f; 
		CUV[21][2] = 0.375f;
		CUV[21][3] = 0.25f;
		CUV[22][0] = 0.375f;
		CUV[22][1] = 0.125f; 
		CUV[22][2] = 0.4375f;
		CUV[22][3] = 0.25f;
		CUV[23][0] = 0.4375f;
		CUV[23][1] = 0.125f; 
		CUV[23][2] = 0.5f;
		CUV[23][3] = 0.25f;
		CUV[24][0] = 0.5f;
		CUV[24][1] = 0.125f; 
		CUV[24][2] = 0.5625f;
		CUV[24][3] = 0.25f;
		CUV[25][0] = 0.5625f;
		CUV[25][1] = 0.125f; 
		CUV[25][2] = 0.625f;
		CUV[25][3] = 0.25f;
		CUV[26][0] = 0.625f;
		CUV[26][1] = 0.125f; 
		CUV[26][2] = 0.6875f;
		CUV[26][3] = 0.25f;
		CUV[27][0] = 0.6875f;
		CUV[27][1] = 0.125f; 
		CUV[27][2] = 0.75f;
		CUV[27][3] = 0.25f;
		CUV[28][0] = 0.75f;
		CUV[28][1] = 0.125f; 
		CUV[28][2] = 0.8125f;
		CUV[28][3] = 0.25f;
		CUV[29][0] = 0.8125f;
		CUV[29][1] = 0.125f; 
		CUV[29][2] = 0.875f;
		CUV[29][3] = 0.25f;
		CUV[30][0] = 0.875f;
		CUV[30][1] = 0.125f; 
		CUV[30][2] = 0.9375f;
		CUV[30][3] = 0.25f;
		CUV[31][0] = 0.9375f;
		CUV[31][1] = 0.125f; 
		CUV[31][2] = 1.0f;
		CUV[31][3] = 0.25f;
		
		// Third row, entries 32 to 47, with v from 0.25 to 0.375.
		CUV[32][0] = 0.0f;
		CUV[32][1] = 0.25f; 
		CUV[32][2] = 0.0625f;
		CUV[32][3] = 0.375f;
		CUV[33][0] = 0.0625f;
		CUV[33][1] = 0.25f; 
		CUV[33][2] = 0.125f;
		CUV[33][3] = 0.375f;
		CUV[34][0] = 0.125f;
		CUV[34][1] = 0.25f; 
		CUV[34][2] = 0.1875f;
		CUV[34][3] = 0.375f;
		CUV[35][0] = 0.1875f;
		CUV[35][1] = 0.25f; 
		CUV[35][2] = 0.25f;
		CUV[35][3] = 0.375f;
		CUV[36][0] = 0.25f;
		CUV[36][1] = 0.25f; 
		CUV[36][2] = 0.3125f;
		CUV[36][3] = 0.375f;
		CUV[37][0] = 0.3125f;
		CUV[37][1] = 0.25f; 
		CUV[37][2] = 0.375f;
		CUV[37][3] = 0.375f;
		CUV[38][0] = 0.375f;
		CUV[38][1] = 0.25f; 
		CUV[38][2] = 0.4375f;
		CUV[38][3] = 0.375f;
		CUV[39][0] = 0.4375f;
		CUV[39][1] = 0.25f; 
		CUV[39][2] = 0.5f;
		CUV[39][3] = 0.375f;
		CUV[40][0] = 0.5f;
		CUV[40][1] = 0.25f; 
		CUV[40][2] = 0.5625f;
		CUV[40][3] = 0.375f;
		CUV[41][0] = 0.5625f;
		CUV[41][1] = 0.25f; 
		CUV[41][2] = 0.625f;
		CUV[41][3] = 0.375f;
		CUV[42][0] = 0.625f;
		CUV[42][1] = 0.25f; 
		CUV[42][2] = 0.6875f;
		CUV[42][3] = 0.375f;
		CUV[43][0] = 0.6875f;
		CUV[43][1] = 0.25f; 
		CUV[43][2] = 0.75f;
		CUV[43][3] = 0.375f;
		CUV[44][0] = 0.75f;
		CUV[44][1] = 0.25f; 
		CUV[44][2] = 0.8125f;
		CUV[44][3] = 0.375f;
		CUV[45][0] = 0.8125f;
		CUV[45][1] = 0.25f; 
		CUV[45][2] = 0.875f;
		CUV[45][3] = 0.375f;
		CUV[46][0] = 0.875f;
		CUV[46][1] = 0.25f; 
		CUV[46][2] = 0.9375f;
		CUV[46][3] = 0.375f;
		CUV[47][0] = 0.9375f;
		CUV[47][1] = 0.25f; 
		CUV[47][2] = 1.0f;
		CUV[47][3] = 0.375f;
		
		// Fourth row, entries 48 to 63, with v from 0.375 to 0.5.
		CUV[48][0] = 0.0f;
		CUV[48][1] = 0.375f; 
		CUV[48][2] = 0.0625f;
		CUV[48][3] = 0.5f;
		CUV[49][0] = 0.0625f;
		CUV[49][1] = 0.375f; 
		CUV[49][2] = 0.125f;
		CUV[49][3] = 0.5f;
		CUV[50][0] = 0.125f;
		CUV[50][1] = 0.375f; 
		CUV[50][2] = 0.1875f;
		CUV[50][3] = 0.5f;
		CUV[51][0] = 0.1875f;
		CUV[51][1] = 0.375f; 
		CUV[51][2] = 0.25f;
		CUV[51][3] = 0.5f;
		CUV[52][0] = 0.25f;
		CUV[52][1] = 0.375f; 
		CUV[52][2] = 0.3125f;
		CUV[52][3] = 0.5f;
		CUV[53][0] = 0.3125f;
		CUV[53][1] = 0.375f; 
		CUV[53][2] = 0.375f;
		CUV[53][3] = 0.5f;
		CUV[54][0] = 0.375f;
		CUV[54][1] = 0.375f; 
		CUV[54][2] = 0.4375f;
		CUV[54][3] = 0.5f;
		CUV[55][0] = 0.4375f;
		CUV[55][1] = 0.375f; 
		CUV[55][2] = 0.5f;
		CUV[55][3] = 0.5f;
		CUV[56][0] = 0.5f;
		CUV[56][1] = 0.375f; 
		CUV[56][2] = 0.5625f;
		CUV[56][3] = 0.5f;
		CUV[57][0] = 0.5625f;
		CUV[57][1] = 0.375f; 
		CUV[57][2] = 0.625f;
		CUV[57][3] = 0.5f;
		CUV[58][0] = 0.625f;
		CUV[58][1] = 0.375f; 
		CUV[58][2] = 0.6875f;
		CUV[58][3] = 0.5f;
		CUV[59][0] = 0.6875f;
		CUV[59][1] = 0.375f; 
		CUV[59][2] = 0.75f;
		CUV[59][3] = 0.5f;
		CUV[60][0] = 0.75f;
		CUV[60][1] = 0.375f; 
		CUV[60][2] = 0.8125f;
		CUV[60][3] = 0.5f;
		CUV[61][0] = 0.8125f;
		CUV[61][1] = 0.375f; 
		CUV[61][2] = 0.875f;
		CUV[61][3] = 0.5f;
		CUV[62][0] = 0.875f;
		CUV[62][1] = 0.375f; 
		CUV[62][2] = 0.9375f;
		CUV[62][3] = 0.5f;
		CUV[63][0] = 0.9375f;
		CUV[63][1] = 0.375f; 
		CUV[63][2] = 1.0f;
		CUV[63][3] = 0.5f;
		
		// Fifth row, entries 64 to 79, with v from 0.5 to 0.625.
		CUV[64][0] = 0.0f;
		CUV[64][1] = 0.5f; 
		CUV[64][2] = 0.0625f;
		CUV[64][3] = 0.625f;
		CUV[65][0] = 0.0625f;
		CUV[65][1] = 0.5f; 
		CUV[65][2] = 0.125f;
		CUV[65][3] = 0.625f;
		CUV[66][0] = 0.125f;
		CUV[66][1] = 0.5f; 
		CUV[66][2] = 0.1875f;
		CUV[66][3] = 0.625f;
		CUV[67][0] = 0.1875f;
		CUV[67][1] = 0.5f; 
		CUV[67][2] = 0.25f;
		CUV[67][3] = 0.625f;
		CUV[68][0] = 0.25f;
		CUV[68][1] = 0.5f; 
		CUV[68][2] = 0.3125f;
		CUV[68][3] = 0.625f;
		CUV[69][0] = 0.3125f;
		CUV[69][1] = 0.5f; 
		CUV[69][2] = 0.375f;
		CUV[69][3] = 0.625f;
		CUV[70][0] = 0.375f;
		CUV[70][1] = 0.5f; 
		CUV[70][2] = 0.4375f;
		CUV[70][3] = 0.625f;
		CUV[71][0] = 0.4375f;
		CUV[71][1] = 0.5f; 
		CUV[71][2] = 0.5f;
		CUV[71][3] = 0.625f;
		CUV[72][0] = 0.5f;
		CUV[72][1] = 0.5f; 
		CUV[72][2] = 0.5625f;
		CUV[72][3] = 0.625f;
		CUV[73][0] = 0.5625f;
		CUV[73][1] = 0.5f; 
		CUV[73][2] = 0.625f;
		CUV[73][3] = 0.625f;
		CUV[74][0] = 0.625f;
		CUV[74][1] = 0.5f; 
		CUV[74][2] = 0.6875f;
		CUV[74][3] = 0.625f;
		CUV[75][0] = 0.6875f;
		CUV[75][1] = 0.5f; 
		CUV[75][2] = 0.75f;
		CUV[75][3] = 0.625f;
		CUV[76][0] = 0.75f;
		CUV[76][1] = 0.5f; 
		CUV[76][2] = 0.8125f;
		CUV[76][3] = 0.625f;
		CUV[77][0] = 0.8125f;
		CUV[77][1] = 0.5f; 
		CUV[77][2] = 0.875f;
		CUV[77][3] = 0.625f;
		CUV[78][0] = 0.875f;
		CUV[78][1] = 0.5f; 
		CUV[78][2] = 0.9375f;
		CUV[78][3] = 0.625f;
		CUV[79][0] = 0.9375f;
		CUV[79][1] = 0.5f; 
		CUV[79][2] = 1.0f;
		CUV[79][3] = 0.625f;
		
		// Sixth and last row, entries 80 to 95, with v from 0.625 to 0.75; no entry reaches the
		// bottom quarter of the texture.
		CUV[80][0] = 0.0f;
		CUV[80][1] = 0.625f; 
		CUV[80][2] = 0.0625f;
		CUV[80][3] = 0.75f;
		CUV[81][0] = 0.0625f;
		CUV[81][1] = 0.625f; 
		CUV[81][2] = 0.125f;
		CUV[81][3] = 0.75f;
		CUV[82][0] = 0.125f;
		CUV[82][1] = 0.625f; 
		CUV[82][2] = 0.1875f;
		CUV[82][3] = 0.75f;
		CUV[83][0] = 0.1875f;
		CUV[83][1] = 0.625f; 
		CUV[83][2] = 0.25f;
		CUV[83][3] = 0.75f;
		CUV[84][0] = 0.25f;
		CUV[84][1] = 0.625f; 
		CUV[84][2] = 0.3125f;
		CUV[84][3] = 0.75f;
		CUV[85][0] = 0.3125f;
		CUV[85][1] = 0.625f; 
		CUV[85][2] = 0.375f;
		CUV[85][3] = 0.75f;
		CUV[86][0] = 0.375f;
		CUV[86][1] = 0.625f; 
		CUV[86][2] = 0.4375f;
		CUV[86][3] = 0.75f;
		CUV[87][0] = 0.4375f;
		CUV[87][1] = 0.625f; 
		CUV[87][2] = 0.5f;
		CUV[87][3] = 0.75f;
		CUV[88][0] = 0.5f;
		CUV[88][1] = 0.625f; 
		CUV[88][2] = 0.5625f;
		CUV[88][3] = 0.75f;
		CUV[89][0] = 0.5625f;
		CUV[89][1] = 0.625f; 
		CUV[89][2] = 0.625f;
		CUV[89][3] = 0.75f;
		CUV[90][0] = 0.625f;
		CUV[90][1] = 0.625f; 
		CUV[90][2] = 0.6875f;
		CUV[90][3] = 0.75f;
		CUV[91][0] = 0.6875f;
		CUV[91][1] = 0.625f; 
		CUV[91][2] = 0.75f;
		CUV[91][3] = 0.75f;
		CUV[92][0] = 0.75f;
		CUV[92][1] = 0.625f; 
		CUV[92][2] = 0.8125f;
		CUV[92][3] = 0.75f;
		CUV[93][0] = 0.8125f;
		CUV[93][1] = 0.625f; 
		CUV[93][2] = 0.875f;
		CUV[93][3] = 0.75f;
		CUV[94][0] = 0.875f;
		CUV[94][1] = 0.625f; 
		CUV[94][2] = 0.9375f;
		CUV[94][3] = 0.75f;
		CUV[95][0] = 0.9375f;
		CUV[95][1] = 0.625f; 
		CUV[95][2] = 1.0f;
		CUV[95][3] = 0.75f;

	
	}

}
