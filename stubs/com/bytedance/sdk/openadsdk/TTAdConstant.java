package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK, which no registry serves: its constants. */
public interface TTAdConstant {
    int VERTICAL = 1;
}
