/*
 * Robolectric tests of the ADUserVC and TXADUserVC screens. They work through the preferences file
 * login_sp_info, which holds as strings the day (time_info), the ads left (ad_count) and, for the
 * CSJ screen, the day's total (ad_total). Each test seeds or clears that state, opens a screen
 * through its full setup and presses the play button. It then checks the count, the labels, the
 * blocker view end_blank and the loading dialog. The rest after a reward, and the interstitial
 * that follows it, are checked by moving the main looper's clock past ten seconds.
 */
package com.qualeto.machine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The CSJ and TX reward-ad screens with their daily quota. */
@RunWith(RobolectricTestRunner.class)
public class AdUserTest {
    /**
     * Robolectric gives each test a fresh application, so this file starts empty unless a test
     * seeds it.
     */
    private final SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("login_sp_info", 0);
    /**
     * Uses the stored day's format; a saved day other than this one makes a screen roll a fresh
     * quota.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    private void saved(String day, int count, int total) {
        // Counts are stored as strings, so they are written by string concatenation rather than
        // putInt.
        sp.edit().putString("time_info", day).putString("ad_count", "" + count).putString("ad_total", "" + total).apply();
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Reads all the text in the latest dialog's window, which tells the reward-ad loading dialog
     * from the interstitial one.
     */
    private static String loadingText() {
        return Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).trim();
    }

    private int count() {
        // Parsed back from its stored string form.
        return Integer.parseInt(sp.getString("ad_count", ""));
    }

    private static void play(Activity screen) {
        screen.findViewById(R.id.play_btn).performClick();
        Ui.idle();
    }

    @Test
    public void csjFirstOpenRollsQuotaAndARewardCountsDown() {
        Activity screen = open(ADUserVC.class).get();
        assertEquals("CSJ", ((AppCompatActivity) screen).getSupportActionBar().getTitle());
        int rolled = count();
        // The CSJ screen rolls a first quota from 7 to 10 inclusive and stores the same number as
        // the day's total.
        assertTrue(rolled >= 7 && rolled <= 10);
        assertEquals("" + rolled, sp.getString("ad_total", ""));
        assertEquals(today, sp.getString("time_info", ""));
        assertEquals("剩余广告：" + rolled, text(screen, R.id.adcount_tv));

        // Clicked by hand rather than through play, so the loading dialog can be seen showing
        // before the looper runs.
        screen.findViewById(R.id.play_btn).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Ui.idle();
        assertFalse(loading.isShowing());
        assertEquals("12", text(screen, R.id.ecpm_tv));
        assertEquals(rolled - 1, count());
        assertEquals("剩余广告：" + (rolled - 1), text(screen, R.id.adcount_tv));
    }

    @Test
    public void quotaIsKeptWithinTheDayAndRolledOnANewOne() {
        for (Class<? extends Activity> screen : new Class[]{ADUserVC.class, TXADUserVC.class}) {
            saved(today, 3, 9);
            // Within the same day, the saved count is shown unchanged.
            assertEquals("剩余广告：3", text(open(screen).get(), R.id.adcount_tv));
            saved("2000-01-01", 3, 3);
            open(screen);
            // The TX screen's roll can go one lower than the CSJ screen's: 6 to 10 against 7 to
            // 10.
            int low = screen == ADUserVC.class ? 7 : 6;
            assertTrue(count() >= low && count() <= 10);
            assertEquals(today, sp.getString("time_info", ""));
        }
        // Both screens rolled on an old day, yet ad_total is still the 3 seeded before the TX
        // screen opened, so the TX roll leaves the total alone.
        assertEquals("3", sp.getString("ad_total", ""));
    }

    @Test
    public void noAdsLeftBlocksBothScreens() {
        // With none left of a total of 8, both screens put up the blocker as soon as they open,
        // and it is black on the CSJ screen.
        saved(today, 0, 8);
        Activity csj = open(ADUserVC.class).get();
        assertEquals(View.VISIBLE, csj.findViewById(R.id.end_blank).getVisibility());
        assertEquals(ContextCompat.getColor(csj, R.color.black), color(csj.findViewById(R.id.end_blank)));
        assertEquals(View.VISIBLE, open(TXADUserVC.class).get().findViewById(R.id.end_blank).getVisibility());
    }

    @Test
    public void csjRewardsBlockAtHalfAndAtZero() {
        saved(today, 6, 10);
        Activity screen = open(ADUserVC.class).get();
        // 6 of 10 drops to 5, exactly half the total, which brings up the grey pause blocker
        // rather than the black one.
        play(screen);
        View blank = screen.findViewById(R.id.end_blank);
        assertEquals(View.VISIBLE, blank.getVisibility());
        assertEquals("暂停", text(screen, R.id.end_blank));
        assertEquals(ContextCompat.getColor(screen, R.color.darkGray), color(blank));

        saved(today, 1, 10);
        screen = open(ADUserVC.class).get();
        // 1 of 10 drops to 0, which brings up the same black blocker that shows on opening with
        // none left.
        play(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.end_blank).getVisibility());
        assertEquals(ContextCompat.getColor(screen, R.color.black), color(screen.findViewById(R.id.end_blank)));
    }

    @Test
    public void csjRestsTenSecondsThenShowsAnInterstitial() {
        saved(today, 3, 4);
        Activity screen = open(ADUserVC.class).get();
        play(screen);
        Button button = screen.findViewById(R.id.play_btn);
        assertFalse(button.isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.end_blank).getVisibility());
        // The label counts the rest down in seconds; right after the reward it reads 9.
        assertEquals("9秒后再次获取", button.getText().toString());
        // Ten seconds of looper time end the rest and re-enable the button.
        Ui.idleFor(10000);
        assertTrue(button.isEnabled());
        assertEquals("观看广告\n解锁vip功能", button.getText().toString());
        // 2 left of 4: half the total, so the pause blocker shows after the rest.
        assertEquals("暂停", text(screen, R.id.end_blank));
        // After the rest, the interstitial's loading dialog has been created and is already
        // dismissed once the looper is idle.
        assertEquals("正在加载插屏广告", loadingText());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingCancelsTheRest() {
        saved(today, 3, 10);
        ActivityController<ADUserVC> csj = open(ADUserVC.class);
        play(csj.get());
        // Destroying during the rest must stop its timer. Ten seconds later the latest dialog is
        // still the reward one, so no interstitial load began.
        csj.pause().stop().destroy();
        Ui.idleFor(10000);
        assertEquals("正在加载激励广告中", loadingText());

        saved(today, 3, 10);
        ActivityController<TXADUserVC> tx = open(TXADUserVC.class);
        play(tx.get());
        // The TX screen rests only on the second press, the one made at the even count of 2.
        play(tx.get());
        tx.pause().stop().destroy();
        Ui.idleFor(10000);
        assertEquals("正在加载激励广告中", loadingText());
    }

    @Test
    public void csjLoadAndVideoErrorsToast() {
        saved(today, 5, 10);
        Activity screen = open(ADUserVC.class).get();
        screen.findViewById(R.id.play_btn).performClick();
        Ui.offline(screen); // the ad loads, then fails to play
        Ui.idle();
        assertEquals("展示失败", ShadowToast.getTextOfLatestToast());

        // Offline, this press fails at load time, and the network error follows the fixed prefix.
        play(screen);
        assertEquals("加载失败--no active network", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The count is still the seeded 5: neither the failed show nor the failed load used up an
        // ad.
        assertEquals(4 + 1, count());
    }

    @Test
    public void ecpmIsTheWholeEcpmDividedByAHundred() {
        // No manager, and a manager that has not shown yet, both give 0.
        assertEquals("0", ADUserVC.getEcpm(null));
        MediationRewardManager manager = new MediationRewardManager(new Handler(Looper.getMainLooper()));
        assertEquals("0", ADUserVC.getEcpm(manager));
        manager.onShow("1299.9");
        // 1299.9 keeps its whole part, 1299, and 1299 / 100 in integer division is 12.
        assertEquals("12", ADUserVC.getEcpm(manager));
    }

    @Test
    public void txFirstOpenRollsQuotaAndARewardCountsDown() {
        Activity screen = open(TXADUserVC.class).get();
        assertEquals("TX", ((AppCompatActivity) screen).getSupportActionBar().getTitle());
        int rolled = count();
        assertTrue(rolled >= 6 && rolled <= 10);
        // Unlike the CSJ screen, the TX screen stores no day total.
        assertFalse(sp.contains("ad_total"));
        play(screen);
        // 15 here, against 12 on the CSJ screen.
        assertEquals("15", text(screen, R.id.ecpm_tv));
        assertEquals(rolled - 1, count());
        assertEquals("剩余广告：" + (rolled - 1), text(screen, R.id.adcount_tv));

        saved(today, 1, 1);
        screen = open(TXADUserVC.class).get();
        play(screen);
        // 1 of 1 drops to 0, so the blocker comes up after the reward.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.end_blank).getVisibility());
    }

    @Test
    public void txNextPressAtAnEvenCountRestsThenShowsAnInterstitial() {
        saved(today, 4, 10);
        Activity screen = open(TXADUserVC.class).get();
        play(screen);
        play(screen); // 3 left: another reward ad
        assertEquals(2, count());
        // At 2 the press starts a rest instead of a reward, so the count stays at 2 and the button
        // turns grey.
        play(screen); // 2 left: the rest
        assertEquals(2, count());
        Button button = screen.findViewById(R.id.play_btn);
        assertFalse(button.isEnabled());
        assertEquals(ContextCompat.getColor(screen, R.color.gray), color(button));
        Ui.idleFor(10000);
        assertTrue(button.isEnabled());
        assertEquals("观看广告\n解锁vip功能", button.getText().toString());
        // With the rest over, no dialog is left showing, and the next press goes back to a reward
        // ad.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        play(screen); // the next press loads a reward ad again
        assertEquals(1, count());
    }

    @Test
    public void txErrorsToast() {
        saved(today, 3, 10);
        Activity screen = open(TXADUserVC.class).get();
        play(screen);
        play(screen);
        // The rest's timer and the interstitial load are queued tasks. Tasks run one at a time
        // until the interstitial's loading text appears, which leaves its render still pending.
        while (!loadingText().equals("正在加载插屏广告")) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // until the rest ends and the interstitial loads
        }
        Ui.offline(screen); // so it fails to render
        Ui.idle();
        assertEquals("插屏广告渲染失败", ShadowToast.getTextOfLatestToast());

        play(screen);
        // Offline, the reward load fails, and the toast carries the SDK's error code and message.
        assertEquals("onError, error code: -1, error msg: no active network", ShadowToast.getTextOfLatestToast());
    }
}
