package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Stand-in for the GDT ad SDK, which no registry serves: its entry point. The stand-in needs no app
 * id, so init keeps nothing.
 */
public class GDTAdSdk {

    public static void init(Context context, String appId) {
    }
}
