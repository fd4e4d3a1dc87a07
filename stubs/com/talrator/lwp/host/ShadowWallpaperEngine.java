package com.talrator.lwp.host;

import android.service.wallpaper.WallpaperService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the wallpaper manager's part of a wallpaper engine: Robolectric never attaches the
 * engine to a window, so the real isPreview() fails. It answers the preview flag that the host sets.
 */
@Implements(WallpaperService.Engine.class)
public class ShadowWallpaperEngine {
	public static boolean sPreview = false;

	@Implementation
	protected boolean isPreview() {
		return sPreview;
	}
}
