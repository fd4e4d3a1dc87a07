/*
 * Tests how the screen fits its camera to the surface and maps touches to scene units. Landscape
 * surfaces get a 2048-wide scene and portrait ones a 1024-wide one. The camera stays centred on
 * the scene's middle and shows as much of it as the surface's aspect allows.
 */
package com.talrator.lwp.main;

import static com.talrator.lwp.main.LiveWallpaperAndroidTest.plain;
import static com.talrator.lwp.main.LiveWallpaperAndroidTest.ready;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrator.lwp.host.WallpaperHost;
import com.talrator.lwp.vividbubbles.Bubble;
import com.talrator.lwp.vividbubbles.StandardScene;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the screen fits its camera to the surface and maps touches to scene units. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {
	private WallpaperHost mHost;

	@After
	public void stop() {
		mHost.stop();
	}

	@Test
	public void theCameraCropsTheSceneToTheSurfaceAndASquareCountsAsLandscape() {
		mHost = WallpaperHost.start(1280, 720);
		LiveWallpaperScreen screen = mHost.screen();
		// Each row holds the surface width and height, the expected scene width, and the viewport
		// width and height. At 1280x720 the visible width is 1024 x 1280 / 720 = 1820.44. A square
		// surface gets the landscape scene, cropped to 1024 by 1024. At 1000x400 the width is
		// capped at 2048 and the height drops to 819.2.
		float[][] fits = { { 1280, 720, 2048, 1820.44f, 1024 }, { 720, 1280, 1024, 1024, 1820.44f }, { 800, 800, 2048, 1024, 1024 },
				{ 1000, 400, 2048, 2048, 819.2f } };
		for (float[] fit : fits) {
			screen.resize((int) fit[0], (int) fit[1]);
			assertEquals(fit[2], screen.SCENE_SIZE.x, 0);
			assertEquals(fit[3], screen.mCamera.viewportWidth, 0.01f);
			assertEquals(fit[4], screen.mCamera.viewportHeight, 0.01f);
			assertEquals(screen.SCENE_SIZE.y * 0.5f, screen.mCamera.position.y, 0);
		}
	}

	@Test
	public void aTouchMapsFromPixelsToTheVisiblePartOfTheScene() {
		mHost = WallpaperHost.start(1280, 720);
		// Each row holds the surface size, the touch in pixels and the scene point it must hit.
		// The pixel top left at 1280x720 is the left edge of the 1820.44-wide view, 1024 - 910.22
		// = 113.78, at the scene's top, y 1024. The bottom middle at 720x1280 is (512, 113.78), so
		// pixel y grows downwards while scene y grows upwards.
		float[][] touches = { { 1280, 720, 0, 0, 113.78f, 1024 }, { 720, 1280, 360, 1280, 512, 113.78f } };
		for (float[] touch : touches) {
			mHost.resize((int) touch[0], (int) touch[1]);
			StandardScene scene = ready(mHost);
			Bubble bubble = plain(mHost, scene, 0);
			bubble.SetCenter(touch[4], touch[5], 0);
			bubble.SetBubbleGone(-1000);
			mHost.screen().touchDown(touch[2], touch[3], 0, 0);
			assertTrue(WallpaperHost.popping(bubble));
		}
	}
}
