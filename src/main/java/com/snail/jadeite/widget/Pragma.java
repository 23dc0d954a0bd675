/*
 * Holds one constant flag, ENABLE_VERBOSE, set to true.
 */
package com.snail.jadeite.widget;

public class Pragma {
    public static final boolean ENABLE_VERBOSE = true;
}
