package com.qq.e.comm.managers.setting;

/**
 * Stand-in for the GDT ad SDK, which no registry serves: its global settings. The stand-in mediates
 * nothing, so it keeps no setting.
 */
public class GlobalSetting {

    public static void setEnableMediationTool(boolean enable) {
    }
}
