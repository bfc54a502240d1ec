package com.belrerel.radiationdefender.common.broadcastreceiver;

// 延迟清除通知栏的线程
class DelayedCancelThread extends Thread
{
    final private DefenderReceiver self;

    DelayedCancelThread(DefenderReceiver d)
    {
        self = d;
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(3000); // ms
            self.notifier.cancelNotification(1001);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

    }
}
