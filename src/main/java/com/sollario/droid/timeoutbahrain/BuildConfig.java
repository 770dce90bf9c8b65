package com.sollario.droid.timeoutbahrain;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
