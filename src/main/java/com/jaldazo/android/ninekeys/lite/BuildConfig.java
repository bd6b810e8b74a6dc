package com.jaldazo.android.ninekeys.lite;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
