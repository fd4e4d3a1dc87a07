/*
 * Tests single bubbles and their displays outside any scene, on a fixed 2048 by 1024 scene size
 * and a blank 256-pixel texture. A host is still started around each test, which gives the
 * drawings a running environment. The tests cover what a touch does to a bubble, the popping
 * sequence, and the battery, date and glyph displays.
 */
package com.talrator.lwp.vividbubbles;

import static com.talrator.lwp.host.WallpaperHost.get;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.CenteredSprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talrator.lwp.BaseDrawing;
import com.talrator.lwp.CountingBatch;
import com.talrator.lwp.Point3Df;
import com.talrator.lwp.host.WallpaperHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

/** The rules the bubbles live by: hits and blows, the pop, the battery and date displays, the glyphs. */
@RunWith(RobolectricTestRunner.class)
public class BubbleRulesTest {
	private static final PointF SCENE = new PointF(2048, 1024);
	private Texture mTexture;

	private WallpaperHost mHost;

	@Before
	public void start() {
		mHost = WallpaperHost.start(1280, 720);
		mTexture = new Texture(new Pixmap(256, 256, Pixmap.Format.RGBA8888));
	}

	@After
	public void stop() {
		mHost.stop();
	}

	/**
	 * A 200 by 200 bubble with a pop height of -1000, so it only pops when a test makes it. The
	 * zero update applies the size and place.
	 */
	private Bubble bubbleAt(float pX, float pY) {
		Bubble bubble = new Bubble(SCENE, 200, new Point3Df(), mTexture, mTexture, false);
		bubble.SetSize(200, 200);
		bubble.SetCenter(pX, pY, 0);
		bubble.SetBubbleGone(-1000);
		bubble.Update(0, 0);
		return bubble;
	}

	private static int state(Object pDrawing) {
		return (Integer) get(pDrawing, "mState");
	}

	private static Point3Df center(Object pDrawing) {
		return (Point3Df) get(pDrawing, "mCenter");
	}

	@Test
	public void aTouchInsideTheSquarePopsNearItBlowsAwayAndFartherDoesNothing() {
		// (590, 590) is a corner of the 400 to 600 square and 127 units from the centre, so the
		// hit test uses the square rather than a circle.
		Bubble corner = bubbleAt(500, 500);
		corner.FlowPoint(590, 590);
		assertEquals(Bubble.STATE_POPPING, state(corner));

		Bubble near = bubbleAt(500, 500);
		// A touch 200 units to the left doesn't pop the bubble; it blows it, with a flow x of 1.0
		// away from the touch, for BLOW_FRAMES frames. A touch 251 units away changes nothing.
		near.FlowPoint(500 - 200, 500);
		assertEquals(BaseDrawing.STATE_NORMAL, state(near));
		assertEquals(1.0f, near.mFlowVector.x, 0.0001f);
		assertEquals(near.BLOW_FRAMES, near.mBlowLast, 0);

		Bubble far = bubbleAt(500, 500);
		far.FlowPoint(500 + 251, 500);
		assertEquals(BaseDrawing.STATE_NORMAL, state(far));
		assertEquals(0, far.mBlowLast, 0);
	}

	@Test
	public void thePopPlaysFourFramesThenTheBubbleStartsAgainAtTheTop() {
		Bubble bubble = bubbleAt(500, 500);
		bubble.BeginPop();
		CenteredSprite image = (CenteredSprite) get(get(bubble, "mSprite"), "image");
		// The pop frames sit in quarters of the texture: (0, 0), then (0, 0.5) after 40, then
		// (0.5, 0.5) after 30 more. After 10 more the bubble is back to normal with the full image
		// (u2 = 1) at or above the scene's top.
		assertEquals(0, image.getU(), 0);
		assertEquals(0, image.getV(), 0);
		bubble.Update(0, 40);
		assertEquals(0, image.getU(), 0);
		assertEquals(0.5f, image.getV(), 0);
		bubble.Update(0, 30);
		assertEquals(0.5f, image.getU(), 0);
		assertEquals(0.5f, image.getV(), 0);
		bubble.Update(0, 10);
		assertEquals(BaseDrawing.STATE_NORMAL, state(bubble));
		assertEquals(1.0f, image.getU2(), 0);
		assertTrue(center(bubble).y >= SCENE.y);
	}

	@Test
	public void aBubblePopsOnceBelowItsOwnHeight() {
		Bubble bubble = bubbleAt(500, 500);
		// The pop height is checked against the centre: 500 stays normal, 399 pops.
		bubble.SetBubbleGone(400);
		bubble.Update(0, 10);
		assertEquals(BaseDrawing.STATE_NORMAL, state(bubble));
		bubble.SetCenter(500, 399, 0);
		bubble.Update(0, 10);
		assertEquals(Bubble.STATE_POPPING, state(bubble));
	}

	@Test
	public void theDateLosesItsYearWhateverTheLocalePattern() {
		DateBubble date = new DateBubble(SCENE, 242, new Point3Df(), mTexture, mTexture, mTexture, false);
		// Each row holds a locale pattern and the pattern expected once the year and its separator
		// are removed.
		String[][] patterns = { { "M/d/yy", "M/d" }, { "dd.MM.yyyy", "dd.MM" }, { "y-MM-dd", "MM-dd" }, { "d MMM y", "d MMM" } };
		for (String[] pattern : patterns) {
			date.SetDateFormat(new SimpleDateFormat(pattern[0]));
			assertEquals(pattern[1], ((SimpleDateFormat) date.mDateForm).toPattern());
		}
	}

	@Test
	public void theBatteryIconTakesTheQuarterOfItsLevelAtTheNextStart() {
		LargeBatteryBubble bubble = new LargeBatteryBubble(SCENE, 242, new Point3Df(), mTexture, mTexture, mTexture, false);
		CenteredSprite icon = (CenteredSprite) get(get(bubble, "mBatteryGraphics"), "image");
		// Each row holds a level and the expected u and v. Over 75 gives (0, 0), 51 to 75 gives
		// (0.5, 0), 26 to 50 gives (0, 0.5), and 25 or less gives (0.5, 0.5).
		float[][] quarters = { { 76, 0, 0 }, { 75, 0.5f, 0 }, { 51, 0.5f, 0 }, { 50, 0, 0.5f }, { 26, 0, 0.5f }, { 25, 0.5f, 0.5f } };
		for (float[] quarter : quarters) {
			bubble.UpdateBatteryLevel((int) quarter[0]);
			bubble.ResetBubble();
			assertEquals("level " + quarter[0], quarter[1], icon.getU(), 0);
			assertEquals("level " + quarter[0], quarter[2], icon.getV(), 0);
		}
		// With the display off, level 90 leaves the icon where level 25 put it (u 0.5), and only
		// the bubble itself is drawn.
		bubble.SetEnableDisplay(false);
		bubble.UpdateBatteryLevel(90);
		bubble.ResetBubble();
		assertEquals(0.5f, icon.getU(), 0);
		assertEquals(1, CountingBatch.draws(bubble));
	}

	@Test
	public void theCellsCountTheLevelInTensOfNineAtMost() {
		AnalogBatteryBubble bubble = new AnalogBatteryBubble(SCENE, 242, new Point3Df(), mTexture, mTexture, false);
		// Each row holds a level and a cell count: the level divided by ten, with at most 9 cells,
		// so 9% shows none. Every count also includes one draw for the bubble.
		int[][] cells = { { 100, 9 }, { 90, 9 }, { 75, 7 }, { 10, 1 }, { 9, 0 } };
		for (int[] level : cells) {
			bubble.UpdateBatteryLevel(level[0]);
			assertEquals("level " + level[0], level[1] + 1, CountingBatch.draws(bubble));
		}
		bubble.UpdateBatteryLevel(100);
		// While popping, only the bubble is drawn.
		bubble.BeginPop();
		assertEquals(1, CountingBatch.draws(bubble));
	}

	@Test
	public void theBatteryDisplaysSitOnTheirBubbleFromTheStart() {
		BatteryBubble text = new BatteryBubble(SCENE, 242, new Point3Df(), mTexture, mTexture, mTexture, false);
		// The text starts on the bubble's centre, and the icon's middle is at the bubble's centre
		// height. The first cell is centred too, and the second sits 0.28 of the bubble's height
		// above it.
		assertEquals(center(text).x, center(text.mText).x, 0);
		assertEquals(center(text).y, center(text.mText).y, 0);

		LargeBatteryBubble icon = new LargeBatteryBubble(SCENE, 242, new Point3Df(), mTexture, mTexture, mTexture, false);
		CenteredSprite image = (CenteredSprite) get(get(icon, "mBatteryGraphics"), "image");
		assertEquals(center(icon).y, middleY(image), 0.01f);

		AnalogBatteryBubble cells = new AnalogBatteryBubble(SCENE, 242, new Point3Df(), mTexture, mTexture, false);
		assertEquals(center(cells).y, middleY(cells.mCells[0].image), 0.01f);
		assertEquals(center(cells).y + ((PointF) get(cells, "mSize")).y * 0.28f, middleY(cells.mCells[1].image), 0.01f);
	}

	private static float middleY(CenteredSprite pSprite) {
		float[] corners = pSprite.getVertices();
		// The middle of the sprite's two opposite corners, Y1 and Y3.
		return (corners[SpriteBatch.Y1] + corners[SpriteBatch.Y3]) * 0.5f;
	}

	@Test
	public void textTakesItsGlyphsFromTheSixteenColumnGridAndCentresThem() {
		TextDraw text = new TextDraw(SCENE, new PointF(100, 40), new Point3Df(500, 300, 0), mTexture);
		// 'A' is code 65, which falls in column 1 of the 16-column grid (u 0.0625), and '~' is
		// code 126 in column 14 (u 0.875). The two glyphs are centred on x 500, with origins 10
		// units either side.
		text.SetText("A~");
		assertEquals(0.0625f, text.mChars[0].getU(), 0);
		assertEquals(0.25f, text.mChars[0].getV(), 0);
		assertEquals(0.875f, text.mChars[1].getU(), 0);
		assertEquals(0.625f, text.mChars[1].getV(), 0);
		assertEquals(500 - 10, text.mChars[0].getOriginX(), 0.001f);
		assertEquals(500 + 10, text.mChars[1].getOriginX(), 0.001f);

		// Empty text drops the glyph array but does not hide the drawing.
		text.SetText("");
		assertNull(text.mChars);
		assertFalse(text.IsHidden());
	}

	@Test
	public void aCopiedSpriteKeepsItsPlaceAndSizeAndAFlipTurnsTheImage() {
		CenteredSprite sprite = new CenteredSprite(mTexture, 0, 0, 64, 32);
		sprite.setPosition(300, 200);
		// A copy keeps the original's vertices.
		assertArrayEquals(sprite.getVertices(), new CenteredSprite(sprite).getVertices(), 0.001f);

		// The 64-pixel region spans u 0 to 0.25 of the 256-pixel texture. A horizontal flip swaps
		// those ends, and setFlip(false, false) restores them.
		sprite.flip(true, false);
		assertEquals(0.25f, sprite.getVertices()[SpriteBatch.U1], 0);
		assertEquals(0f, sprite.getVertices()[SpriteBatch.U3], 0);
		sprite.setFlip(false, false);
		assertEquals(0f, sprite.getVertices()[SpriteBatch.U1], 0);
	}
}
