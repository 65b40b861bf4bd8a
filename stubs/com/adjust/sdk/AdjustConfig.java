// Stand-in for the Adjust attribution SDK's config: an ad and report service, not rebuilt: nothing is sent.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    public static final String URL_STRATEGY_CHINA = "url_strategy_china";
    public static final String URL_STRATEGY_CN = "url_strategy_cn";

    final Context context;
    final String appToken;
    final String environment;
    String urlStrategy;
    LogLevel logLevel = LogLevel.INFO;
    OnAttributionChangedListener onAttributionChangedListener;
    long[] appSecret;

    /**
     * Stores its arguments unchecked; the Adjust SDK checks the app token and environment and logs
     * an error for invalid ones.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        onAttributionChangedListener = listener;
    }

    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public void setUrlStrategy(String strategy) {
        urlStrategy = strategy;
    }

    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
        appSecret = new long[]{secretId, info1, info2, info3, info4};
    }
}
