package com.galroren;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
