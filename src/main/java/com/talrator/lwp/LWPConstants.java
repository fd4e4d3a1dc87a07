/*
 * Shared constants plus two helpers: the angle of a vector in degrees and a text dump of the
 * calling thread's stack.
 */
package com.talrator.lwp;

import java.util.Random;

public class LWPConstants {
	public static final Random RANDOM = new Random(System.currentTimeMillis());
	public static final float HUNDRED_AND_EIGHTY_PER_PI = 57.29578f;
	
	public static final int SECONDS_PER_HOUR = 3600;
	public static final int SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;
	
	public static final String PKG_NAME = "com.talrator.lwp.vividbubbles";
	
	/**
	 * atan2(y, x) in degrees, in (-180, 180]; (0, 1) gives 90.
	 */
	public static float ComputeAngle2D(float x, float y) {
		return (float)(HUNDRED_AND_EIGHTY_PER_PI * Math.atan2(y, x));
	}
	
	/**
	 * Lists the current thread's stack rather than e's own trace; e adds only its toString line,
	 * and native frames are skipped.
	 */
	public static String StackTrace(Throwable e) {
		String ret = "";
		
		if(e != null)
			ret += e.toString() + "\n";
		
		Thread currentThread = Thread.currentThread();
		StackTraceElement[] stack = currentThread.getStackTrace();
		
		for(StackTraceElement s : stack) {
			if(s.isNativeMethod())
				continue;
			ret += s.getClassName() + ".";
			ret += s.getMethodName() + ":";
			ret += s.getLineNumber() + "\n";
		}
		
		return ret;
	}
}
