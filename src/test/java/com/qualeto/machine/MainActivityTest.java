/*
 * Robolectric tests of MainActivity's three buttons and its action-bar menu. The menu stays empty
 * until the background image bg_img is held for 20 seconds, and then offers CSJ and TX. Picking
 * one saves select_info as "1" or "2" and replaces the choice with an 广告 item pinned as an action
 * button, which opens the matching ad screen. A saved valid choice skips the hold and disables the
 * background; any other saved value shows the choice again.
 */
package com.qualeto.machine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen's buttons and its hidden ad-network menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start(String savedChoice) {
        if (savedChoice != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("login_sp_info", 0).edit()
                    .putString("select_info", savedChoice).apply();
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The menu as the action bar shows it. */
    private static Menu actionBarMenu(MainActivity activity) {
        // The ActionMenuView is found by walking the window's view tree, so the menu checked is
        // the one on screen.
        return find(activity.getWindow().getDecorView(), ActionMenuView.class).getMenu();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first in pre-order: the first match in child order wins, and null means
        // there is none in the subtree.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String shownItems(MainActivity activity) {
        Menu menu = actionBarMenu(activity);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                shown.append(menu.getItem(i).getTitle()).append(' ');
            }
        }
        // Visible titles joined by single spaces, e.g. CSJ TX, or empty when none shows.
        return shown.toString().trim();
    }

    /** Holds a finger on the background for the given time, then lifts it. */
    private static void press(MainActivity activity, long millis) {
        View background = activity.findViewById(R.id.bg_img);
        long now = SystemClock.uptimeMillis();
        // Down and up share a down time and the point (5, 5), so the pair forms one press held for
        // millis of looper time.
        background.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Ui.idleFor(millis);
        background.dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity activity = start(null);
        int[] buttons = {R.id.kuaijie_btn, R.id.zidingyi_btn, R.id.yinsi_btn};
        Class<?>[] screens = {KuaijieVC.class, ZidingyiVC.class, PrivacyActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), Ui.nextStarted());
        }
    }

    @Test
    public void twentySecondPressRevealsChoiceAndCsjPinsAdItemToAdUserScreen() {
        MainActivity activity = start(null);
        assertEquals("", shownItems(activity));
        // Held for exactly 20000 ms, the threshold, the press reveals the two choices.
        press(activity, 20000);
        assertEquals("CSJ TX", shownItems(activity));

        // Item id 1 saves "1", id 2 saves "2", and id 3 is the pinned ad item.
        actionBarMenu(activity).performIdentifierAction(1, 0);
        assertEquals("1", activity.getSharedPreferences("login_sp_info", 0).getString("select_info", ""));
        assertEquals("广告", shownItems(activity));
        // The first ActionMenuItemView in the tree is the pinned ad item, clicked as a user would.
        ActionMenuItemView pinned = find(activity.getWindow().getDecorView(), ActionMenuItemView.class);
        assertEquals("广告", pinned.getText().toString());
        pinned.performClick();
        assertEquals(ADUserVC.class.getName(), Ui.nextStarted());
    }

    @Test
    public void releaseBeforeTwentySecondsRevealsNothing() {
        MainActivity activity = start(null);
        // One millisecond short of the threshold; the extra ten seconds show that the lift
        // cancelled the press rather than delayed it.
        press(activity, 19999);
        Ui.idleFor(10000);
        assertEquals("", shownItems(activity));
    }

    @Test
    public void txChoiceOpensTxAdUserScreen() {
        MainActivity activity = start(null);
        press(activity, 20000);
        actionBarMenu(activity).performIdentifierAction(2, 0);
        assertEquals("2", activity.getSharedPreferences("login_sp_info", 0).getString("select_info", ""));
        actionBarMenu(activity).performIdentifierAction(3, 0);
        assertEquals(TXADUserVC.class.getName(), Ui.nextStarted());
    }

    @Test
    public void savedChoiceShowsAdItemAndTurnsOffThePress() {
        MainActivity activity = start("2");
        assertEquals("广告", shownItems(activity));
        // requiresActionButton means the item is forced into the bar, never into the overflow
        // menu.
        assertTrue(actionBarMenu(activity).findItem(3).requiresActionButton());
        // Because the background is disabled, the later 20-second hold changes nothing.
        assertFalse(activity.findViewById(R.id.bg_img).isEnabled());
        press(activity, 20000);
        assertEquals("广告", shownItems(activity));
    }

    @Test
    public void unknownSavedChoiceShowsTheChoiceAgain() {
        MainActivity activity = start("3");
        // "3" matches neither choice, so the CSJ and TX items show again.
        assertEquals("CSJ TX", shownItems(activity));
    }
}
