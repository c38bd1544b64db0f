package com.qq.e.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK, which no registry serves: what its ads share. They fetch nothing:
 * each call answers through the main Looper, with success over an active network and with the error
 * callback without one. A win notification is written to the log under the tag "GDTAdSdk".
 */
public abstract class BiddingAD {
    /** What each ad of the stand-in earns per thousand shows, in fen. */
    private static final int ECPM = 1500;
    private static final int NO_NETWORK = -1;

    protected final Context context;
    protected final Handler handler = new Handler(Looper.getMainLooper());

    protected BiddingAD(Context context) {
        this.context = context;
    }

    public int getECPM() {
        return ECPM;
    }

    public void sendWinNotification(int price) {
        Log.i("GDTAdSdk", "bidding won at " + price);
    }

    /** The stand-in takes no complaints, so this listener is never called. */
    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    protected void deliver(Runnable success, Runnable failure) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        handler.post(network != null && network.isConnected() ? success : failure);
    }

    protected static AdError noNetwork() {
        return new AdError(NO_NETWORK, "no active network");
    }
}
