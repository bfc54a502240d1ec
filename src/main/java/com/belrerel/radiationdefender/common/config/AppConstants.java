/*
 * Fixed identifiers for the app's outside services, plus the server base URL; only BASE_URL is
 * computed, read once when the class initializes, so setting the property afterwards changes
 * nothing.
 */
package com.belrerel.radiationdefender.common.config;

public class AppConstants {

    /**
     * 微信开放平台的AppID
     */
    public static final String WX_APP_ID = "wx0000000000000000";

    /**
     * 积分墙的AppID和密钥
     */
    public static final String AD_APP_ID = "ad_app_id";

    public static final String AD_APP_SECRET = "ad_app_secret";

    /**
     * 业务编码，服务器按它区分应用
     */
    public static final String BUSI_CODE = "radiationdefender";

    /**
     * 服务器基础地址：默认是本机的服务器，可用系统属性radiationdefender.baseUrl改变
     */
    public static final String BASE_URL = System.getProperty("radiationdefender.baseUrl", "http://localhost:8080");
}
