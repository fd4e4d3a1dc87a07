package com.talrator.lwp.host;

import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.talrator.lwp.Point3Df;
import com.talrator.lwp.Scene;
import com.talrator.lwp.SceneControl;
import com.talrator.lwp.main.LiveWallpaperAndroid;
import com.talrator.lwp.main.LiveWallpaperScreen;
import com.talrator.lwp.main.LiveWallpaperStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the host, Android's wallpaper manager with its GL thread: it creates the service and
 * its engine, drives the surface callbacks the way Android does, hands libGDX the GPU stand-in and
 * draws frames with real time passing between them. Having no screen, it prints what a frame holds.
 * Start: mvn -q test -Dtest=WallpaperHost
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {
	public LiveWallpaperAndroid service;
	public AndroidLiveWallpaperService.AndroidWallpaperEngine engine;
	public AndroidGraphics graphics;
	private final GL10 mGL10 = GpuStandIn.gl10();

	public static WallpaperHost start(int pWidth, int pHeight) {
		WallpaperHost host = new WallpaperHost();
		host.service = Robolectric.buildService(LiveWallpaperAndroid.class).create().get();
		host.engine = (AndroidLiveWallpaperService.AndroidWallpaperEngine) host.service.onCreateEngine();
		SurfaceHolder holder = host.engine.getSurfaceHolder();
		host.engine.onCreate(holder);
		host.engine.onSurfaceCreated(holder);
		host.engine.onVisibilityChanged(true);
		host.graphics = (AndroidGraphics) host.service.getLiveWallpaper().getGraphics();
		host.graphics.setGL20(GpuStandIn.gl20());
		host.resize(pWidth, pHeight);
		return host;
	}

	/** A new surface size, as on a rotation: the engine hears of it, then the renderer. */
	public void resize(int pWidth, int pHeight) {
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, pWidth, pHeight);
		graphics.onSurfaceChanged(mGL10, pWidth, pHeight);
	}

	/** Draws pCount frames, pMillis apart, delivering what the main looper holds (broadcasts) first. */
	public void frames(int pCount, long pMillis) {
		for (int i = 0; i < pCount; i++) {
			try {
				Thread.sleep(pMillis);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			ShadowLooper.idleMainLooper();
			graphics.onDrawFrame(mGL10);
		}
	}

	/** A finger down and up at a pixel of the surface; libGDX hands it on at the next frame. */
	public void tap(float pX, float pY) {
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pX, pY, 0));
		engine.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, pX, pY, 0));
	}

	public LiveWallpaperScreen screen() {
		return (LiveWallpaperScreen) ((LiveWallpaperStarter) Gdx.app.getApplicationListener()).getScreen();
	}

	public SceneControl sceneControl() {
		return (SceneControl) get(screen(), "mSceneControl");
	}

	@SuppressWarnings("unchecked")
	public List<Scene> scenes() {
		return (List<Scene>) get(sceneControl(), "mScenes");
	}

	@SuppressWarnings("unchecked")
	public List<Object> objects(Scene pScene) {
		return (List<Object>) get(pScene, "mObjects");
	}

	public void stop() {
		service.onDestroy();
	}

	/** What the frame holds: each scene and each of its objects. */
	public String picture() {
		StringBuilder out = new StringBuilder();
		for (Scene scene : scenes()) {
			out.append(scene.getClass().getSimpleName()).append(" ready=").append(scene.IsReady())
					.append(" size=").append((int) scene.GetSceneSizeX()).append('x').append((int) scene.GetSceneSizeY())
					.append('\n');
			for (Object d : objects(scene))
				out.append("  ").append(describe(d)).append('\n');
		}
		return out.toString();
	}

	public static String describe(Object pDrawing) {
		Point3Df center = (Point3Df) get(pDrawing, "mCenter");
		PointF size = (PointF) get(pDrawing, "mSize");
		Object sprite = get(pDrawing, "mSprite");
		PointF offset = sprite == null ? new PointF() : (PointF) get(sprite, "translate");
		String line = String.format("%s at (%.0f, %.0f) + (%.0f, %.0f) size %.0f", pDrawing.getClass().getSimpleName(),
				center.x, center.y, offset.x, offset.y, size.x);
		if (popping(pDrawing))
			line += " popping";
		Object text = has(pDrawing, "mText") ? get(pDrawing, "mText") : null;
		if (text != null && ((com.talrator.lwp.BaseDrawing) text).IsVisible())
			line += " text \"" + get(text, "mString") + "\"";
		return line;
	}

	public static boolean popping(Object pDrawing) {
		return (Integer) get(pDrawing, "mState") == com.talrator.lwp.vividbubbles.Bubble.STATE_POPPING;
	}

	public static boolean has(Object pObject, String pName) {
		for (Class<?> c = pObject.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(pName))
					return true;
		return false;
	}

	/** Reads a field the scene keeps to itself, from the object's class or one above it. */
	public static Object get(Object pObject, String pName) {
		for (Class<?> c = pObject.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(pName);
				f.setAccessible(true);
				return f.get(pObject);
			} catch (NoSuchFieldException e) {
				// look further up
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(pName);
	}

	@Test
	public void run() {
		WallpaperHost host = start(1080, 1920);
		for (int second = 0; second <= 6; second++) {
			System.out.println("--- after " + second + " s");
			System.out.print(host.picture());
			host.frames(30, 33);
		}
		host.stop();
	}
}
