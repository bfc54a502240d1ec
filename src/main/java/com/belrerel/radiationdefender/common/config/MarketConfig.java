/*
 * One fixed string constant, which the compiler inlines into every class that reads it.
 */
package com.belrerel.radiationdefender.common.config;

public class MarketConfig {

    /**
     * 发布市场的标识，服务器按它返回广告墙开关
     */
    public static final String MARKET_KEY = "default";
}
