/*
 * Holds one compile-time debug switch and three run-time switches, all starting off.
 */
package com.garridor.config;

public class FeatureFlags {
    public static final boolean DEBUG_MODE = false;
    public static boolean ENABLE_LOG = false;
    public static boolean ENABLE_CRASH_REPORT = false;
    public static boolean ENABLE_UPDATE_CHECK = false;
}
