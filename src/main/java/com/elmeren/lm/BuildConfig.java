package com.elmeren.lm;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
