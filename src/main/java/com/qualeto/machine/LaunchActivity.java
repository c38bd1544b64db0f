/*
 * Runs the launch screen: after the user agrees to a terms dialog, it starts one of two ad SDKs,
 * shows a full-screen splash ad, then opens MainActivity and finishes. checkFirstStart gates
 * initADSDK, and the stored "select_info" value picks either the TTAdSdk path (loadAndShowSplashAd
 * with listeners from initListeners) or the GDTAdSdk path (fetchSplashAD with listeners from
 * initTXListeners). Each failure and close callback ends in that same navigation, either directly
 * or after a delay on handler. The canJump flag, shared by next, onPause and onResume, holds back
 * GDT-path navigation until the activity is in the foreground.
 */
package com.qualeto.machine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

public class LaunchActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "Const.TAG";
    /**
     * Assigned only inside initADSDK. next() reads it, so it relies on initADSDK having run before
     * any GDT dismissal or resume triggers navigation.
     */
    SharedPreferences sp;
    // 无广告时开屏页面的最短停留时间(ms)
    private int minSplashTimeWhenNoAD = 2000;
    //记录拉取广告的时间
    private long fetchSplashADTime = 0;
    /**
     * Bound to the main looper, so the delayed navigation runnables run on the UI thread.
     * onDestroy clears any that are still pending.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private FrameLayout mSplashContainer;

    /**
     * Set by onResume and next, and cleared by onPause. It records whether navigation may happen
     * now or must wait for the next onResume.
     */
    public boolean canJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//保持竖屏
        setContentView(R.layout.activity_launch);
        mSplashContainer = findViewById(R.id.fl_content);
        // 是否首次打开APP  首次打开需要弹窗
        checkFirstStart();

    }

    /**
     * 初始化广告SDK
     */
    public void initADSDK() {
        sp = getSharedPreferences("login_sp_info", MODE_PRIVATE);
        String select_info = sp.getString("select_info", "");
        // An empty value (key never stored) or "1" selects the TTAdSdk path, and "2" selects
        // GDTAdSdk. Any other value starts neither SDK and schedules no navigation here.
        if (select_info.isEmpty() || select_info.equals("1")) {
            TTAdSdk.init(this, buildConfig(this));
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    Log.i("TAG------", "csj ----  success: " + TTAdSdk.isInitSuccess());
                    //加载开屏广告
                    loadAndShowSplashAd();
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i("TAG-------", "csj ---- fail:  code = " + code + " msg = " + msg);
                    // When SDK start fails, the code waits the full minSplashTimeWhenNoAD (2000
                    // ms) before opening MainActivity. Unlike onNoAD, this delay is not reduced by
                    // the time already spent.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                            finish();
                        }
                    }, minSplashTimeWhenNoAD);
                }
            });
        }else if (select_info.equals("2")){
            GDTAdSdk.init(this,"YOUR_GDT_APP_ID");
            GlobalSetting.setEnableMediationTool(true);
            // Must run before fetchSplashAD, because txSplashAdListener is read when it is passed
            // as an argument and is null until this call assigns it.
            initTXListeners();
            fetchSplashAD(this, mSplashContainer, "9047134995034487", txSplashAdListener);

        }

    }

    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .useMediation(true)//开启聚合功能
                .supportMultiProcess(true)//支持多进程
                .build();
    }

    private void loadAndShowSplashAd() {
        //创建开屏广告请求参数AdSlot
        MediationSplashRequestInfo mediationSplashRequestInfo = new MediationSplashRequestInfo(
                "pangle", "888840256", "YOUR_PANGLE_APP_ID", "") {};

        // The accepted image size is the screen's pixel width and height from UIUtils, so the
        // requested creative matches a full-screen splash.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("102643769")
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), UIUtils.getScreenHeightInPx(this))
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMediationSplashRequestInfo(mediationSplashRequestInfo).build())
                .build();

        TTAdNative splashAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // Must run before loadSplashAd: the load listener field is read as an argument here, and
        // its render-success handler attaches mCSJSplashInteractionListener. Both are created by
        // initListeners.
        initListeners();
        //加载全屏开屏广告
        splashAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);

    }

    //开屏广告的加载监听与交互监听
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    /**
     * Kept so that onDestroy can destroy its mediation manager. It stays null if rendering never
     * succeeds.
     */
    private CSJSplashAd mCsjSplashAd;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;

    private void initListeners() {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                Log.d(TAG, "splash render success");
                mCsjSplashAd = splashAd;
                splashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View view = splashAd.getSplashView();
                // A view that already has a parent cannot be added to another ViewGroup, as
                // addView throws IllegalStateException. removeAllViews also ensures the container
                // holds only this splash view.
                UIUtils.removeFromParent(view);
                mSplashContainer.removeAllViews();
                //把SplashView 添加到ViewGroup中
                mSplashContainer.addView(view);
            }

            public void onSplashLoadSuccess() {
                Log.d(TAG, "splash load success");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d(TAG, "splash load fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                // Load and render failures navigate immediately, with no minimum display time.
                startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d(TAG, "splash render fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

        };

        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash click");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                // closeType (1, 2 or 3) only changes the log message. Every close, including
                // unlisted values, opens MainActivity and finishes.
                if (closeType == 1) {
                    Log.d(TAG, "开屏广告点击跳过");
                } else if (closeType == 2) {
                    Log.d(TAG, "开屏广告点击倒计时结束");
                } else if (closeType == 3) {
                    Log.d(TAG, "点击跳转");
                }

                startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                finish();
            }

        };
    }


    private SplashAD splashAD;
    private SplashADListener txSplashAdListener;

    private void fetchSplashAD(Activity activity, ViewGroup container, String placementId, SplashADListener adListener) {
        // This start time lets onNoAD work out how long the screen has already been shown.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, placementId, adListener, 0);
        splashAD.fetchFullScreenAndShowIn(container);
    }

    private void initTXListeners() {
        txSplashAdListener = new SplashADListener() {
            public void onADDismissed() {
                Log.i("AD_DEMO", "SplashADDismissed");
                next();
            }

            public void onNoAD(AdError error) {
                Log.i(
                        "AD_DEMO",
                        String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                                error.getErrorCode(),
                                error.getErrorMsg()
                        )
                );
                // 为防止无广告时造成视觉上类似于"闪退"的情况，设定无广告时页面跳转根据需要可以延迟一定时间
                long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onNoAD已经消耗了多少时间
                // The page stays up for at least minSplashTimeWhenNoAD in total. For example,
                // onNoAD after 500 ms waits 1500 ms more, while after 2500 ms the delay is 0.
                long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD
                        - alreadyDelayMills;//已经超过最短停留时间，则不需要延迟跳转
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // If starting MainActivity throws, the exception is only printed. finish()
                        // still runs, so the launch screen closes either way.
                        try {
                            startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                }, shouldDelayMills);

            }

            public void onADPresent() {
                Log.i("AD_DEMO", "SplashADPresent");
            }

            public void onADClicked() {
                Log.i("AD_DEMO", "SplashADClicked");
            }

            /**
             * 倒计时回调
             *
             * @param millisLeft 剩余毫秒数
             */
            public void onADTick(long millisLeft) {
                Log.i("AD_DEMO", "SplashADTick " + millisLeft + "ms");
            }

            public void onADExposure() {
                Log.i("AD_DEMO", "SplashADExposure");
            }

            public void onADLoaded(long expireTime) {
                Log.i("AD_DEMO", "SplashADLoaded");
                // The loaded SplashAD instance is handed to
                // DemoBiddingC2SUtils.reportBiddingWinLoss once loading completes.
                DemoBiddingC2SUtils.reportBiddingWinLoss(splashAD);
            }
        };


    }

    /**
     * Uses a two-step handshake on canJump. If the activity is in the foreground (canJump true),
     * it navigates now. Otherwise it sets canJump so the next onResume calls back in and
     * navigates. For example, if the ad is dismissed while paused, canJump is false, so it becomes
     * true and onResume completes the jump.
     */
    private void next() {

        // Acts only on the GDT path ("2"). The TTAdSdk path navigates straight from its own
        // callbacks.
        if (sp.getString("select_info", "").equals("2")) {
            if (canJump) {
                try {
                    startActivity(new Intent(this, MainActivity.class));
                } catch (Exception e) {
                }
                finish();
            } else {
                canJump = true;
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag makes a dismissal that arrives while in the background defer
        // navigation instead of starting an activity from a paused screen.
        canJump = false;
        Log.i("AD_DEMO", "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag can be true here only if next() set it while paused, so this completes a
        // deferred jump. It is then set true to mark the activity as in the foreground.
        if (canJump) {
            next();
        }
        canJump = true;
        Log.i("AD_DEMO", "onResume");
    }

    /**
     * 拦截HOME键，其余按键交给系统处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes KEYCODE_HOME. All other keys fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        Log.i("AD_DEMO", "onClick");
    }

    public void checkFirstStart() {

        // The first-start flag has its own preferences file, apart from "login_sp_info".
        SharedPreferences firstStartSp = getSharedPreferences("NB_FIRST_START", MODE_PRIVATE);
        // Defaults to true when the key has never been written, so a fresh install shows the
        // dialog.
        boolean isFirstStart = firstStartSp.getBoolean("FIRST_START", true);
        if (isFirstStart) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            TextView tv = new TextView(this);
            tv.setText(Html.fromHtml("<font color='#008b8b'>用户协议和隐私政策</font>"));
            tv.setPadding(0, 30, 0, 15);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(18);
            tv.setTextColor(Color.BLACK);
            SpannableStringBuilder spannableString = new SpannableStringBuilder("欢迎您使用" + getString(R.string.app_name) + "APP，根据个人信息安全规范的要求，尊重并保护用户的个人隐私安全，请您在使用前仔细阅读");
            SpannableString protocolLink = new SpannableString("《用户协议》");
            ClickableSpan protocolSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 处理点击事件...
                    Intent intent = new Intent(LaunchActivity.this, ProtocolActivity.class);
                    startActivity(intent);

                }
            };
            // Each link gets two spans over its whole length: a ClickableSpan that opens the
            // matching activity, and a colour span. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
            // at the edges from inheriting them.
            protocolLink.setSpan(protocolSpan, 0, protocolLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            protocolLink.setSpan(new ForegroundColorSpan(Color.parseColor("#008b8b")), 0, protocolLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.append(protocolLink);

            spannableString.append("与");
            SpannableString privacyLink = new SpannableString("《隐私政策》");
            ClickableSpan privacySpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 处理点击事件...
                    Intent intent = new Intent(LaunchActivity.this, PrivacyActivity.class);
                    startActivity(intent);
                }
            };
            privacyLink.setSpan(privacySpan, 0, privacyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyLink.setSpan(new ForegroundColorSpan(Color.parseColor("#008b8b")), 0, privacyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.append(privacyLink);
            spannableString.append("条款，同意后开启我们的服务。");

            TextView tip = new TextView(this);
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            tip.setMovementMethod(LinkMovementMethod.getInstance());
            tip.setText(spannableString);
            // The press highlight is set to white to match the dialog's white background, so
            // tapping a link shows no coloured block.
            tip.setHighlightColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            tip.setPadding(40, 0, 40, 0);
            tip.setTextSize(16);
            tip.setLineSpacing(8, 1);
            tip.setTextColor(Color.parseColor("#5C5C5C"));
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(30);
            shape.setColor(Color.WHITE);
            // setCancelable(false) blocks back-press and outside taps, so the dialog closes only
            // through one of the two buttons.
            builder.setCustomTitle(tv).setView(tip)
                    .setCancelable(false)
                    .setPositiveButton("同意", (dialog, which) -> {
                        // The flag is written only on agreement, so declining shows the dialog
                        // again on the next launch.
                        firstStartSp.edit().putBoolean("FIRST_START", false).apply();
                        //初始化广告SDK
                        initADSDK();
                    })
                    .setNeutralButton("不同意", (dialog, which) -> {
                        // Declining finishes the activity without initializing any ad SDK or
                        // opening MainActivity.
                        finish();
                    })
            ;
            Dialog dialog = builder.create();
            // The window exists once create() has run, so the rounded white background (30 px
            // corners) is applied before show().
            dialog.getWindow().setBackgroundDrawable(shape);
            dialog.show();

        } else {
            // On later launches, the flag is rewritten as false and the SDKs start with no dialog.
            firstStartSp.edit().putBoolean("FIRST_START", false).apply();
            initADSDK();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放广告资源
        if (mCsjSplashAd != null) {
            // Runs only when a CSJ splash ad was rendered. The manager is null-checked before
            // destroy is called.
            if (mCsjSplashAd.getMediationManager() != null) {
                mCsjSplashAd.getMediationManager().destroy();
            }
        }
        // Passing null removes every pending callback and message, so a delayed jump to
        // MainActivity cannot fire after this activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
