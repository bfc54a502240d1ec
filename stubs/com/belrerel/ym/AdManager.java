// Stand-in for the offers wall SDK's AdManager: init reaches no ad service.
package com.belrerel.ym;

import android.content.Context;

public class AdManager {

    private static AdManager instance;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(String appId, String appSecret, boolean testMode) {
    }
}
