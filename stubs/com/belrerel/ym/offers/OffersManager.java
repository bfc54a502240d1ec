// Stand-in for the offers wall SDK's OffersManager: the wall has no offers, so showing it earns
// no points.
package com.belrerel.ym.offers;

import android.content.Context;

public class OffersManager {

    private static OffersManager instance;

    public static synchronized OffersManager getInstance(Context context) {
        if (instance == null) {
            instance = new OffersManager();
        }
        return instance;
    }

    public void onAppLaunch() {
    }

    public void onAppExit() {
    }

    public void showOffersWall() {
    }
}
