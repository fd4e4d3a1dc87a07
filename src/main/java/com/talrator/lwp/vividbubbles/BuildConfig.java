package com.talrator.lwp.vividbubbles;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
