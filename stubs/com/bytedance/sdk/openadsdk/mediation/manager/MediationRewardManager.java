package com.bytedance.sdk.openadsdk.mediation.manager;

import android.os.Handler;

/**
 * Stand-in for the CSJ ad SDK, which no registry serves: the mediation manager of a reward video.
 */
public class MediationRewardManager extends MediationBaseManager {

    public MediationRewardManager(Handler adHandler) {
        super(adHandler);
    }
}
