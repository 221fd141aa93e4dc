package com.ixvovo.mmrmbase.common;

/**
 * The build values the app hands in at start: debug flag, build type and version name.
 */
public class BuildConfigManager {

    private static boolean debug;
    private static String buildType = "";
    private static String versionName = "";

    public static void init(boolean isDebug, String type, String version) {
        debug = isDebug;
        buildType = type;
        versionName = version;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getVersionName() {
        return versionName;
    }
}
