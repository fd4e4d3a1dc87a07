package com.talrator.lwp.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for GLSurfaceView's GL thread: the host draws the frames itself, so the thread ends at
 * once instead of asking EGL, whose natives the JVM lacks, for a context.
 */
@Implements(className = "android.opengl.GLSurfaceView$GLThread", isInAndroidSdk = false)
public class ShadowGLThread {
	@Implementation
	protected void guardedRun() {
	}
}
