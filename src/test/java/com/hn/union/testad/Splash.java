package com.hn.union.testad;

/** The splash adapter of the test platform: it records its calls like the test interstitial. */
public class Splash extends Interstitial {
}
