// Stand-in for the Umeng analytics SDK's MobclickAgent: the app reports each screen's pause and
// resume; nothing is collected or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
