/*
 * Contract the scene uses to drive each object: position, size, visibility and enabled flags,
 * lighting, the finish request and status, per-frame update and draw, off-scene test, sprite
 * transforms and release. BaseDrawing implements the lifecycle part and Drawing the sprite part.
 */
package com.talrator.lwp;

import android.graphics.PointF;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface DrawingInterface {
	public void SetCenter(Point3Df pCenter);
	public void SetCenter(float pX, float pY, float pZ);
	public void SetSize(PointF pSize);
	public void SetSize(float pX, float pY);
	public void SetVisible(boolean pVisible);
	public boolean IsVisible();
	public boolean IsHidden();
	public void SetEnabled(boolean pEnabled);
	public boolean IsEnabled();
	public boolean IsDisabled();
	public void SetGlobalLight(Point3Df pLight);
	public void BeginFinish();
	public boolean IsFinished();
	public void Update(long pCurrentTime, long pDiffTime);
	public void Draw(SpriteBatch pBatch);
	public boolean OutOfScene();
	public void ResetSprites();
	public void SetPositionOffset(float pX, float pY);
	public void SetRotation(float pAngle);
	public void DrawShadow(SpriteBatch pBatch);
	public void DrawImage(SpriteBatch pBatch);
	public void SetColor(float pR, float pG, float pB, float pA);
	public void Release();
}
