/*
 * Runs a portrait screen where the user taps to load and play a rewarded video ad, against a daily
 * quota kept in the "login_sp_info" preferences. onCreate reads the stored date and either resumes
 * today's remaining count or draws a new one. clickPlayAD calls loadRewardVideoAd, whose listeners
 * show the ad once it is cached. A valid reward then lowers and saves the count, and may make
 * endBlack visible to block or pause. At some remaining counts, closing the ad starts a 10-second
 * countdown that ends by loading and showing a full-screen ad. The callbacks share the dialog, ad,
 * count and timer fields, and onDestroy releases the ads and the timer.
 */
package com.qualeto.machine;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ADUserVC extends AppCompatActivity {
    /**
     * Set only after a valid reward arrives, and cleared by clickPlayAD before each load, so
     * onAdClose starts the rest countdown only for an ad that actually paid out.
     */
    private boolean isReward = false;
    private TextView ecpmTV;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private TTRewardVideoAd mTTRewardVideoAd;
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;
    private ProgressDialog dialog;
    private TextView adCountTV;
    private Button endBlack;
    private Button playBtn;
    /**
     * Rewarded views left today, mirrored as the string "ad_count" in preferences; "ad_total"
     * holds the day's starting quota for the halfway check.
     */
    private int adCount;
    private SharedPreferences sp;
    /**
     * One editor is reused for every write, and each change is followed by apply(), which saves
     * asynchronously.
     */
    private SharedPreferences.Editor edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_aduser_vc);
        getSupportActionBar().setTitle("CSJ");

        ecpmTV = findViewById(R.id.ecpm_tv);
        adCountTV = findViewById(R.id.adcount_tv);
        endBlack = findViewById(R.id.end_blank);
        playBtn = findViewById(R.id.play_btn);
        sp = getSharedPreferences("login_sp_info", MODE_PRIVATE);
        edit = sp.edit();

        // The stored yyyy-MM-dd date picks the branch: empty means first run, equal to today
        // resumes the saved count, and any other value starts a new day.
        String timeInfo = sp.getString("time_info", "");
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String today = format.format(date);
        if (timeInfo.isEmpty()){
            //系统初始化首次进入
            // 广告次数[7-10]
            adCount = (int) (Math.random() * 4 + 7);
            // Math.random() * 4 lies in [0, 4), so adding 7 and truncating gives 7 to 10 (0.6
            // gives 9.4, which becomes 9); the same value is saved as both remaining count and
            // total.
            edit.putString("time_info", today);
            edit.putString("ad_count", "" + adCount);
            edit.putString("ad_total", "" + adCount);
            edit.apply();
        } else if (timeInfo.equals(today)) {
            //今日
            adCount = Integer.parseInt(sp.getString("ad_count", ""));
            // Today's quota is already used up, so endBlack appears black and empty as soon as the
            // screen opens.
            if (adCount == 0) {
                endBlack.setVisibility(View.VISIBLE); //显示，实现阻断效果
                endBlack.setBackground(ContextCompat.getDrawable(this, R.color.black));
                endBlack.setText("");
            }
        } else {
            //重置新的一天
            adCount = (int) (Math.random() * 4 + 7);
            // A new day overwrites the date and both counts, discarding whatever was left from the
            // earlier day.
            edit.putString("time_info", today);
            edit.putString("ad_count", "" + adCount);
            edit.putString("ad_total", "" + adCount);
            edit.apply();
        }
        adCountTV.setText("剩余广告：" + adCount);
    }

    /**
     * Shows 0 as the eCPM and highlights the button, then opens a modal indeterminate progress
     * dialog that later ad callbacks dismiss before the asynchronous load starts.
     */
    public void clickPlayAD(View view) {
        ecpmTV.setText("0");
        playBtn.setBackgroundResource(R.drawable.ad_select);
        if (isReward) {
            isReward = false;
        }
        // The dialog field is replaced on each tap, and the listeners dismiss whichever dialog is
        // current.
        dialog = ProgressDialog.show(ADUserVC.this, "", "正在加载激励广告中", true);
        loadRewardVideoAd();
    }

    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;

    private void loadRewardVideoAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID")//广告代码位
                .setOrientation(TTAdConstant.VERTICAL)//设置广告方向  必填参数
                .build();

        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(this);
        // The previous reward ad is destroyed before a new one replaces it.
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
            mTTRewardVideoAd = null;
        }
        // Listener objects are rebuilt on every load, so each load's callbacks are fresh instances
        // bound to this activity's current fields.
        initListeners();
        // The load is asynchronous; showing happens later from
        // onRewardVideoCached(TTRewardVideoAd), not here.
        adNativeLoader.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    private void showRewardVideoAd() {
        // Guards a show request made before any ad has arrived; it only logs.
        if (mTTRewardVideoAd == null) {
            Log.i("Const.TAG", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // The interaction listener is attached before showing so that show, reward and close
        // events reach this activity.
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(this);
    }

    /**
     * Rest countdown started from onAdClose; it is kept as a field so onDestroy can cancel it.
     */
    private CountDownTimer timer;

    private void initListeners(){
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.i("Const.TAG", "reward load fail: errCode: " + code + ", errMsg: " + message);
                // A load failure dismisses the dialog, shows the message and clears the button
                // highlight, leaving the count unchanged.
                dialog.dismiss();
                Toast.makeText(ADUserVC.this, "加载失败--" + message, Toast.LENGTH_SHORT).show();
                playBtn.setBackground(null);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i("Const.TAG", "reward load success");
                // Only stores the ad; showing waits for the cached callback.
                mTTRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                Log.i("Const.TAG", "reward cached success");

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.i("Const.TAG", "reward cached success 2");

                // This cached variant is the one that triggers showing, while the no-argument
                // variant only logs.
                mTTRewardVideoAd = ttRewardVideoAd;
                showRewardVideoAd();

            }
        };


        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                // The loading dialog stays up until the ad is actually on screen.
                dialog.dismiss();
                playBtn.setBackground(null);
                Log.i("Const.TAG","reward show");

            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("Const.TAG","reward click");

            }

            @Override
            public void onAdClose() {
                if (isReward) {
                    // The rest countdown runs only when the count left after the reward is 2, 4, 6
                    // or 8. With a quota of 9, for example, rewards bring it to 8 (rest), 7, 6
                    // (rest), and so on.
                    if (adCount == 2 || adCount == 4 || adCount == 6 || adCount == 8) {
                        //休息时间
                        playBtn.setEnabled(false);
                        playBtn.setBackgroundResource(R.drawable.ad_select);
                        // Lasts 10000 ms and ticks every 1000 ms; the label shows whole seconds
                        // left, so 8700 ms displays 8.
                        timer = new CountDownTimer(10000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                playBtn.setText(millisUntilFinished / 1000 + "秒后再次获取");
                            }

                            @Override
                            public void onFinish() {
                                playBtn.setText("观看广告\n解锁vip功能");
                                playBtn.setEnabled(true);
                                playBtn.setBackground(null);
                                //剩余次数为总数一半时暂停
                                int adTotal = Integer.parseInt(sp.getString("ad_total", ""));
                                // adTotal / 2 uses integer division, so totals of 8 and 9 both
                                // give 4. onRewardArrived skips the pause at 2, 4, 6 and 8, so for
                                // a total of 8 the pause at 4 appears only here, after the
                                // countdown.
                                if (adCount == adTotal/2) {
                                    endBlack.setVisibility(View.VISIBLE); //显示，实现阻断效果
                                    endBlack.setBackground(ContextCompat.getDrawable(ADUserVC.this, R.color.darkGray));
                                    endBlack.setText("暂停");
                                }
                                // Each finished rest loads a full-screen ad behind its own dialog,
                                // which is dismissed when the ad is cached or fails to load.
                                dialog = ProgressDialog.show(ADUserVC.this, "", "正在加载插屏广告", true);
                                loadInterstitialFullAd();
                            }
                        };
                        timer.start();
                    }
                }
                Log.i("Const.TAG","reward close");
            }

            @Override
            public void onVideoComplete() {
                Log.i("Const.TAG","reward onVideoComplete");

            }

            @Override
            public void onVideoError() {
                Log.i("Const.TAG","reward onVideoError");
                // A playback error clears the loading dialog and the button highlight and tells
                // the user.
                dialog.dismiss();
                playBtn.setBackground(null);
                Toast.makeText(ADUserVC.this, "展示失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.i("Const.TAG","reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.i("Const.TAG","reward onRewardArrived");
                // An invalid reward leaves the count, the blockers and isReward as they were.
                if (!isRewardValid) {
                    return;
                }

                // The eCPM is read from the ad that just paid out.
                ecpmTV.setText(getEcpm(mTTRewardVideoAd.getMediationManager()));

                //递减广告次数
                adCount--;
                adCountTV.setText("剩余广告：" + adCount);
                // Saved at once, so reopening the screen the same day resumes at the lowered
                // count.
                edit.putString("ad_count", adCount + "");
                edit.apply();
                int adTotal = Integer.parseInt(sp.getString("ad_total", ""));
                // Zero blocks with a blank black endBlack. Otherwise the halfway pause is shown
                // here only for counts outside 2, 4, 6 and 8, which onAdClose handles after
                // resting. For a total of 7, half is 3, so the pause appears right after the
                // fourth reward.
                if (adCount == 0) {
                    endBlack.setVisibility(View.VISIBLE); //显示，实现阻断效果
                    endBlack.setBackground(ContextCompat.getDrawable(ADUserVC.this, R.color.black));
                    endBlack.setText("");
                } else if (adCount == adTotal/2 && adCount != 2 && adCount != 4 && adCount != 6 && adCount != 8) {
                    //剩余次数为总数一半时暂停
                    endBlack.setVisibility(View.VISIBLE);
                    endBlack.setBackground(ContextCompat.getDrawable(ADUserVC.this, R.color.darkGray));
                    endBlack.setText("暂停");
                }
                // Set last and only for valid rewards, so this ad's onAdClose knows a reward was
                // counted.
                isReward = true;
            }

            @Override
            public void onSkippedVideo() {
                Log.i("Const.TAG","reward onSkippedVideo");

            }
        };
    }

    /**
     * The eCPM string is parsed as a float and cast to int before dividing by 100 with integer
     * division, so "1234.5" becomes 1234, then 12, returned as "12". A null manager or a null ecpm
     * info gives "0".
     */
    public static String getEcpm(MediationRewardManager rewardManager) {
        if (rewardManager != null) {
            MediationAdEcpmInfo ecpmInfo = rewardManager.getShowEcpm();
            if (ecpmInfo != null) {
                return (int) Float.parseFloat(ecpmInfo.getEcpm()) / 100 + "";
            }
        }
        return "0";
    }

    /**
     * "插屏全屏广告"
     */
    private void loadInterstitialFullAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_FULLSCREEN_CODE_ID")
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(this);
        // Any earlier full-screen ad is destroyed before being replaced, as with the reward ad.
        if (mTTFullScreenVideoAd != null && mTTFullScreenVideoAd.getMediationManager() != null) {
            mTTFullScreenVideoAd.getMediationManager().destroy();
            mTTFullScreenVideoAd = null;
        }
        // Fresh listeners are built for each full-screen load.
        initFullListeners();
        adNativeLoader.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }

    private void showInterstitialFullAd() {
        // Guards a show request made before a full-screen ad has arrived; it only logs.
        if (mTTFullScreenVideoAd == null) {
            Log.d("Const.TAG", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        mTTFullScreenVideoAd.showFullScreenVideoAd(this);
    }

    private void initFullListeners() {
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("Const.TAG", "InterstitialFull onError code = " + code + " msg = " + message);
                // A failed full-screen load only dismisses the dialog and reports the error; there
                // is no retry, and the count is untouched.
                dialog.dismiss();
                Toast.makeText(ADUserVC.this, "加载插全屏广告失败--" + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("Const.TAG", "InterstitialFull onFullScreenVideoLoaded");
                mTTFullScreenVideoAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d("Const.TAG", "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d("Const.TAG", "InterstitialFull onFullScreenVideoCached");
                mTTFullScreenVideoAd = ad;
                // The dialog is dismissed just before the cached ad is shown.
                dialog.dismiss();
                showInterstitialFullAd();
            }
        };

        //创建全屏广告交互监听器
        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                // None of the full-screen interaction callbacks change state; closing this ad
                // leaves the count and endBlack as they were.
                Log.d("Const.TAG", "InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d("Const.TAG", "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.d("Const.TAG", "InterstitialFull onAdClose");
            }

            @Override
            public void onVideoComplete() {
                Log.d("Const.TAG", "InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d("Const.TAG", "InterstitialFull onSkippedVideo");
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Releases both ads' mediation resources and cancels the countdown, so its onFinish cannot
        // open a dialog or load an ad after the activity is gone.
        super.onDestroy();
        //穿山甲广告
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
        if (mTTFullScreenVideoAd != null && mTTFullScreenVideoAd.getMediationManager() != null) {
            mTTFullScreenVideoAd.getMediationManager().destroy();
        }
        //计时器
        if(timer != null) timer.cancel();
    }

}
