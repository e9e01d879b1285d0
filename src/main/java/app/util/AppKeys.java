/*
 * Holds application keys and identifiers as public compile-time string constants.
 */
package app.util;

public class AppKeys {

    public static final String analyticsAppKey = "YOUR_ANALYTICS_APP_KEY";
    public static final String wechatAppId = "YOUR_WECHAT_APP_ID";
    public static final String apiSecret = "YOUR_API_SECRET";
}
