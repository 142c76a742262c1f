package com.velbevik.vogue;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
