package com.ixvovo.mmrmhome.buttonid;

import java.util.HashSet;
import java.util.Set;

/**
 * Navigation bar button ids that the app handles itself, registered at start.
 */
public class NavigationButtonIdEnum {

    private static final Set<Integer> customButtonIds = new HashSet<>();

    public static void addCustomButtonId(int buttonId) {
        customButtonIds.add(buttonId);
    }

    public static boolean isCustomButtonId(int buttonId) {
        return customButtonIds.contains(buttonId);
    }
}
