/*
 * A background drawing whose SetAlignment chooses which part of its texture is shown.
 */
package com.talrator.lwp.vividbubbles;

import android.graphics.PointF;

import com.badlogic.gdx.graphics.Texture;
import com.talrator.lwp.Drawing;
import com.talrator.lwp.Point3Df;

public class Background extends Drawing {

    protected boolean mAlignment;
    protected boolean mCustom;

    public Background(PointF pSceneSize, PointF pSize, Point3Df pCenter, Texture pTexture) {
        super(pSceneSize, pSize, pCenter, pTexture, null);

        mAlignment = false;
        mCustom = false;
    }

    public void SetAlignment(boolean pAlignment, boolean pCustom) {
        mAlignment = pAlignment;
        mCustom = pCustom;

        if (mSprite != null) {
            // Custom images keep the middle half: a horizontal band from v 0.25 to 0.75 when not
            // aligned, and a vertical band from u 0.25 to 0.75 when aligned.
            if (mCustom) {
                if (!mAlignment)
                    mSprite.image.setRegion(0, 0.25f, 1.0f, 0.75f);
                else
                    mSprite.image.setRegion(0.25f, 0, 0.75f, 1.0f);
            } else {
                // Otherwise the half from v 0.5 to 1 is used, or, when aligned, the half from v 0
                // to 0.5 turned a quarter turn.
                if (!mAlignment) {
                    mSprite.image.setRegion(0, 0.5f, 1.0f, 1.0f);
                } else {
                    mSprite.image.setRegion(0, 0, 1.0f, 0.5f);
                    mSprite.image.rotate90(true);
                }
            }
        }
    }
}
