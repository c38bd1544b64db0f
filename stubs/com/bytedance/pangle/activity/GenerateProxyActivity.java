package com.bytedance.pangle.activity;

import android.app.Activity;

/**
 * Stand-in for the plug-in framework bundled with the CSJ ad SDK, which no registry serves: the
 * activity that hosts a plug-in's screens.
 */
public class GenerateProxyActivity extends Activity {
}
