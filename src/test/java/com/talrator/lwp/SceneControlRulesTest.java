/*
 * Checks how SceneControl reacts to the wall clock moving between frames. Each scene's mNextSecond
 * is set to 7, and mLastFrame is put at a chosen distance from now before one Update. A reset of
 * every scene to 0 marks the gap as a manual time change.
 */
package com.talrator.lwp;

import static org.junit.Assert.assertEquals;

import com.talrator.lwp.host.WallpaperHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scene control's clock: a jump of the wall clock counts as a manual time change. */
@RunWith(RobolectricTestRunner.class)
public class SceneControlRulesTest {
	@Test
	public void aClockJumpForwardOrBackwardResetsTheScenesTicks() {
		WallpaperHost host = WallpaperHost.start(1280, 720);
		try {
			SceneControl control = host.sceneControl();
			host.frames(5, 10);
			// A last frame 31 s in the past, or 5 s in the future (the clock went back), must both
			// reset every scene's ticks.
			for (long jump : new long[] { -31000, 5000 }) {
				for (Scene scene : control.mScenes)
					scene.mNextSecond = 7;
				control.mLastFrame = System.currentTimeMillis() + jump;
				control.Update();
				for (Scene scene : control.mScenes)
					assertEquals(0, scene.mNextSecond);
			}
			// A 20 s gap is not a jump, so the first scene keeps its 7.
			for (Scene scene : control.mScenes)
				scene.mNextSecond = 7;
			control.mLastFrame = System.currentTimeMillis() - 20000;
			control.Update();
			assertEquals(7, control.mScenes.getFirst().mNextSecond);
		} finally {
			host.stop();
		}
	}
}
