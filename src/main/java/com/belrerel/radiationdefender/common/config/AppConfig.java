/*
 * Shared preference key and level numbers, held in static fields that are not final.
 */
package com.belrerel.radiationdefender.common.config;

public class AppConfig {

    public static int DEFAULT_LEVEL = 0;
    /**
     * 广告墙的鍵
     */
    public static String ADWALL_SWITCH_KEY = "adwall_onoff";

    public static int MAX_PERCENT = 100;

    public static int LEVEL_ONE = 1;

    public static int LEVEL_TWO = 2;
}
