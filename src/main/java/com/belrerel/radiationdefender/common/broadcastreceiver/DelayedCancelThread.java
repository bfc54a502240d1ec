/*
 * Waits three seconds off the receiving thread, then removes the outgoing-call reminder with id
 * 1001 through the receiver's notifier.
 */
package com.belrerel.radiationdefender.common.broadcastreceiver;

// 延迟清除通知栏的线程
class DelayedCancelThread extends Thread
{
    final private DefenderReceiver receiver;

    DelayedCancelThread(DefenderReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(3000); // ms
            receiver.notifier.cancelNotification(1001);
        }
        catch (InterruptedException e)
        {
            // If the thread is interrupted during the wait, the cancel is skipped and the
            // notification stays.
            e.printStackTrace();
        }

    }
}
