package com.talrator.lwp.host;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for EGL: libGDX asks EGL whether OpenGL ES 2.0 is there, and EGL's natives are missing
 * on the JVM. The GPU stand-in (GpuStandIn) offers it, so the answer is yes.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
