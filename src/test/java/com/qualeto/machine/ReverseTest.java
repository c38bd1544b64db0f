/*
 * Robolectric tests of the two reverse screens, KuaijieVC and ZidingyiVC. They share view ids for
 * the input, the reverse button, the result, select all, clear and copy. The custom screen adds
 * four toggles: three drop punctuation, spaces or newlines, and one keeps English letter runs in
 * order. Each reverse goes through the UI: toggles are clicked, the input is set, the button is
 * pressed and the result view is read. A final test checks that a touch hides the keyboard on both
 * screens and on MainActivity.
 */
package com.qualeto.machine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Quick and custom reverse, and hiding the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class ReverseTest {

    private static String reverse(Activity screen, String input, int... toggles) {
        for (int toggle : toggles) {
            // Each click flips a toggle, so callers pass a freshly built screen with every toggle
            // off.
            screen.findViewById(toggle).performClick();
        }
        ((EditText) screen.findViewById(R.id.input_et)).setText(input);
        screen.findViewById(R.id.fanzhuan_btn).performClick();
        return ((TextView) screen.findViewById(R.id.result_TV)).getText().toString();
    }

    private static ZidingyiVC custom() {
        return Robolectric.buildActivity(ZidingyiVC.class).setup().get();
    }

    /** Both screens: the title, the reverse, empty input, select all, clear and copy. */
    @Test
    public void bothScreensReverseSelectClearAndCopy() {
        Activity[] screens = {Robolectric.buildActivity(KuaijieVC.class).setup().get(), custom()};
        String[] titles = {"快捷文本反转", "自定义文本反转"};
        for (int i = 0; i < 2; i++) {
            Activity screen = screens[i];
            assertEquals(titles[i], ((AppCompatActivity) screen).getSupportActionBar().getTitle());
            // Reversal works by code point: the emoji's surrogate pair stays whole instead of
            // being split.
            assertEquals("\uD83D\uDE00界世", reverse(screen, "世界\uD83D\uDE00"));
            assertEquals("界世 olleh", reverse(screen, "hello 世界"));

            // Empty input leaves the last result in place and shows a toast.
            assertEquals("界世 olleh", reverse(screen, ""));
            assertEquals("请输入需要反转的内容！", ShadowToast.getTextOfLatestToast());

            EditText input = screen.findViewById(R.id.input_et);
            input.setText("abc");
            screen.findViewById(R.id.allselect_btn1).performClick();
            assertEquals(0, input.getSelectionStart());
            assertEquals(3, input.getSelectionEnd());
            screen.findViewById(R.id.clear_btn).performClick();
            assertEquals("", input.getText().toString());

            // Copy takes the result view, not the cleared input, so the clipboard gets the last
            // reversal.
            screen.findViewById(R.id.copy_btn).performClick();
            ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("界世 olleh", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void togglesFlipTheirStateAndBackground() {
        ZidingyiVC screen = custom();
        Drawable on = ContextCompat.getDrawable(screen, R.drawable.swi_on);
        Drawable off = ContextCompat.getDrawable(screen, R.drawable.swi_off);
        for (int id : new int[]{R.id.fuhao_btn, R.id.kongge_btn, R.id.huanhang_btn, R.id.yinwen_btn}) {
            View toggle = screen.findViewById(id);
            assertFalse(toggle.isSelected());
            // Backgrounds are compared by the resource they were loaded from rather than by object
            // identity.
            assertEquals(shadowOf(off).getCreatedFromResId(), shadowOf(toggle.getBackground()).getCreatedFromResId());
            toggle.performClick();
            assertTrue(toggle.isSelected());
            assertEquals(shadowOf(on).getCreatedFromResId(), shadowOf(toggle.getBackground()).getCreatedFromResId());
            toggle.performClick();
            assertFalse(toggle.isSelected());
            assertEquals(shadowOf(off).getCreatedFromResId(), shadowOf(toggle.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void eachToggleDropsItsCharacters() {
        // Punctuation of both widths is dropped, the ideographic full stop included: a,b!c。
        // becomes cba.
        assertEquals("cba", reverse(custom(), "a,b!c。", R.id.fuhao_btn));
        // Spaces go but the newline stays: a b\nc becomes c\nba.
        assertEquals("c\nba", reverse(custom(), "a b\nc", R.id.kongge_btn));
        // Newlines go but the space stays, giving cb a.
        assertEquals("cb a", reverse(custom(), "a b\nc", R.id.huanhang_btn));
    }

    @Test
    public void englishToggleKeepsLetterRunsInOrder() {
        // Letter runs are reversed as whole tokens: ab c gives c ab, not c ba.
        assertEquals("c ab", reverse(custom(), "ab c", R.id.yinwen_btn));
        assertEquals("界世 hello", reverse(custom(), "hello 世界", R.id.yinwen_btn));
        assertEquals("cd,ab", reverse(custom(), "ab,cd", R.id.yinwen_btn));
        // Digits are not letters, so a1 splits into a and 1, which swap to give 1a.
        assertEquals("1a", reverse(custom(), "a1", R.id.yinwen_btn));
        // The emoji moves ahead of ab and stays whole.
        assertEquals("\uD83D\uDE00ab", reverse(custom(), "ab\uD83D\uDE00", R.id.yinwen_btn));
    }

    @Test
    public void togglesCombine() {
        // With all four on, the punctuation, spaces and newline drop, hello and world keep their
        // letter order, and 世界 reverses.
        assertEquals("world界世hello", reverse(custom(), "hello, 世界\nworld!",
                R.id.yinwen_btn, R.id.fuhao_btn, R.id.kongge_btn, R.id.huanhang_btn));
    }

    /** A touch outside the focused input hides the keyboard; one inside it, or with no input focused, leaves it. */
    @Test
    public void touchOutsideTheFocusedInputHidesTheKeyboard() {
        Activity[] screens = {Robolectric.buildActivity(KuaijieVC.class).setup().get(), custom(),
                Robolectric.buildActivity(MainActivity.class).setup().get()};
        for (Activity screen : screens) {
            InputMethodManager imm = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
            View input = screen.findViewById(R.id.input_et);
            if (input == null) {
                // The home screen has no input of its own: focus one that it shows.
                input = new EditText(screen);
                ((ViewGroup) screen.findViewById(android.R.id.content)).addView(input, 200, 100);
                // Laid out by hand, so its location and size are known before the touch points are
                // worked out.
                input.layout(0, 0, 200, 100);
            }
            int[] at = new int[2];
            input.getLocationInWindow(at);
            float x = at[0] + input.getWidth() / 2f;
            float inside = at[1] + input.getHeight() / 2f;
            // 50 px below the input's bottom edge, outside its bounds.
            float below = at[1] + input.getHeight() + 50;

            KeyboardUtils.showKeyboard(input);
            assertTrue(input.isFocused());
            assertTrue(shadowOf(imm).isSoftInputVisible());
            // Robolectric's Activity reports no focus of its own: tell it what the window has.
            shadowOf(screen).setCurrentFocus(screen.getWindow().getCurrentFocus());
            touch(screen, x, inside);
            // A touch inside the focused input keeps the keyboard shown.
            assertTrue(shadowOf(imm).isSoftInputVisible());
            touch(screen, x, below);
            assertFalse(shadowOf(imm).isSoftInputVisible());

            KeyboardUtils.showKeyboard(input);
            shadowOf(screen).setCurrentFocus(null);
            // With no current focus reported, a touch outside the input leaves the keyboard shown.
            touch(screen, x, below);
            assertTrue(shadowOf(imm).isSoftInputVisible());
        }
    }

    private static void touch(Activity screen, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, sent through the activity, so its own dispatchTouchEvent
        // sees the tap first.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
