/*
 * Draws a clock inside a bubble: two hour-hand sprites, three minute-hand sprites and a center
 * sprite, all cut from the bubble texture, ride along with the bubble as it falls. The overridden
 * SetCenter, SetSize, SetPositionOffset and ResetSprites pass each change on to those sprites.
 * NormalAnimation shifts them, refreshes their angles from the system clock about once a second,
 * rotates them and then hands off to Bubble. The null checks matter because the Bubble constructor
 * already calls ResetBubble, and through it these overrides, before this class's fields are
 * assigned.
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

/**
 * 단순 이미지를 사용하는 아날로그 시계 버블.
 */
public class AnalogTimeBubble2 extends Bubble {
    // 시간, 분 바늘의 이미지를 담고 있습니다.
    BaseDrawing.SpriteObject mClockCenter;
    /**
     * Each hand is built from segments placed at rising distances from the center, and all
     * segments of one hand share one angle.
     */
    BaseDrawing.SpriteObject[] mHour, mMinute;
    /**
     * When false, DrawImage skips the hands and the center but still draws the bubble itself.
     */
    private boolean mEnableDisplay;

    // 관련 상수들.
    public final float HOUR_ANGLE = 30.0f;
    /**
     * HOUR_ANGLE is 360 / 12 degrees per hour, and this is 360 / 60 degrees per minute.
     */
    public final float MINUTE_ANGLE = 6.0f;
    protected final long UPDATE_DELAY = 1000;
    /**
     * Starts at the full delay, so the first clock read happens only after about one second of
     * frames.
     */
    protected long mUpdateCountDown = UPDATE_DELAY;

    /**
     *
     * @param pSceneSize 화면크기
     * @param pSize 그리는 사이즈.
     * @param pCenter 버블의 한 가운데.
     */
    public AnalogTimeBubble2(PointF pSceneSize, float pSize, Point3Df pCenter, Texture pTexture, Texture pPopTexture, boolean pEnableRotate) {
        super(pSceneSize, pSize, pCenter, pTexture, pPopTexture, pEnableRotate);

        mEnableDisplay = true;

        mClockCenter = new SpriteObject();
        mHour = new SpriteObject[2];
        mMinute = new SpriteObject[3];

        // Replaces the 40 that the Bubble constructor sets.
        mMaxTimeDiff = 25;

        mClockCenter.image = new CenteredSprite(pTexture);
        for (int iIndex = 0; iIndex < mHour.length; ++iIndex) {
            mHour[iIndex] = new SpriteObject();
            mHour[iIndex].image = new CenteredSprite(pTexture);
        }
        for (int iIndex = 0; iIndex < mMinute.length; ++iIndex) {
            mMinute[iIndex] = new SpriteObject();
            mMinute[iIndex].image = new CenteredSprite(pTexture);
        }
        // Runs again now that the hand sprites exist; the call made from the Bubble constructor
        // found mHour null and left them unplaced.
        ResetBubble();
    }
    public void SetEnableDisplay(boolean p_Enabled) {
        mEnableDisplay = p_Enabled;
    }

    @Override
    protected void ResetBubble() {
        SetRotation(0);
        SetPositionOffset(0, 0);
        // With mMaxSize 200 this gives (200 - 80) * r + 150, a size between 150 and 270.
        float ptempSize = (mMaxSize - 80.0f) * LWPConstants.RANDOM.nextFloat() + 150.0f;
        // x lands between 50% and 55% of the scene width, and y between the scene height and 220
        // beyond it.
        PointF temp = new PointF(mSceneSize.x * 0.05f * LWPConstants.RANDOM.nextFloat() + mSceneSize.x * 0.5f,
                mSceneSize.y + (220.0f * LWPConstants.RANDOM.nextFloat()));
        // Size goes first because SetCenter places the hand segments by fractions of mSize.y.
        SetSize(ptempSize, ptempSize);
        SetCenter(temp.x, temp.y, 0);

        // Bubble.NormalAnimation starts the pop once the center y drops below this height, a
        // random value from 0 to 70% of the scene height.
        SetBubbleGone(mSceneSize.y * 0.7f * LWPConstants.RANDOM.nextFloat());

        mFlowVector.x = 0;
        mFlowVector.y = 0;
        mBlowLast = 0;
    }

    /**
     * 드로잉의 중심좌표를 바꾼다.
     *
     * @param pX x좌표
     * @param pY y좌표
     * @param pZ z좌표
     */
    @Override
    public void SetCenter(float pX, float pY, float pZ) {
        super.SetCenter(pX, pY, pZ);

        if (mHour != null) {
            // For a bubble 200 high the hour segments sit at +26.2 and +52.4 along y from the
            // center.
            mHour[0].image.setPosition(mCenter.x, mCenter.y + (mSize.y * 0.131f));
            mHour[1].image.setPosition(mCenter.x, mCenter.y + (mSize.y * 0.262f));
        }
        if (mMinute != null) {
            // For a bubble 200 high the minute segments sit at +26.2, +50.4 and +74.6, so this
            // hand reaches further than the hour hand.
            mMinute[0].image.setPosition(mCenter.x, mCenter.y + (mSize.y * 0.131f));
            mMinute[1].image.setPosition(mCenter.x, mCenter.y + (mSize.y * 0.252f));
            mMinute[2].image.setPosition(mCenter.x, mCenter.y + (mSize.y * 0.373f));
        }

        if (mMinute != null) {
            // Every hand segment, like the center sprite below, takes the bubble center as its
            // origin, giving all of them one shared pivot.
            for (SpriteObject curr : mMinute)
                if (curr.image != null) curr.image.setOrigin(mCenter.x, mCenter.y);
        }
        if (mHour != null) {
            for (SpriteObject curr : mHour)
                if (curr.image != null) curr.image.setOrigin(mCenter.x, mCenter.y);
        }

        if (mClockCenter != null) {
            if (mClockCenter.image != null) {
                mClockCenter.image.setPosition(mCenter.x, mCenter.y);
                mClockCenter.image.setOrigin(mCenter.x, mCenter.y);
            }
        }
    }

    /**
     * 그려지는 크기를 바꾼다.
     *
     * @param pX x크기
     * @param pY y크기
     */
    @Override
    public void SetSize(float pX, float pY) {
        super.SetSize(pX, pY);

        // Null while the Bubble constructor is still running; returning here also covers
        // mClockCenter, which the constructor assigns before mHour.
        if (mHour == null) return;

        // Minute segments are 12% of the bubble size, hour segments and the center 13%; at 200
        // that is 24 and 26.
        if (mMinute != null) {
            for (SpriteObject curr : mMinute)
                if (curr.image != null) curr.image.setSize(mSize.x * 0.12f, mSize.y * 0.12f);
        }

        for (SpriteObject curr : mHour)
            if (curr.image != null) curr.image.setSize(mSize.x * 0.13f, mSize.y * 0.13f);

        if (mClockCenter.image != null)
            mClockCenter.image.setSize(mSize.x * 0.13f, mSize.y * 0.13f);
    }

    /**
     * x, y축의 이동을 설정한다.
     *
     * @param pX 이동의 x축 길이.
     * @param pY 이동의 y축 길이.
     */
    @Override
    public void SetPositionOffset(float pX, float pY) {
        super.SetPositionOffset(pX, pY);

        // Bubble.NormalAnimation calls this every frame, so the hands' translate fields track the
        // bubble's offset.
        if (mHour != null) {
            for (SpriteObject curr : mHour)
                if (curr.image != null) curr.translate.set(pX, pY);
        }
        if (mMinute != null) {
            for (SpriteObject curr : mMinute)
                if (curr.image != null) curr.translate.set(pX, pY);
        }
        if (mClockCenter != null) {
            mClockCenter.translate.set(pX, pY);
        }
    }

    /**
     * 스프라이트를 리셋시킨다.
     */
    @Override
    public void ResetSprites() {
        super.ResetSprites();

        if (mHour != null) {
            for (SpriteObject curr : mHour)
                if (curr.image != null) curr.image.reset();
        }
        if (mMinute != null) {
            for (SpriteObject curr : mMinute)
                if (curr.image != null) curr.image.reset();
        }

        if (mClockCenter != null) {
            mClockCenter.image.reset();
        }
    }

    /*
     * 시계 바늘과 중심 객체의 움직임에 대한 애니메이션.
     */
    @Override
    public boolean NormalAnimation(long pCurrentTime, long pDiffTime) {
        // Each hand image is moved by the bubble sprite's current offset, and only when that
        // offset is non-zero.
        final boolean translate = (mSprite.translate.x != 0 || mSprite.translate.y != 0);
        // x, y축의 움직임을 반영.
        if (translate) {
            if (mHour != null) {
                for (SpriteObject curr : mHour)
                    if (curr.image != null) curr.image.translate(mSprite.translate.x, mSprite.translate.y);
            }
            if (mMinute != null) {
                for (SpriteObject curr : mMinute)
                    if (curr.image != null) curr.image.translate(mSprite.translate.x, mSprite.translate.y);
            }
            if (mClockCenter.image != null)
                mClockCenter.image.translate(mSprite.translate.x, mSprite.translate.y);
        }
        // 시간변경 체크.
        {
            // Counts down elapsed milliseconds; once below zero it reloads 1000 and reads the
            // clock, so the angles change at most about once a second.
            mUpdateCountDown -= pDiffTime;

            if (mUpdateCountDown < 0) {
                mUpdateCountDown = UPDATE_DELAY;

                // 시간을 얻어냄.
                final Calendar curr = Calendar.getInstance();
                // 시간 바늘.
                if (mHour != null) {
                    // The hour angle ignores minutes, so the hand jumps once an hour; at 15:20 it
                    // is -(15 % 12) * 30 = -90 degrees.
                    for (SpriteObject currObj : mHour) {
                        if (currObj.image != null)
                            currObj.angle = -(float) (curr.get(Calendar.HOUR_OF_DAY) % 12) * HOUR_ANGLE;
                    }
                }
                // 분 바늘.
                if (mMinute != null) {
                    // At 15:20 each minute segment gets -20 * 6 = -120 degrees.
                    for (SpriteObject currObj : mMinute) {
                        if (currObj.image != null)
                            currObj.angle = -(float) curr.get(Calendar.MINUTE) * MINUTE_ANGLE;
                    }
                }
            }
        }
        // 바늘의 회전을 반영.
        if (mHour != null) {
            // Rotation is applied every frame from the stored angle, not only on the frames where
            // the angle is refreshed.
            for (SpriteObject curr : mHour)
                if (curr.image != null) curr.image.rotate(curr.angle);
        }
        if (mMinute != null) {
            for (SpriteObject curr : mMinute)
                if (curr.image != null) curr.image.rotate(curr.angle);
        }
        // The base call then moves the bubble, applies any blow force and may start the pop.
        return super.NormalAnimation(pCurrentTime, pDiffTime);
    }

    @Override
    public void DrawImage(SpriteBatch pBatch) {
        // While popping, the hands and the center are hidden and only the base drawing remains.
        if (mEnableDisplay == true && GetState() != STATE_POPPING) {
            if (mHour != null) {
                for (SpriteObject currObj : mHour) {
                    if (currObj.image != null)
                        currObj.image.draw(pBatch);
                }
            }
            if (mMinute != null) {
                for (SpriteObject currObj : mMinute) {
                    if (currObj.image != null)
                        currObj.image.draw(pBatch);
                }
            }
            if (mClockCenter != null) {
                // Drawn after the hands, so it sits on top of their shared pivot.
                mClockCenter.image.draw(pBatch);
            }
        }
        super.DrawImage(pBatch);
    }

    @Override
    public void Release() {
        // Drops the references only; no texture is disposed here.
        for (SpriteObject curr : mHour) {
            if (curr.image != null)
                curr.image = null;
            if (curr.shadow != null)
                curr.shadow = null;
        }
        for (SpriteObject curr : mMinute) {
            if (curr.image != null)
                curr.image = null;
            if (curr.shadow != null)
                curr.shadow = null;
        }

        mClockCenter.image = null;
        mClockCenter.shadow = null;

        super.Release();
    }
}
