// Stand-in for the offers wall SDK's PointsManager: the balance starts at 0 and the app's code
// only spends it; no offer adds points, so only a test's own awardPoints call does.
package com.belrerel.ym.offers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PointsManager {

    private static PointsManager instance;

    private final List<PointsChangeNotify> notifies = new ArrayList<PointsChangeNotify>();

    private int balance = 0;

    public static synchronized PointsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PointsManager();
        }
        return instance;
    }

    public int queryPoints() {
        return balance;
    }

    public boolean spendPoints(int amount) {
        if (amount <= 0 || amount > balance) {
            return false;
        }
        setBalance(balance - amount);
        return true;
    }

    public boolean awardPoints(int amount) {
        if (amount <= 0) {
            return false;
        }
        setBalance(balance + amount);
        return true;
    }

    private void setBalance(int points) {
        balance = points;
        for (PointsChangeNotify notify : new ArrayList<PointsChangeNotify>(notifies)) {
            notify.onPointBalanceChange(balance);
        }
    }

    public void registerNotify(PointsChangeNotify notify) {
        if (!notifies.contains(notify)) {
            notifies.add(notify);
        }
    }

    public void unRegisterNotify(PointsChangeNotify notify) {
        notifies.remove(notify);
    }
}
