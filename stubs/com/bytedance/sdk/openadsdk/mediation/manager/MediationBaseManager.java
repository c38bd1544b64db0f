package com.bytedance.sdk.openadsdk.mediation.manager;

import android.os.Handler;

/**
 * Stand-in for the CSJ ad SDK, which no registry serves: an ad's mediation manager. It knows the
 * eCPM once the ad has shown, and destroy() releases the ad: its pending callbacks are dropped.
 */
public class MediationBaseManager {
    private final Handler adHandler;
    private MediationAdEcpmInfo showEcpm;

    public MediationBaseManager(Handler adHandler) {
        this.adHandler = adHandler;
    }

    /** Called by the ad when it shows. */
    public void onShow(String ecpm) {
        showEcpm = new MediationAdEcpmInfo(ecpm);
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public void destroy() {
        adHandler.removeCallbacksAndMessages(null);
    }
}
