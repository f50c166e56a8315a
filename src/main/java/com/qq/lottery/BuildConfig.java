package com.qq.lottery;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
