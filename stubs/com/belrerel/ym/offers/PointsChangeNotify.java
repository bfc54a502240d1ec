// Stand-in for the offers wall SDK's PointsChangeNotify: told the new balance when it changes.
package com.belrerel.ym.offers;

public interface PointsChangeNotify {

    void onPointBalanceChange(int balance);
}
