/*
 * Reacts to three kinds of broadcasts. Screen unlock is only logged. An outgoing call posts a
 * reminder notification, which a DelayedCancelThread removes three seconds later. Any other action
 * logs the caller's number while the phone is ringing. The notifier field is how the receiver
 * hands its NotificationHelper to that thread, so both sides must use the same notification id.
 */
package com.belrerel.radiationdefender.common.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.belrerel.radiationdefender.R;
import com.belrerel.radiationdefender.business.activity.MainActivity;
import com.belrerel.radiationdefender.common.application.MyApplication;
import com.belrerel.radiationdefender.common.helper.NotificationHelper;

// 防辐射电话通知
public class DefenderReceiver extends BroadcastReceiver
{
    final String logTag = "SCREEN";
    /**
     * Set only on an outgoing call; DelayedCancelThread reads it after its delay to cancel
     * notification 1001.
     */
    NotificationHelper notifier;

    @Override
    public void onReceive(final Context context, Intent intent)
    {
        String action = intent.getAction();
        TelephonyManager manager;
        if (Intent.ACTION_USER_PRESENT.equals(action))
        {
            Log.d(logTag, "screen is unlock... time:"
                    + System.currentTimeMillis());
        }
        else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action))
        {
            // Built from the application instance rather than the context passed with the
            // broadcast.
            notifier = new NotificationHelper(MyApplication.getInstance());
            // Id 1001 must match the id DelayedCancelThread cancels; tapping the notification
            // opens MainActivity.
            notifier.showNotification(1001,
                    R.drawable.icon,
                    "防辐射盔甲提醒：接通电话前两秒信号不稳，辐射强度大，请先别放在耳边！",
                    System.currentTimeMillis(),
                    "防辐射盔甲提醒：",
                    "接通电话前两秒信号不稳，辐射强度大，请先别放在耳边！",
                    MainActivity.class);

            // 三秒后清除通知栏
            new DelayedCancelThread(this).start();
        }

        else
        {
            manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Only the ringing state is handled; any other call state does nothing.
            switch (manager.getCallState())
            {
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.i(logTag, "RINGING :"
                            + intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
                    break;

            }
        }

    }
}
