package com.garbenor.royalkingslots;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
