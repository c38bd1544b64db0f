/*
 * Runs a daily quota of rewarded ads shown through the com.qq.e ad SDK. onCreate keeps the quota
 * in the "login_sp_info" preferences as a date string plus a count, drawing a fresh count of 6 to
 * 10 whenever the saved date is absent or differs from today. Each tap on the play button loads a
 * rewarded video that is shown as soon as it loads; onReward lowers and saves the count and sets
 * isReward, which the next tap reads to decide whether to run a 10-second cooldown that ends in an
 * interstitial ad. One ProgressDialog field is created before each load and dismissed by the show,
 * completion or error callbacks.
 */
package com.qualeto.machine;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class TXADUserVC extends AppCompatActivity {
    private TextView ecpmTV, adCountTV;

    private UnifiedInterstitialAD iad;
    private UnifiedInterstitialADListener mUnifiedInterstitialADListener;
    private RewardVideoAD mRewardVideoAD;
    private RewardVideoADListener mRewardVideoADListener;
    private Button endBlack;
    private Button playBtn;
    private ProgressDialog dialog;

    /**
     * Cooldown timer created in clickPlayAD and cancelled in onDestroy.
     */
    private CountDownTimer timer;
    private int adCount;

    /**
     * Set only by onReward and cleared by the next tap, so it tells clickPlayAD whether the
     * previous tap earned a reward.
     */
    private boolean isReward = false;

    private SharedPreferences.Editor edit;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //锁定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_aduser_vc);
        getSupportActionBar().setTitle("TX");

        ecpmTV = findViewById(R.id.ecpm_tv);
        adCountTV = findViewById(R.id.adcount_tv);
        endBlack = findViewById(R.id.end_blank);
        playBtn = findViewById(R.id.play_btn);

        sp = getSharedPreferences("login_sp_info", Context.MODE_PRIVATE);
        edit = sp.edit();

        String timeInfo = sp.getString("time_info", "");
        //获取当前系统日期
        Date d = new Date();
        // Dates compare as "yyyy-MM-dd" strings, so the quota resets on the first visit after the
        // local calendar day changes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(d);
        if (timeInfo.isEmpty()) {
            // Math.random() * 5 truncates to 0 through 4, giving a count of 6 to 10; the date and
            // count are saved together.
            adCount = (int) (Math.random() * 5) + 6;
            edit.putString("time_info", date);
            edit.putString("ad_count", "" + adCount);
            edit.apply();
        } else {
            if (timeInfo.equals(date)) {
                // Same day: reuse the saved count, which this class writes together with time_info
                // in every branch. A count of zero shows the end_blank view straight away.
                adCount = Integer.parseInt(sp.getString("ad_count", ""));
                if(adCount == 0 ){
                    endBlack.setVisibility(View.VISIBLE);
                }
            } else {
                adCount = (int) (Math.random() * 5) + 6;
                edit.putString("time_info", date);
                edit.putString("ad_count", "" + adCount);
                edit.apply();
            }
        }
        adCountTV.setText("剩余广告：" + adCount);
    }

    //点播视频
    public void clickPlayAD(View view) {
        // The eCPM label is reset on every tap and only set again by onReward.
        ecpmTV.setText("0");
        if (isReward) {
            isReward = false;
            // Example: a quota of 7 drops to 6 after one reward; the next tap sees isReward and an
            // even count of 6, so it starts the cooldown instead of a video, and the tap after
            // that, with isReward cleared, loads a rewarded video again. Odd counts such as 5 go
            // straight to a new rewarded video.
            if (adCount == 2 || adCount == 4 || adCount == 6 || adCount == 8) {
                playBtn.setEnabled(false);
                playBtn.setBackground(ContextCompat.getDrawable(this, R.color.gray));
                // Ticks every second for 10 seconds; the label uses integer division, so 9,400 ms
                // left shows 9.
                timer = new CountDownTimer(10000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        playBtn.setText(millisUntilFinished / 1000 + "秒后再次获取");
                    }

                    @Override
                    public void onFinish() {
                        playBtn.setText("观看广告\n解锁vip功能");
                        playBtn.setEnabled(true);
                        playBtn.setBackground(ContextCompat.getDrawable(TXADUserVC.this, R.color.main));
                        // The button is enabled again before the interstitial starts loading
                        // behind the new dialog.
                        dialog = ProgressDialog.show(TXADUserVC.this, "", "正在加载插屏广告", true);
                        loadInterstitialFullAd();
                    }
                };
                timer.start();
            }else{
                dialog = ProgressDialog.show(this, "", "正在加载激励广告中", true);
                loadRewardVideoAd();
            }
        } else {
            dialog = ProgressDialog.show(this, "", "正在加载激励广告中", true);
            loadRewardVideoAd();
        }
    }

    //加入激励视频广告
    private void loadRewardVideoAd() {
        // A fresh listener and ad object are made on each load, and the callbacks reach the ad
        // through the mRewardVideoAD field, so they act on the most recently created one.
        initRewardVideoADListener();
        mRewardVideoAD = new RewardVideoAD(this, "YOUR_TX_REWARD_POS_ID", mRewardVideoADListener, false);
        mRewardVideoAD.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                Log.i("TAG", "onComplainSuccess");
            }
        });
        mRewardVideoAD.loadAD();
    }

    private void initRewardVideoADListener() {
        mRewardVideoADListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Log.i("AD_DEMO", "onADLoad");
                // The ad is shown as soon as it loads, right after reporting the bidding result,
                // without waiting for onVideoCached.
                DemoBiddingC2SUtils.reportBiddingWinLoss(mRewardVideoAD);
                mRewardVideoAD.showAD();
            }

            @Override
            public void onVideoCached() {
                Log.i("AD_DEMO", "onVideoCached");
            }

            @Override
            public void onADShow() {
                Log.i("AD_DEMO", "onADShow");
                // Several callbacks dismiss the same dialog; dismissing a dialog that is already
                // dismissed does nothing, so the first callback to arrive closes it.
                dialog.dismiss();
            }

            @Override
            public void onADExpose() {
                Log.i("AD_DEMO", "onADExpose");
                dialog.dismiss();
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Log.i("AD_DEMO", "onReward");
                // getECPM() is divided by 100 in integer arithmetic, so a value of 1,250 shows as
                // 12.
                ecpmTV.setText("" + mRewardVideoAD.getECPM()/100);
                // The new count is saved at once, so leaving and reopening the screen the same day
                // keeps it; reaching zero shows end_blank.
                adCount--;
                adCountTV.setText("剩余广告：" + adCount);
                edit.putString("ad_count", "" + adCount);
                edit.apply();
                if(adCount == 0){
                    endBlack.setVisibility(View.VISIBLE);
                }

                isReward = true;
            }

            @Override
            public void onADClick() {
                Log.i("AD_DEMO", "onADClick");
            }

            @Override
            public void onVideoComplete() {
                Log.i("AD_DEMO", "onVideoComplete");
                dialog.dismiss();
            }

            @Override
            public void onADClose() {
                Log.i("AD_DEMO", "onADClose");
            }

            @Override
            public void onError(AdError adError) {
                // A failed load leaves adCount and isReward untouched, so the next tap simply
                // retries the same path.
                dialog.dismiss();
                final String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg());
                Toast.makeText(TXADUserVC.this, msg, Toast.LENGTH_SHORT).show();
                Log.i("AD_DEMO", "onError, adError=" + msg);

            }

        };
    }

    //加入插屏广告
    private void loadInterstitialFullAd() {
        // Each cooldown creates a new interstitial, so any earlier one is closed and destroyed
        // before the field is replaced.
        if (iad != null) {
            iad.close();
            iad.destroy();
        }
        initUnifiedInterstitialADListener();
        iad = new UnifiedInterstitialAD(this, "YOUR_TX_INTERSTITIAL_POS_ID", mUnifiedInterstitialADListener);
        iad.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                Log.i("AD_DEMO", "onComplainSuccess");

            }
        });
        // setVideoOption works on the iad field, so it must run after the new instance is assigned
        // and before loadAD.
        setVideoOption();
        iad.loadAD();
    }

    //插屏视频：静音自动播放，详情页静音
    private void setVideoOption() {
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(true)
                .build();
        iad.setVideoOption(option);
    }

    private void initUnifiedInterstitialADListener() {
        mUnifiedInterstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Log.i("AD_DEMO", "onADReceive");
                dialog.dismiss();
                DemoBiddingC2SUtils.reportBiddingWinLoss(iad);
                // Shown immediately on receipt, after the bidding report, with the loading dialog
                // already closed.
                iad.show();

            }

            @Override
            public void onVideoCached() {
                Log.i("AD_DEMO", "onVideoCached");

            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i("AD_DEMO", "onNoAD");
                dialog.dismiss();
                final String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg());
                Toast.makeText(TXADUserVC.this, msg, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onADOpened() {
                Log.i("AD_DEMO", "onADOpened");

            }

            @Override
            public void onADExposure() {
                Log.i("AD_DEMO", "onADExposure");
                dialog.dismiss();
            }

            @Override
            public void onADClicked() {
                Log.i("AD_DEMO", "onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                Log.i("AD_DEMO", "onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                Log.i("AD_DEMO", "onADClosed");
            }

            @Override
            public void onRenderSuccess() {
                Log.i("AD_DEMO", "onRenderSuccess");

            }

            @Override
            public void onRenderFail() {
                Log.i("AD_DEMO", "onRenderFail");
                dialog.dismiss();
                Toast.makeText(TXADUserVC.this, "插屏广告渲染失败", Toast.LENGTH_SHORT).show();
            }
        };
    }


    /**
     * Cancelling the timer keeps onFinish from opening a dialog and loading an interstitial after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != timer) {
            timer.cancel();
        }
        if (iad != null) {
            iad.destroy();

        }
    }
}
