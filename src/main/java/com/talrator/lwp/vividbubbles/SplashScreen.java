/*
 * Loading scene that loads its two textures in the constructor and then, in Init, builds a
 * background and a logo from them. UpdateScene keeps both centered when the scene size changes.
 */
package com.talrator.lwp.vividbubbles;

import android.graphics.PointF;

import com.talrator.lwp.Point3Df;
import com.talrator.lwp.Scene;

public class SplashScreen extends Scene {

	protected Logo mLogo = null;
	protected LoadingBackground mBack = null;
	protected TextDraw mText = null;

	public SplashScreen(int pDetail, PointF pSize) {
		super(pDetail, pSize);
		mLightSrc.x = 1000.0f;
		mLightSrc.y = 1000.0f;
		mLightSrc.z = 500.0f;

		// These keys must match the names that Init later passes to GetTexture.
		AddTexturePath("bubble", GetTextureFolder() + "loading.png", false);
		AddTexturePath("back", GetTextureFolder() + "defaultback.png", false);

		LoadTextures();
		
	}

	@Override
	protected void Init() {

		mBack = new LoadingBackground(mSceneSize, GetTexture("back"));
		mLogo = new Logo(mSceneSize, new PointF(256.0f, 256.0f), new Point3Df(
				mSceneSize.x * 0.5f, mSceneSize.y * 0.5f, 0.0f),
				GetTexture("bubble"));

		// The background is added before the logo, so it comes first in mObjects.
		mObjects.add(mBack);
		mObjects.add(mLogo);
		
		super.Init();
	}

	@Override
	public void UpdateScene(PointF pSceneSize, boolean pAlignment) {
		// This compares references, so only a different PointF instance triggers the resize.
		// Changing the fields of the same object does nothing.
		if (mSceneSize != pSceneSize) {
			SetSceneSize(pSceneSize);
			if (mBack != null) {
				mBack.SetSize(mSceneSize);
				mBack.SetCenter(mSceneSize.x * 0.5f, mSceneSize.y * 0.5f, 0.0f);
			}

			if (mLogo != null) {
				mLogo.SetSceneSize(mSceneSize);
				mLogo.SetCenter(mSceneSize.x * 0.5f, mSceneSize.y * 0.5f, 0.0f);
			}
		}
	}

}
