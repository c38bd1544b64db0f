/*
 * Each load builds its ad at once, then lets TTAdSdk.deliver post the success steps or the error
 * on the main Looper, based on the network at load time; a splash then shows itself.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the CSJ ad SDK, which no registry serves: loads an ad and answers through the main
 * Looper: loaded, then cached (a splash: loaded, rendered, then shown); without an active network,
 * the error.
 */
public class TTAdNative {
    /** What each ad of the stand-in earns per thousand shows, in fen. */
    static final String ECPM = "1250.00";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
        final CSJSplashAd ad = new CSJSplashAd(context, adSlot);
        TTAdSdk.deliver(context, new Handler(Looper.getMainLooper()), () -> {
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
            ad.show();
        }, () -> listener.onSplashLoadFail(new CSJAdError(TTAdSdk.NO_NETWORK, TTAdSdk.NO_NETWORK_MSG)));
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        final TTRewardVideoAd ad = new TTRewardVideoAd();
        TTAdSdk.deliver(context, new Handler(Looper.getMainLooper()), () -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        }, () -> listener.onError(TTAdSdk.NO_NETWORK, TTAdSdk.NO_NETWORK_MSG));
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        final TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        TTAdSdk.deliver(context, new Handler(Looper.getMainLooper()), () -> {
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        }, () -> listener.onError(TTAdSdk.NO_NETWORK, TTAdSdk.NO_NETWORK_MSG));
    }
}
