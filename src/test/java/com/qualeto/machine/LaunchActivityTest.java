/*
 * Robolectric tests of the launch flow. This covers the launcher named in the manifest and the
 * consent dialog, shown while NB_FIRST_START has no FIRST_START flag. It also covers the splash
 * chosen by select_info in login_sp_info, where "1" and "2" pick CSJ and TX. Tests seed these
 * preferences, start the launcher, press dialog buttons or step the lifecycle, and move the main
 * looper's clock. They then check which activity was started next. Several checks sit on exact
 * millisecond boundaries, so the screens' waits must stay at the values tested here.
 */
package com.qualeto.machine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The consent dialog, its two screens, and the CSJ and TX splash. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the activity that the manifest names as the launcher, as a user's tap on the icon does. */
    private ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        // Resolving the launcher through the package manager keeps the test right if the manifest
        // names a different launcher activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /**
     * FIRST_START set to false marks consent as already given, so no dialog appears; selectInfo
     * picks the splash.
     */
    private void agreedBefore(String selectInfo) {
        app.getSharedPreferences("NB_FIRST_START", 0).edit().putBoolean("FIRST_START", false).apply();
        app.getSharedPreferences("login_sp_info", 0).edit().putString("select_info", selectInfo).apply();
    }

    private static FrameLayout container(ActivityController<? extends Activity> controller) {
        return controller.get().findViewById(R.id.fl_content);
    }

    private static AlertDialog consentDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstLaunchAgreesThenSplashClosesIntoMainActivity() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        System.out.println("Started " + controller.get().getClass().getName());
        AlertDialog dialog = consentDialog();
        String text = Ui.texts(dialog.getWindow().getDecorView());
        System.out.print(text);
        // The dialog text starts with its title line, followed by the message that names the app.
        assertTrue(text.startsWith("用户协议和隐私政策\n"));
        assertTrue(text.contains("欢迎您使用" + app.getString(R.string.app_name) + "APP"));
        assertTrue(text.contains("《用户协议》与《隐私政策》"));

        // The positive button agrees: it stores FIRST_START as false and puts the splash into the
        // fl_content container.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idle();
        System.out.println("Tapped 同意");
        assertFalse(app.getSharedPreferences("NB_FIRST_START", 0).getBoolean("FIRST_START", true));
        assertEquals(1, container(controller).getChildCount());
        // Nothing has started yet: the splash holds the launcher until its five seconds run out.
        assertNull(Ui.nextStarted());

        Ui.idleFor(5000);
        String next = Ui.nextStarted();
        System.out.println("Splash closed, now on " + next);
        assertEquals(MainActivity.class.getName(), next);
        // Starting MainActivity also finishes the launcher, so it does not stay behind in the back
        // stack.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void declineFinishesAndAsksAgainNextLaunch() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        // The neutral button declines.
        consentDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Ui.idle();
        assertTrue(controller.get().isFinishing());
        // Declining writes nothing, so the flag is absent and the next launch asks again.
        assertFalse(app.getSharedPreferences("NB_FIRST_START", 0).contains("FIRST_START"));
        Ui.idleFor(10000);
        // Ten seconds later nothing has started, so a declined launch goes nowhere.
        assertNull(Ui.nextStarted());

        launch();
        assertTrue(consentDialog().isShowing());
    }

    @Test
    public void laterLaunchShowsNoDialogAndStartsTheSdk() throws Exception {
        agreedBefore("");
        ActivityController<? extends Activity> controller = launch();
        assertNull(ShadowDialog.getLatestDialog());
        // With consent stored, the splash is put into the container straight away, with no dialog.
        assertEquals(1, container(controller).getChildCount());
        // The splash was asked for the screen's size.
        assertEquals(app.getResources().getDisplayMetrics().heightPixels,
                container(controller).getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void dialogLinksOpenAgreementAndPrivacyScreens() throws Exception {
        launch();
        ViewGroup content = consentDialog().findViewById(androidx.appcompat.R.id.customPanel);
        TextView tip = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // The dialog's message is the first child of the first child of the custom panel, and its
        // clickable spans are the two links in text order.
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        Class<?>[] screens = {ProtocolActivity.class, PrivacyActivity.class};
        int[] views = {R.id.protocol, R.id.privacy};
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(tip);
            // The first link opens the agreement screen and the second the privacy screen; each is
            // checked by the title at the start of its text.
            assertEquals(screens[i].getName(), Ui.nextStarted());
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            assertTrue(((TextView) screen.findViewById(views[i])).getText().toString().startsWith(titles[i]));
        }
    }

    @Test
    public void csjStartFailureOpensMainActivityAfterTwoSeconds() throws Exception {
        agreedBefore("1");
        // Offline from the start, so the CSJ start fails.
        Ui.offline(app);
        launch();
        Ui.idleFor(1999);
        assertNull(Ui.nextStarted());
        // MainActivity opens at exactly 2000 ms, not one millisecond sooner.
        Ui.idleFor(1);
        assertEquals(MainActivity.class.getName(), Ui.nextStarted());
    }

    @Test
    public void csjLoadFailureOpensMainActivityAtOnce() throws Exception {
        launch();
        consentDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask(); // 同意 reaches the app, which starts the SDK
        Ui.offline(app); // so the SDK starts, then the splash fails to load
        Ui.idle();
        // A load failure opens MainActivity with no wait, unlike the two-second wait after a start
        // failure.
        assertEquals(MainActivity.class.getName(), Ui.nextStarted());
    }

    @Test
    public void destroyReleasesTheCsjSplashSoItNeverCloses() throws Exception {
        agreedBefore("1");
        ActivityController<? extends Activity> controller = launch();
        // After destroy, nothing starts within ten seconds, because the splash's close never
        // arrives.
        controller.pause().stop().destroy();
        Ui.idleFor(10000);
        assertNull(Ui.nextStarted());
    }

    @Test
    public void txSplashShowsReportsItsBidAndDismissesIntoMainActivity() throws Exception {
        agreedBefore("2");
        ActivityController<? extends Activity> controller = launch();
        assertEquals(1, container(controller).getChildCount());
        // The TX win is reported at the ad's own eCPM of 1500, as the ad SDK's log tag records.
        assertEquals("bidding won at 1500", ShadowLog.getLogsForTag("GDTAdSdk").get(0).msg);
        Ui.idleFor(5000);
        assertEquals(MainActivity.class.getName(), Ui.nextStarted());
    }

    @Test
    public void txDismissalWhilePausedWaitsForResume() throws Exception {
        agreedBefore("2");
        ActivityController<? extends Activity> controller = launch();
        // The dismissal arrives while the screen is paused, so MainActivity opens only on resume.
        controller.pause();
        Ui.idleFor(5000);
        assertNull(Ui.nextStarted());
        controller.resume();
        assertEquals(MainActivity.class.getName(), Ui.nextStarted());
    }

    @Test
    public void txNoAdWaitsOutWhatIsLeftOfTwoSecondsUnlessDestroyed() throws Exception {
        agreedBefore("2");
        Ui.offline(app);
        long before = System.currentTimeMillis();
        launch();
        // The app times the wait with the real clock, so the time this took counts towards it.
        long spent = System.currentTimeMillis() - before;
        // One millisecond short of two seconds nothing has started; a further spent + 1 ms crosses
        // the mark.
        Ui.idleFor(2000 - spent - 1);
        assertNull(Ui.nextStarted());
        Ui.idleFor(spent + 1);
        assertEquals(MainActivity.class.getName(), Ui.nextStarted());

        // A second launch destroyed within the wait never opens MainActivity.
        ActivityController<? extends Activity> destroyed = launch();
        destroyed.pause().stop().destroy();
        Ui.idleFor(2000);
        assertNull(Ui.nextStarted());
    }

    @Test
    public void homeKeyIsConsumedOtherKeysAreNot() throws Exception {
        agreedBefore("1");
        Activity activity = launch().get();
        // The home key is consumed, while other keys fall through to the default handling.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }
}
