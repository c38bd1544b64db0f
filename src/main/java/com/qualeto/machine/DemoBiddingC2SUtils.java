package com.qualeto.machine;

import com.qq.e.ads.BiddingAD;

/**
 * Client-to-server bidding for the TX ads: this app bids with no other ad network, so each loaded
 * ad has won, at its own eCPM.
 */
public class DemoBiddingC2SUtils {

    public static void reportBiddingWinLoss(BiddingAD ad) {
        ad.sendWinNotification(ad.getECPM());
    }
}
