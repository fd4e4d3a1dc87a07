/*
 * A text bubble that respawns near the horizontal middle of the scene with its own size range,
 * instead of at a random x like Bubble.
 */
package com.talrator.lwp.vividbubbles;

import android.graphics.PointF;

import com.badlogic.gdx.graphics.Texture;
import com.talrator.lwp.LWPConstants;
import com.talrator.lwp.Point3Df;

public class BatteryBubble extends TextBubble{
    public BatteryBubble(PointF pSceneSize, float pSize, Point3Df pCenter, Texture pTexture, Texture pPopTexture, Texture pFontTexture, boolean pEnableRotate) {
        super(pSceneSize, pSize, pCenter, pTexture, pPopTexture, pFontTexture, pEnableRotate);
        // Places the bubble again now that its text exists.
        ResetBubble();
    }

    @Override
    protected void ResetBubble() {
        SetRotation(0);
        SetPositionOffset(0, 0);
        // With mMaxSize 200 this gives a size from 110 to 220; x then falls between 50% and 55% of
        // the scene width.
        float ptempSize = (mMaxSize - 90.0f) * LWPConstants.RANDOM.nextFloat() + 110.0f;
        PointF temp = new PointF(mSceneSize.x * 0.05f * LWPConstants.RANDOM.nextFloat() + mSceneSize.x * 0.5f,
                mSceneSize.y + (220.0f * LWPConstants.RANDOM.nextFloat()));
        SetSize(ptempSize, ptempSize);
        SetCenter(temp.x, temp.y, 0);

        // Picks a new pop height from 0 to 70% of the scene height.
        SetBubbleGone(mSceneSize.y * 0.7f * LWPConstants.RANDOM.nextFloat());

        mFlowVector.x = 0;
        mFlowVector.y = 0;
        mBlowLast = 0;
    }
}
