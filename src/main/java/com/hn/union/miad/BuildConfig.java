package com.hn.union.miad;

public final class BuildConfig {
}
