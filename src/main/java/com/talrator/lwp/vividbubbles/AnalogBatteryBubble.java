/*
 * Draws a battery gauge inside a bubble. Nine cell sprites, each built on the bubble's own sprite
 * texture, form a centre cell plus a ring of eight. DrawImage shows one cell for each full ten
 * percent of the level last passed to UpdateBatteryLevel. The overrides of SetSize, SetCenter,
 * SetPositionOffset, NormalAnimation and ResetSprites pass every size, position and offset change
 * of the bubble on to the cells, so the gauge travels with it. SetEnableDisplay hides the cells
 * without hiding the bubble.
 */
package com.talrator.lwp.vividbubbles;

import android.graphics.PointF;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.CenteredSprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talrator.lwp.BaseDrawing;
import com.talrator.lwp.LWPConstants;
import com.talrator.lwp.Point3Df;

public class AnalogBatteryBubble extends Bubble
{
    protected final long UPDATE_DELAY = 1000L;

    protected long mUpdateCountDown = UPDATE_DELAY;

    private boolean mEnableDisplay = true;

    private int mBatteryLevel = 100;


    /**
     * Index 0 is the centre cell, and 1 to 8 go round it from the +y side through -x, -y and +x.
     * DrawImage lights cells in index order, so the centre fills first.
     */
    BaseDrawing.SpriteObject[] mCells;

    public AnalogBatteryBubble(PointF p_SceneSize, float p_MaxSize, Point3Df p_Center,
                               Texture p_SpriteTexture, Texture p_PopEffectTexture,
                               boolean p_bEnableRotation) {
        super(p_SceneSize, p_MaxSize, p_Center, p_SpriteTexture, p_PopEffectTexture,
              p_bEnableRotation);

        mCells = new BaseDrawing.SpriteObject[9];

        mMaxTimeDiff = 25L;

        //Initializing sprite objects
        for(int i = 0; i < mCells.length; i++)
        {
            mCells[i] = new BaseDrawing.SpriteObject();
            mCells[i].image = new CenteredSprite(p_SpriteTexture);
        }

        // Places the bubble again now that its cells exist.
        ResetBubble();
    }

    public void SetEnableDisplay(boolean p_Enabled)
    {
        mEnableDisplay = p_Enabled;
    }

    public void UpdateBatteryLevel(int p_BatteryLevel)
    {
        mBatteryLevel = p_BatteryLevel;
    }

    @Override
    protected void ResetBubble()
    {
        SetRotation(0.0f);
        SetPositionOffset(0.0f, 0.0f);

        // Size ranges from 150 up to 150 + (mMaxSize - 80). With mMaxSize 200 and a random 0.5 it
        // is 150 + 120 * 0.5 = 210. Size is set before the centre because SetCenter places the
        // cells from mSize.
        float l_Size = 150.0f + (mMaxSize - 80.0f) * LWPConstants.RANDOM.nextFloat();
        // X lands between 50 and 55 percent of the scene width. Y starts at the scene height plus
        // up to 220.
        float l_PositionX = mSceneSize.x * 0.5f + LWPConstants.RANDOM.nextFloat() * (mSceneSize.x * 0.05f);
        float l_PositionY = mSceneSize.y + LWPConstants.RANDOM.nextFloat() * 220.0f;

        SetSize(l_Size, l_Size);
        SetCenter(l_PositionX, l_PositionY, 0.0f);

        SetBubbleGone(mSceneSize.y * 0.7f * LWPConstants.RANDOM.nextFloat());

        mFlowVector.x = 0.0f;
        mFlowVector.y = 0.0f;

        mBlowLast = 0.0f;
    }

    @Override
    public void SetCenter(float p_CenterX, float p_CenterY, float p_CenterZ)
    {
        super.SetCenter(p_CenterX, p_CenterY, p_CenterZ);

        // mCells is still null if this override runs from the superclass constructor, before the
        // subclass assigns it, so cells are moved only once they exist.
        if(mCells != null)
        {
            // Axis cells sit 0.28 of the size from the centre. Diagonal cells sit 0.2 along each
            // axis, about 0.28 radially (0.2 × √2 ≈ 0.283), so the eight outer cells form a
            // near-even ring.
            mCells[0].image.setPosition(mCenter.x, mCenter.y);

            mCells[1].image.setPosition(mCenter.x, mCenter.y + mSize.y * 0.28f);

            mCells[2].image.setPosition(mCenter.x - mSize.x * 0.2f, mCenter.y + mSize.y * 0.2f);

            mCells[3].image.setPosition(mCenter.x - mSize.x * 0.28f, mCenter.y);

            mCells[4].image.setPosition(mCenter.x - mSize.x * 0.2f, mCenter.y - mSize.y * 0.2f);

            mCells[5].image.setPosition(mCenter.x, mCenter.y - mSize.y * 0.28f);

            mCells[6].image.setPosition(mCenter.x + mSize.x * 0.2f, mCenter.y - mSize.y * 0.2f);

            mCells[7].image.setPosition(mCenter.x + mSize.x * 0.28f, mCenter.y);

            mCells[8].image.setPosition(mCenter.x + mSize.x * 0.2f, mCenter.y + mSize.y * 0.2f);

            for(BaseDrawing.SpriteObject l_SpriteObject : mCells)
            {
                if(l_SpriteObject.image != null)
                {
                    l_SpriteObject.image.setOrigin(mCenter.x, mCenter.y);
                }
            }
        }
    }

    @Override
    public void SetSize(float p_SizeX, float p_SizeY)
    {
        super.SetSize(p_SizeX, p_SizeY);

        if(mCells != null)
        {
            for(BaseDrawing.SpriteObject l_SpriteObject : mCells)
            {
                if(l_SpriteObject.image != null)
                {
                    // Each cell is a fifth of the bubble, so at size 210 it is 42 by 42.
                    l_SpriteObject.image.setSize(mSize.x * 0.2f, mSize.y * 0.2f);
                }
            }
        }
    }

    @Override
    public void SetPositionOffset(float p_OffsetX, float p_OffsetY)
    {
        super.SetPositionOffset(p_OffsetX, p_OffsetY);

        if(mCells != null)
        {
            for(BaseDrawing.SpriteObject l_SpriteObject : mCells)
            {
                l_SpriteObject.translate.set(p_OffsetX, p_OffsetY);
            }
        }
    }

    @Override
    public void ResetSprites()
    {
        super.ResetSprites();

        if(mCells != null)
        {
            for(BaseDrawing.SpriteObject l_SpriteObject : mCells)
            {
                l_SpriteObject.image.reset();
            }
        }
    }

    @Override
    public boolean NormalAnimation(long p_CurrentTime, long p_TimeDiff)
    {
        // Cells are shifted by the main sprite's current translate only when that translate is
        // non-zero. This keeps them with the bubble before the superclass animates it.
        if(mSprite.translate.x != 0.0f || mSprite.translate.y != 0.0f)
        {
            //Translate
            if(mCells != null)
            {
                for(BaseDrawing.SpriteObject l_SpriteObject : mCells)
                {
                    l_SpriteObject.image.translate(mSprite.translate.x, mSprite.translate.y);
                }
            }
        }

        return super.NormalAnimation(p_CurrentTime, p_TimeDiff);
    }

    @Override
    public void DrawImage(SpriteBatch p_Batch)
    {
        if(mEnableDisplay && GetState() != STATE_POPPING && mCells != null)
        {
            if(mEnableDisplay)
            {
                // Integer division turns the level into a count of lit cells. A level of 57 gives
                // 5, so cells 0 to 4 draw. A level of 100 gives 10, which lights all nine. Any
                // level below 10 lights none.
                int l_level = mBatteryLevel / 10;
                int l_Iterator = 0;
                for(BaseDrawing.SpriteObject l_SpriteObject : mCells)
                {
                    if(l_Iterator < l_level)
                    {
                        l_SpriteObject.image.draw(p_Batch);
                    }

                    l_Iterator++;
                }
            }
        }

        // Cells go into the batch first, so the bubble image drawn by the superclass lands on top
        // of them.
        super.DrawImage(p_Batch);
    }

    @Override
    public void Release()
    {
        if(mCells != null)
        {
            for(BaseDrawing.SpriteObject l_SpriteObject : mCells)
            {
                // Cell sprite references are cleared before the superclass releases the bubble's
                // own resources.
                l_SpriteObject.image = null;
                l_SpriteObject.shadow = null;
            }
        }

        super.Release();
    }
}
