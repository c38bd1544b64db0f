package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the CSJ ad SDK, which no registry serves: it fetches no ads. Every call answers
 * through the main Looper, with success over an active network and with the listener's error
 * callback without one.
 */
public final class TTAdSdk {
    static final int NO_NETWORK = -1;
    static final String NO_NETWORK_MSG = "no active network";

    private static Context appContext;
    private static boolean initSuccess;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        appContext = context.getApplicationContext();
    }

    public static void start(final Callback callback) {
        deliver(appContext, new Handler(Looper.getMainLooper()), () -> {
            initSuccess = true;
            callback.success();
        }, () -> callback.fail(NO_NETWORK, NO_NETWORK_MSG));
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    /**
     * Posts success when the context has an active network at the time of the call, else failure.
     */
    static void deliver(Context context, Handler handler, Runnable success, Runnable failure) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        handler.post(network != null && network.isConnected() ? success : failure);
    }
}
