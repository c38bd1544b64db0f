/*
 * Builds a plain coloured view sized from the request; on show it records the eCPM, reports the
 * show, and posts a countdown-end close five seconds later.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Stand-in for the CSJ ad SDK, which no registry serves: a splash ad. Its view is a plain coloured
 * block of the accepted size; once shown, it closes when its countdown ends.
 */
public class CSJSplashAd {
    static final int CLOSE_COUNTDOWN_END = 2;
    static final long COUNTDOWN_MILLIS = 5000;

    private final View splashView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediationBaseManager mediationManager = new MediationBaseManager(handler);
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context, AdSlot adSlot) {
        splashView = new View(context);
        splashView.setBackgroundColor(Color.rgb(0x4F, 0xC3, 0xF7));
        splashView.setLayoutParams(new ViewGroup.LayoutParams(adSlot.imageWidth, adSlot.imageHeight));
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return splashView;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    void show() {
        mediationManager.onShow(TTAdNative.ECPM);
        listener.onSplashAdShow(this);
        handler.postDelayed(() -> listener.onSplashAdClose(this, CLOSE_COUNTDOWN_END), COUNTDOWN_MILLIS);
    }
}
