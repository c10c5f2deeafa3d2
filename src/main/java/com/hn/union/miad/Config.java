/*
 * Holds one shared zero-length String array as a public constant.
 */
package com.hn.union.miad;

public class Config {

    public static final String[] emptyStrings = new String[0];
}
