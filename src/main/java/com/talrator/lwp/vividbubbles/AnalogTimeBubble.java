/*
 * Draws an analog clock inside a bubble: an hour hand, a minute hand and four spots at the quarter
 * marks, each a sprite on the bubble's texture. NormalAnimation counts down the frame time. About
 * once a second it reads the current time from Calendar to set each hand's angle, then applies
 * those stored angles to the hand sprites on every frame. The SetSize, SetCenter,
 * SetPositionOffset and ResetSprites overrides pass each change of the bubble on to the hands and
 * spots. DrawImage draws them beneath the bubble image unless display is off or the bubble is
 * popping.
 */
package com.talrator.lwp.vividbubbles;

import android.graphics.PointF;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.CenteredSprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talrator.lwp.BaseDrawing;
import com.talrator.lwp.LWPConstants;
import com.talrator.lwp.Point3Df;

import java.util.Calendar;

public class AnalogTimeBubble extends Bubble
{
    /**
     * This gives 30 degrees per hour mark, and MINUTE_ANGLE gives 6 degrees per minute mark.
     */
    public final float HOUR_ANGLE = 360.0f / 12.0f;

    public final float MINUTE_ANGLE = 360.0f / 60.0f;

    protected final long UPDATE_DELAY = 1000L;

    /**
     * The countdown starts full, so the first time reading happens only after more than
     * UPDATE_DELAY of frame time has passed.
     */
    protected long mUpdateCountDown = UPDATE_DELAY;

    private boolean mEnableDisplay = true;

    BaseDrawing.SpriteObject mHour;

    BaseDrawing.SpriteObject mMinute;

    BaseDrawing.SpriteObject[] mSpots;

    public AnalogTimeBubble(PointF p_SceneSize, float p_MaxSize, Point3Df p_Center,
                            Texture p_SpriteTexture, Texture p_PopEffectTexture,
                            boolean p_bEnableRotation) {
        super(p_SceneSize, p_MaxSize, p_Center, p_SpriteTexture, p_PopEffectTexture,
              p_bEnableRotation);

        mHour = new BaseDrawing.SpriteObject();
        mMinute  = new BaseDrawing.SpriteObject();

        mSpots = new BaseDrawing.SpriteObject[4];

        mMaxTimeDiff = 25L;

        //Initializing sprite objects
        mHour.image = new CenteredSprite(p_SpriteTexture);
        mMinute.image = new CenteredSprite(p_SpriteTexture);

        for(int i = 0; i < mSpots.length; i++)
        {
            mSpots[i] = new BaseDrawing.SpriteObject();
            mSpots[i].image = new CenteredSprite(p_SpriteTexture);
        }

        //just to make sure
        ResetBubble();
    }

    public void SetEnableDisplay(boolean p_Enabled)
    {
        mEnableDisplay = p_Enabled;
    }

    @Override
    protected void ResetBubble()
    {
        SetRotation(0.0f);
        SetPositionOffset(0.0f, 0.0f);

        // Size runs from 150 to 150 + (mMaxSize - 80). It is set before the centre because
        // SetCenter places the hands and spots from mSize.
        float l_Size = 150.0f + (mMaxSize - 80.0f) * LWPConstants.RANDOM.nextFloat();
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

        // The hands and spots are all built in the constructor before ResetBubble runs. While
        // mHour is still null, as during the superclass constructor, the whole block is skipped.
        if(mHour != null)
        {
            if(mHour.image != null)
            {
                // Each hand is offset from the centre by half its length: 0.125 = 0.25 / 2 for the
                // hour hand and 0.2 = 0.4 / 2 for the minute hand.
                mHour.image.setPosition(mCenter.x, mCenter.y + mSize.y * 0.125f);
            }

            if(mMinute.image != null)
            {
                mMinute.image.setPosition(mCenter.x, mCenter.y + mSize.y * 0.2f);
            }

            if(mSpots[0].image != null)
            {
                // Spots sit 0.3 of the size out on the four axes. Both coordinates scale with
                // mSize.y, and ResetBubble passes equal width and height, so all four spots are
                // the same distance from the centre.
                mSpots[0].image.setPosition(mCenter.x, mCenter.y + mSize.y * 0.3f);
            }

            if(mSpots[1].image != null)
            {
                mSpots[1].image.setPosition(mCenter.x + mSize.y * 0.3f, mCenter.y);
            }

            if(mSpots[2].image != null)
            {
                mSpots[2].image.setPosition(mCenter.x, mCenter.y - mSize.y * 0.3f);
            }

            if(mSpots[3].image != null)
            {
                mSpots[3].image.setPosition(mCenter.x - mSize.y * 0.3f, mCenter.y);
            }

            if(mHour.image != null)
            {
                mHour.image.setOrigin(mCenter.x, mCenter.y);
            }

            if(mMinute.image != null)
            {
                mMinute.image.setOrigin(mCenter.x, mCenter.y);
            }

            if(mSpots != null)
            {
                for(BaseDrawing.SpriteObject l_SpriteObject : mSpots)
                {
                    if(l_SpriteObject.image != null)
                    {
                        l_SpriteObject.image.setOrigin(mCenter.x, mCenter.y);
                    }
                }
            }
        }
    }

    @Override
    public void SetSize(float p_SizeX, float p_SizeY)
    {
        super.SetSize(p_SizeX, p_SizeY);

        if(mHour != null)
        {
            if(mHour.image != null)
            {
                // Both hands are 0.1 of the size wide. The minute hand is longer (0.4 against
                // 0.25), and the spots are 0.075 square, about 16 at size 210.
                mHour.image.setSize(mSize.x * 0.1f, mSize.y * 0.25f);
            }

            if(mMinute.image != null)
            {
                mMinute.image.setSize(mSize.x * 0.1f, mSize.y * 0.4f);
            }

            if(mSpots != null)
            {
                for(BaseDrawing.SpriteObject l_SpriteObject : mSpots)
                {
                    if(l_SpriteObject.image != null)
                    {
                        l_SpriteObject.image.setSize(mSize.x * 0.075f, mSize.y * 0.075f);
                    }
                }
            }
        }
    }

    @Override
    public void SetPositionOffset(float p_OffsetX, float p_OffsetY)
    {
        super.SetPositionOffset(p_OffsetX, p_OffsetY);

        if(mHour != null)
        {
            mHour.translate.set(p_OffsetX, p_OffsetY);
        }

        if(mMinute != null)
        {
            mMinute.translate.set(p_OffsetX, p_OffsetY);
        }

        if(mSpots != null)
        {
            for(BaseDrawing.SpriteObject l_SpriteObject : mSpots)
            {
                l_SpriteObject.translate.set(p_OffsetX, p_OffsetY);
            }
        }
    }

    @Override
    public void ResetSprites()
    {
        super.ResetSprites();

        if(mHour != null)
        {
            mHour.image.reset();
        }

        if(mMinute != null)
        {
            mMinute.image.reset();
        }

        if(mSpots != null)
        {
            for(BaseDrawing.SpriteObject l_SpriteObject : mSpots)
            {
                l_SpriteObject.image.reset();
            }
        }
    }

    @Override
    public boolean NormalAnimation(long p_CurrentTime, long p_TimeDiff)
    {
        // Hands and spots are shifted by the main sprite's translate only when it is non-zero,
        // keeping them with the bubble before the superclass animates it.
        if(mSprite.translate.x != 0.0f || mSprite.translate.y != 0.0f)
        {
            //Translate
            if(mHour.image != null)
            {
                mHour.image.translate(mSprite.translate.x, mSprite.translate.y);
            }

            if(mMinute.image != null)
            {
                mMinute.image.translate(mSprite.translate.x, mSprite.translate.y);
            }

            if(mSpots != null)
            {
                for(BaseDrawing.SpriteObject l_SpriteObject : mSpots)
                {
                    l_SpriteObject.image.translate(mSprite.translate.x, mSprite.translate.y);
                }
            }
        }

        // Frame time drains the countdown. Once it drops below zero, it is refilled to 1000 ms and
        // the angles are recomputed. Between refreshes the stored angles are reused.
        mUpdateCountDown -= p_TimeDiff;

        if(mUpdateCountDown < 0)
        {
            //reset timer
            mUpdateCountDown = UPDATE_DELAY;

            //Set rotation angle (negative: clockwise)
            Calendar l_Calendar = Calendar.getInstance();

            if(mHour != null)
            {
                // HOUR_OF_DAY % 12 folds 24-hour time onto the dial and ignores minutes, so the
                // hour hand steps once per hour. At 15:40 the hour angle is -(3 × 30) = -90 and
                // the minute angle is -(40 × 6) = -240.
                mHour.angle = -(float)(l_Calendar.get(Calendar.HOUR_OF_DAY) % 12) * HOUR_ANGLE;
            }

            if(mMinute != null)
            {
                mMinute.angle = -(float)(l_Calendar.get(Calendar.MINUTE)) * MINUTE_ANGLE;
            }
        }

        if(mHour != null)
        {
            // The stored angle is passed to rotate on every frame, whether or not it was just
            // refreshed.
            mHour.image.rotate(mHour.angle);
        }

        if(mMinute != null)
        {
            mMinute.image.rotate(mMinute.angle);
        }

        return super.NormalAnimation(p_CurrentTime, p_TimeDiff);
    }

    @Override
    public void DrawImage(SpriteBatch p_Batch)
    {
        // Spots draw first, then the hour hand, then the minute hand, then the bubble image, so
        // each later sprite draws over the earlier ones.
        if(mEnableDisplay && GetState() != STATE_POPPING)
        {
            if(mSpots != null)
            {
                for(BaseDrawing.SpriteObject l_SpriteObject : mSpots)
                {
                    l_SpriteObject.image.draw(p_Batch);
                }
            }

            if(mHour != null)
            {
                mHour.image.draw(p_Batch);
            }

            if(mMinute != null)
            {
                mMinute.image.draw(p_Batch);
            }
        }

        super.DrawImage(p_Batch);
    }

    @Override
    public void Release()
    {
        // Hand and spot sprite references are cleared before the superclass releases the bubble's
        // own resources.
        mHour.image = null;
        mHour.shadow = null;

        mMinute.image = null;
        mMinute.shadow = null;

        if(mSpots != null)
        {
            for(BaseDrawing.SpriteObject l_SpriteObject : mSpots)
            {
                l_SpriteObject.image = null;
                l_SpriteObject.shadow = null;
            }
        }

        super.Release();
    }
}
