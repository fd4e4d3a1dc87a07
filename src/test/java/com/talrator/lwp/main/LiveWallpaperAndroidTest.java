/*
 * Drives the whole wallpaper the way the host does. Each test saves settings into the preference
 * file the wallpaper reads, starts a WallpaperHost on a 1280x720 surface and waits through ready()
 * for a usable bubble scene. It then reads private fields with the host's reflective get. Settings
 * saved while the host runs make the wallpaper rebuild or update its scene, and ready() picks up
 * whichever scene is now first. The static helpers are shared with the settings and screen tests.
 * The @After hook stops whatever host a test left running.
 */
package com.talrator.lwp.main;

import static com.talrator.lwp.host.WallpaperHost.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.BatteryManager;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.CenteredSprite;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.talrator.lwp.CountingBatch;
import com.talrator.lwp.Point3Df;
import com.talrator.lwp.Scene;
import com.talrator.lwp.host.ShadowWallpaperEngine;
import com.talrator.lwp.host.WallpaperHost;
import com.talrator.lwp.vividbubbles.AnalogBatteryBubble;
import com.talrator.lwp.vividbubbles.AnalogTimeBubble;
import com.talrator.lwp.vividbubbles.AnalogTimeBubble2;
import com.talrator.lwp.vividbubbles.Background;
import com.talrator.lwp.vividbubbles.BatteryBubble;
import com.talrator.lwp.vividbubbles.Bubble;
import com.talrator.lwp.vividbubbles.DateBubble;
import com.talrator.lwp.vividbubbles.LargeBatteryBubble;
import com.talrator.lwp.vividbubbles.SplashScreen;
import com.talrator.lwp.vividbubbles.StandardScene;
import com.talrator.lwp.vividbubbles.TimeBubble;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/** What the wallpaper does, started the way the host starts it. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperAndroidTest {
	private WallpaperHost mHost;

	/**
	 * The same file name LiveWallpaperSettings gives its preference manager, so both sides see the
	 * same values.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("UU_VBS_LWP_SETTINGS", Context.MODE_PRIVATE);
	}

	private WallpaperHost start(Object... pSettings) {
		save(pSettings);
		mHost = WallpaperHost.start(1280, 720);
		return mHost;
	}

	/**
	 * Takes key and value pairs. The value's runtime type picks the editor call, and anything that
	 * is neither Boolean nor Integer is cast to String. For example, save("a", 1, "b", "2") stores
	 * int 1 under "a" and string "2" under "b". An odd count of arguments throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static void save(Object... pSettings) {
		SharedPreferences.Editor editor = prefs().edit();
		for (int i = 0; i < pSettings.length; i += 2) {
			Object value = pSettings[i + 1];
			if (value instanceof Boolean)
				editor.putBoolean((String) pSettings[i], (Boolean) value);
			else if (value instanceof Integer)
				editor.putInt((String) pSettings[i], (Integer) value);
			else
				editor.putString((String) pSettings[i], (String) value);
		}
		// commit writes synchronously, so the next line of a test already sees the stored values.
		editor.commit();
	}

	@After
	public void stop() {
		// Skipped when no host was started or its wallpaper is already gone, so a test that
		// stopped the host itself is not stopped twice.
		if (mHost != null && mHost.service.getLiveWallpaper() != null)
			mHost.stop();
	}

	/** Frames until the newest scene is a ready StandardScene. */
	static StandardScene ready(WallpaperHost pHost) {
		// Scene 0 is checked on every pass because a settings change can replace it with a new
		// scene. Up to 300 frames are allowed for mReady to turn true.
		for (int i = 0; i < 300; i++) {
			Scene scene = pHost.scenes().get(0);
			if (scene instanceof StandardScene && (Boolean) get(scene, "mReady"))
				return (StandardScene) scene;
			pHost.frames(1, 10);
		}
		// fail throws, so the return below is only there to satisfy the compiler.
		fail("the bubble scene never got ready");
		return null;
	}

	/**
	 * Keeps the host's drawing order and matches subclasses too, so asking for Bubble also returns
	 * the date, time and battery bubbles.
	 */
	@SuppressWarnings("unchecked")
	static <T> List<T> all(WallpaperHost pHost, Scene pScene, Class<T> pType) {
		List<T> found = new ArrayList<T>();
		for (Object d : pHost.objects(pScene))
			if (pType.isInstance(d))
				found.add((T) d);
		return found;
	}

	/**
	 * Only exact Bubble instances count, so pIndex skips the display subclasses. It throws if the
	 * scene has fewer plain bubbles than pIndex + 1.
	 */
	static Bubble plain(WallpaperHost pHost, Scene pScene, int pIndex) {
		List<Bubble> plain = new ArrayList<Bubble>();
		for (Bubble b : all(pHost, pScene, Bubble.class))
			if (b.getClass() == Bubble.class)
				plain.add(b);
		return plain.get(pIndex);
	}

	/**
	 * Works only for file-backed textures; any other texture data fails the cast.
	 */
	static String path(Texture pTexture) {
		return ((FileTextureData) pTexture.getTextureData()).getFileHandle().path();
	}

	static CenteredSprite image(Object pDrawing) {
		return (CenteredSprite) get(get(pDrawing, "mSprite"), "image");
	}

	/**
	 * With the scale fixed at 100, pLevel is the percentage. One frame follows so the wallpaper
	 * can take in the broadcast.
	 */
	private void battery(int pLevel) {
		Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
		intent.putExtra(BatteryManager.EXTRA_LEVEL, pLevel).putExtra(BatteryManager.EXTRA_SCALE, 100);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		mHost.frames(1, 10);
	}

	/**
	 * True as soon as one bubble's sprite has a non-zero angle.
	 */
	private static boolean anyTurned(List<Bubble> pBubbles) {
		for (Bubble b : pBubbles)
			if ((Float) get(get(b, "mSprite"), "angle") != 0)
				return true;
		return false;
	}

	/** Puts a bubble below the height at which it pops. */
	private static void sink(Bubble pBubble, Scene pScene) {
		// Placed 50 units under its own mBubbleGone height, in the horizontal middle of the scene.
		pBubble.SetCenter(pScene.GetSceneSizeX() * 0.5f, (Float) get(pBubble, "mBubbleGone") - 50, 0);
	}

	/** Sinks a bubble and plays its pop, after which it starts again at the top. */
	private void popAtItsHeight(Bubble pBubble, Scene pScene) {
		sink(pBubble, pScene);
		// Ten frames of 16 are enough for the pop to finish, as the drift test below also shows.
		mHost.frames(10, 16);
	}

	@Test
	public void startCopiesTheImageAndHandsTheSplashOnToTheBubbleScene() throws Exception {
		// With no saved settings: 12 bubbles, and the background drawn first.
		start();
		File temp = new File(RuntimeEnvironment.getApplication().getFilesDir(), "temp.jpg");
		assertTrue(temp.exists());
		assertEquals(temp.getPath(), LiveWallpaperAndroid.GetTempImageFile());
		// The scene list is newest first, so the bubble scene sits in front of the splash while
		// both are live.
		assertTrue(mHost.scenes().get(0) instanceof StandardScene);
		Scene splash = mHost.scenes().get(1);
		assertTrue(splash instanceof SplashScreen);

		StandardScene scene = ready(mHost);
		// After these frames only the bubble scene remains, and the splash has let go of its
		// mInternalManager.
		mHost.frames(150, 16);
		assertEquals(Arrays.asList(scene), mHost.scenes());
		assertNull(get(splash, "mInternalManager"));
		assertEquals(12, all(mHost, scene, Bubble.class).size());
		assertTrue(mHost.objects(scene).get(0) instanceof Background);
	}

	@Test
	public void anImageAlreadyInTheTempFileIsKept() throws Exception {
		File temp = new File(RuntimeEnvironment.getApplication().getFilesDir(), "temp.jpg");
		// A three-byte file already in place must survive start, so the copy is skipped when the
		// file exists.
		Files.write(temp.toPath(), new byte[] { 1, 2, 3 });
		start();
		assertEquals(3, temp.length());
	}

	@Test
	public void bubbleSceneFollowsTheSavedSettingsAndBubblesDriftPopAndComeBack() {
		// Twenty bubbles of five kinds use bubble set 2 and background 7. With detail type 2 the
		// paths start with h/, so the textures are bubble1_s2 through bubble5_s2.
		start("settings_numberOfBubbles", 20, "settings_kindOfBubbles", 5, "settings_bubble_image", "2",
				"settings_background_image", "7", "display_detail_type_settings", "2", "settings_bubbles_rotate", true);
		StandardScene scene = ready(mHost);
		List<Bubble> bubbles = all(mHost, scene, Bubble.class);
		assertEquals(20, bubbles.size());
		assertEquals("h/background7.jpg", path(image(mHost.objects(scene).get(0)).getTexture()));
		Set<String> textures = new HashSet<String>();
		for (Bubble b : bubbles)
			textures.add(path(image(b).getTexture()));
		assertEquals(new HashSet<String>(Arrays.asList("h/bubble1_s2.png", "h/bubble2_s2.png", "h/bubble3_s2.png",
				"h/bubble4_s2.png", "h/bubble5_s2.png")), textures);

		// After 20 frames every bubble has a negative y translate, and rotation has turned at
		// least one of them.
		mHost.frames(20, 16);
		for (Bubble b : bubbles)
			assertTrue(((PointF) get(get(b, "mSprite"), "translate")).y < 0);
		assertTrue(anyTurned(bubbles));

		Bubble bubble = plain(mHost, scene, 0);
		// One frame after sinking, the bubble switches to the pop texture of its set. Ten more
		// frames end the pop and put it back at or above the scene's top.
		sink(bubble, scene);
		mHost.frames(1, 16);
		assertTrue(WallpaperHost.popping(bubble));
		assertEquals("h/bubble_pop_s2.png", path(image(bubble).getTexture()));
		mHost.frames(10, 16);
		assertFalse(WallpaperHost.popping(bubble));
		assertTrue(((Point3Df) get(bubble, "mCenter")).y >= scene.GetSceneSizeY());

		mHost.stop();
		// The earlier settings are still saved, so only the kind count changes. With one kind, the
		// plain bubbles use bubble1 while the date bubble uses bubble2.
		start("settings_kindOfBubbles", 1);
		scene = ready(mHost);
		assertEquals("h/bubble2_s2.png", path(image(all(mHost, scene, DateBubble.class).get(0)).getTexture()));
		assertEquals("h/bubble1_s2.png", path(image(plain(mHost, scene, 0)).getTexture()));
	}

	@Test
	public void bubblesOffShowsTheBackgroundAloneAndPopOffSkipsThePop() {
		// With bubbles off, the background is the only drawing.
		start("settings_bubbles_enable", false);
		StandardScene scene = ready(mHost);
		assertEquals(1, mHost.objects(scene).size());
		assertTrue(mHost.objects(scene).get(0) instanceof Background);
		mHost.stop();

		// With pop off, a sunk bubble goes straight back to the top without the popping state.
		start("settings_bubbles_enable", true, "settings_bubbles_pop", false);
		scene = ready(mHost);
		Bubble bubble = plain(mHost, scene, 0);
		sink(bubble, scene);
		mHost.frames(1, 16);
		assertFalse(WallpaperHost.popping(bubble));
		assertTrue(((Point3Df) get(bubble, "mCenter")).y >= scene.GetSceneSizeY());
	}

	@Test
	public void aTapPopsTheBubbleUnderItAndBlowsItsNeighbourAway() {
		start();
		StandardScene scene = ready(mHost);
		Bubble hit = plain(mHost, scene, 0);
		Bubble near = plain(mHost, scene, 1);
		// On a 1280x720 surface the visible part is 1820.44 by 1024 units around the scene centre,
		// so the central tap at (640, 360) lands on (1024, 512). Both bubbles get a pop height of
		// -1000 so that only the tap can pop them.
		hit.SetCenter(1024, 512, 0);
		hit.SetBubbleGone(-1000);
		near.SetBubbleGone(-1000);
		// Half a width plus 75 to the right of the tap: outside the bubble that pops, but close
		// enough to be blown, so its flow points right.
		near.SetCenter(1024 + ((PointF) get(near, "mSize")).x * 0.5f + 75, 512, 0);
		mHost.tap(640, 360);
		mHost.frames(1, 16);
		assertTrue(WallpaperHost.popping(hit));
		assertFalse(WallpaperHost.popping(near));
		assertTrue(((Point3Df) get(near, "mFlowVector")).x > 0);
	}

	@Test
	public void tapOffIgnoresTouches() {
		// With tap off, the same setup as above must not pop the bubble.
		start("settings_bubbles_tap", false);
		Bubble hit = plain(mHost, ready(mHost), 0);
		hit.SetCenter(1024, 512, 0);
		hit.SetBubbleGone(-1000);
		mHost.tap(640, 360);
		mHost.frames(1, 16);
		assertFalse(WallpaperHost.popping(hit));
	}

	@Test
	public void batteryBroadcastShowsTheLevelInEachStyle() {
		// Style 1 writes the level as " 71% ". The broadcast is sent before the scene is ready,
		// and the level still reaches the text.
		start("settings_battery", true, "settings_battery_displays", "1");
		battery(71);
		StandardScene scene = ready(mHost);
		assertTrue(WallpaperHost.describe(all(mHost, scene, BatteryBubble.class).get(0)).endsWith("text \" 71% \""));
		battery(45);
		assertTrue(WallpaperHost.describe(all(mHost, scene, BatteryBubble.class).get(0)).endsWith("text \" 45% \""));

		// Saving the style while the host runs rebuilds the scene, so ready() is called again to
		// wait for it.
		save("settings_battery_displays", "2");
		scene = ready(mHost);
		LargeBatteryBubble large = all(mHost, scene, LargeBatteryBubble.class).get(0);
		battery(45);
		// The icon only takes the level when the bubble starts again, hence the pop. A level of 45
		// falls in the 26 to 50 quarter, which sits at u 0 and v 0.5.
		popAtItsHeight(large, scene);
		CenteredSprite icon = (CenteredSprite) get(get(large, "mBatteryGraphics"), "image");
		assertEquals(0.0f, icon.getU(), 0);
		assertEquals(0.5f, icon.getV(), 0);

		save("settings_battery_displays", "3");
		scene = ready(mHost);
		AnalogBatteryBubble cells = all(mHost, scene, AnalogBatteryBubble.class).get(0);
		battery(45);
		// At 45% the cell display draws 4 cells, one per full ten. The extra draw is the bubble
		// itself.
		assertEquals(4, CountingBatch.draws(cells) - 1);
	}

	@Test
	public void batteryOffDropsTheBroadcast() {
		start("settings_battery", false);
		StandardScene scene = ready(mHost);
		battery(45);
		// With battery off, the broadcast never sets the text, so its string stays null.
		assertNull(get(get(all(mHost, scene, BatteryBubble.class).get(0), "mText"), "mString"));
	}

	@Test
	public void dateBubbleShowsTodayWithoutTheYear() {
		start("settings_datetime_date", true);
		DateBubble date = all(mHost, ready(mHost), DateBubble.class).get(0);
		// A pop height of -1000 keeps the bubble from popping during the 420 frames.
		date.SetBubbleGone(-1000);
		mHost.frames(420, 25);
		assertTrue(WallpaperHost.describe(date).endsWith("text \"" + new SimpleDateFormat("M/d").format(new Date()) + "\""));
	}

	@Test
	public void timeBubbleShowsTheTimeInEachStyle() {
		start("settings_datetime_time", true, "settings_time_displays", "1");
		TimeBubble digital = all(mHost, ready(mHost), TimeBubble.class).get(0);
		mHost.frames(50, 25);
		java.text.DateFormat format = android.text.format.DateFormat.getTimeFormat(RuntimeEnvironment.getApplication());
		long now = System.currentTimeMillis();
		String text = (String) get(get(digital, "mText"), "mString");
		// Either the current time or the time 1.5 s ago is accepted, in case the minute turned
		// while the frames ran.
		assertTrue(text, text.equals(format.format(new Date(now))) || text.equals(format.format(new Date(now - 1500))));

		save("settings_time_displays", "2");
		AnalogTimeBubble analog = all(mHost, ready(mHost), AnalogTimeBubble.class).get(0);
		mHost.frames(50, 25);
		assertHands((Float) get(get(analog, "mHour"), "angle"), (Float) get(get(analog, "mMinute"), "angle"));

		save("settings_time_displays", "3");
		AnalogTimeBubble2 dotted = all(mHost, ready(mHost), AnalogTimeBubble2.class).get(0);
		mHost.frames(50, 25);
		// The dotted display keeps arrays of hand sprites. Element 1 of the hour array and element
		// 2 of the minute array are the ones checked.
		assertHands((Float) get(((Object[]) get(dotted, "mHour"))[1], "angle"),
				(Float) get(((Object[]) get(dotted, "mMinute"))[2], "angle"));
	}

	/**
	 * The hour hand turns back 30 degrees per hour of a 12-hour dial, ignoring minutes, and the
	 * minute hand 6 degrees per minute. For 14:45 that gives an hour angle of -60 and a minute
	 * angle of -270. Both the current time and the time 1.5 s ago are tried.
	 */
	private static void assertHands(float pHour, float pMinute) {
		boolean matches = false;
		for (long ago : new long[] { 0, 1500 }) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(System.currentTimeMillis() - ago);
			matches |= pHour == -(c.get(Calendar.HOUR_OF_DAY) % 12) * 30f && pMinute == -c.get(Calendar.MINUTE) * 6f;
		}
		assertTrue(pHour + "/" + pMinute, matches);
	}

	@Test
	public void timeAndTimeZoneChangesResetTheClocks() {
		// The default time zone is JVM-wide, so it is put back in finally for the other tests.
		TimeZone zone = TimeZone.getDefault();
		try {
			start();
			StandardScene scene = ready(mHost);
			TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
			mHost.frames(1, 10);
			// A zone 5 h 30 min ahead of UTC gives an offset of 19800000 ms.
			assertEquals(19800000, (int) (Integer) get(scene, "mTimeOffset"));

			TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
			mHost.frames(1, 10);
			// A time-changed broadcast also re-reads the zone, and UTC gives an offset of 0.
			assertEquals(0, (int) (Integer) get(scene, "mTimeOffset"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void settingsChangedWhileRunningReachTheScene() {
		start("settings_battery", true, "settings_datetime_date", false);
		// The screen is taken before any change, to check later that the tap setting reaches this
		// same object.
		LiveWallpaperScreen screen = mHost.screen();

		save("settings_numberOfBubbles", 7);
		assertEquals(7, all(mHost, ready(mHost), Bubble.class).size());
		// Thirty bubbles of six kinds must use six distinct textures.
		save("settings_kindOfBubbles", 6, "settings_numberOfBubbles", 30);
		Set<Texture> kinds = new HashSet<Texture>();
		for (Bubble b : all(mHost, ready(mHost), Bubble.class))
			kinds.add(image(b).getTexture());
		assertEquals(6, kinds.size());
		save("settings_bubble_image", "3", "display_detail_type_settings", "2", "settings_background_image", "4");
		StandardScene scene = ready(mHost);
		assertEquals("h/bubble1_s3.png", path(image(all(mHost, scene, Bubble.class).get(0)).getTexture()));
		assertEquals("h/background4.jpg", path(image(mHost.objects(scene).get(0)).getTexture()));
		save("settings_time_displays", "2", "settings_battery_displays", "3");
		scene = ready(mHost);
		assertEquals(1, all(mHost, scene, AnalogTimeBubble.class).size());
		assertEquals(1, all(mHost, scene, AnalogBatteryBubble.class).size());
		save("settings_bubbles_pop", false);
		assertNull(get(all(mHost, ready(mHost), Bubble.class).get(0), "mPopTexture"));
		save("settings_bubbles_enable", false);
		assertEquals(1, mHost.objects(ready(mHost)).size());

		save("settings_bubbles_enable", true);
		scene = ready(mHost);
		// No ready() call follows these saves. The flags must change on the scene fetched above,
		// so these settings are applied in place rather than by building a new scene.
		save("settings_bubbles_rotate", true, "settings_datetime_date", true, "settings_datetime_time", true,
				"settings_battery", false, "settings_bubbles_tap", false);
		assertTrue((Boolean) get(all(mHost, scene, Bubble.class).get(5), "mEnableRotate"));
		assertTrue((Boolean) get(all(mHost, scene, DateBubble.class).get(0), "mEnableDisplay"));
		assertTrue((Boolean) get(all(mHost, scene, AnalogTimeBubble.class).get(0), "mEnableDisplay"));
		// The battery display style is still 3 from the earlier save; with battery off, its
		// display is disabled.
		assertFalse((Boolean) get(all(mHost, scene, AnalogBatteryBubble.class).get(0), "mEnableDisplay"));
		assertFalse((Boolean) get(screen, "mEnableTapEvent"));
		mHost.frames(60, 16);
		assertTrue(anyTurned(all(mHost, scene, Bubble.class)));
	}

	@Test
	public void customBackgroundShowsTheTempImageUntilABuiltInOneIsPicked() {
		// The custom image is the temp file copied at start.
		start("custom_background_enable_image", true);
		StandardScene scene = ready(mHost);
		assertEquals(LiveWallpaperAndroid.GetTempImageFile(), path(image(mHost.objects(scene).get(0)).getTexture()));

		// Picking a built-in background turns the custom flag off in the saved settings. With no
		// detail type saved, the path starts with m/.
		save("settings_background_image", "5");
		assertFalse(prefs().getBoolean("custom_background_enable_image", true));
		assertEquals("m/background5.jpg", path(image(mHost.objects(ready(mHost)).get(0)).getTexture()));
	}

	@Test
	public void previewOffsetAndSurfaceSizeRefitTheCamera() {
		// The preview flag is static on the shadow engine, so finally resets it before any other
		// test starts a host.
		ShadowWallpaperEngine.sPreview = true;
		try {
			start();
			mHost.frames(1, 10);
			assertTrue((Boolean) get(mHost.screen(), "mIsPreview"));
		} finally {
			ShadowWallpaperEngine.sPreview = false;
		}
		StandardScene scene = ready(mHost);
		assertEquals(2048, scene.GetSceneSizeX(), 0);
		OrthographicCamera camera = (OrthographicCamera) get(mHost.screen(), "mCamera");
		// A change of page offset makes the screen build a new camera.
		mHost.engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -100, 0);
		mHost.frames(1, 10);
		assertNotSame(camera, get(mHost.screen(), "mCamera"));

		// In portrait the scene becomes 1024 by 2048 units and the camera 1024 by 1820.44 (1024 x
		// 1280 / 720). The background switches its mAlignment on.
		mHost.resize(720, 1280);
		camera = (OrthographicCamera) get(mHost.screen(), "mCamera");
		assertEquals(1024, scene.GetSceneSizeX(), 0);
		assertEquals(2048, scene.GetSceneSizeY(), 0);
		assertEquals(1024, camera.viewportWidth, 0);
		assertEquals(1820.44f, camera.viewportHeight, 0.01f);
		assertTrue((Boolean) get(mHost.objects(scene).get(0), "mAlignment"));
	}

	@Test
	public void stopUnregistersTheReceiversAndTheSettingsListener() {
		start();
		ready(mHost);
		// Receivers are registered while the wallpaper runs, and none are left once it stops.
		assertNotEquals(0, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
		LiveWallpaperScreen screen = mHost.screen();
		mHost.stop();
		assertEquals(0, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
		// The settings listener is gone too, so a count saved after stop leaves the old screen at
		// 12.
		save("settings_numberOfBubbles", 30);
		assertEquals(12, (int) (Integer) get(screen, "mNumberOfBubbles"));
	}
}
