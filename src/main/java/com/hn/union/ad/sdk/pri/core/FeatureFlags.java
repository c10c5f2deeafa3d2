package com.hn.union.ad.sdk.pri.core;

public class FeatureFlags {

    public static final boolean ENABLE_LOG = true;

    public static final boolean ENABLE_REPORT = false;
}
