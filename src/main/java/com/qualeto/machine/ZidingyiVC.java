/*
 * Android screen that reverses the text in inputET and shows the result in resultTV, with four
 * toggle buttons changing how the reversal treats certain characters. onCreate finds the views and
 * starts every toggle unselected, and clickBtn then does all the work by view id: it flips
 * toggles, clears, selects or copies, or runs the reversal. Each toggle's on or off state lives
 * only in its button's selected flag, which the reversal reads on every run, with the background
 * drawable changed to match. The static reverse helper does plain reversal and also restores the
 * order of English letter runs.
 */
package com.qualeto.machine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ZidingyiVC extends AppCompatActivity {

    /**
     * Each of these four buttons is a toggle whose isSelected() value is read by the fanzhuan_btn
     * branch of clickBtn: fuhaoBtn drops chars from the punctuation set, konggeBtn drops spaces,
     * huanhangBtn drops '\n', and yinwenBtn keeps runs of ASCII letters in their original order.
     */
    private Button fuhaoBtn;
    private Button konggeBtn;
    private Button huanhangBtn;
    private Button yinwenBtn;
    /**
     * inputET holds the source text; resultTV shows the last result and is what copy_btn copies.
     */
    private EditText inputET;
    private TextView resultTV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_zidingyi_vc);

        getSupportActionBar().setTitle("自定义文本反转");

        fuhaoBtn = findViewById(R.id.fuhao_btn);
        // Background and selected flag start in the off state together; the toggle branches in
        // clickBtn keep them in step afterwards.
        fuhaoBtn.setBackgroundResource(R.drawable.swi_off);
        fuhaoBtn.setSelected(false);

        konggeBtn = findViewById(R.id.kongge_btn);
        konggeBtn.setBackgroundResource(R.drawable.swi_off);
        konggeBtn.setSelected(false);

        huanhangBtn = findViewById(R.id.huanhang_btn);
        huanhangBtn.setBackgroundResource(R.drawable.swi_off);
        huanhangBtn.setSelected(false);

        yinwenBtn = findViewById(R.id.yinwen_btn);
        yinwenBtn.setBackgroundResource(R.drawable.swi_off);
        yinwenBtn.setSelected(false);

        inputET = findViewById(R.id.input_et);

        resultTV = findViewById(R.id.result_TV);
        // Lets resultTV scroll when the reversed text is longer than its visible area.
        resultTV.setMovementMethod(new ScrollingMovementMethod());

    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per gesture, when
        // KeyboardUtils.shouldHideKeyboard reports it for the focused view and this touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.shouldHideKeyboard(v, ev)) {
                KeyboardUtils.hideKeyboard(v);

            }

        }
        // The event is always passed on, so the touched view still gets its click after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Single click handler branching on the clicked view's id; ids not listed here do nothing.
     */
    public void clickBtn(View view) {
        int id = view.getId();
        if (id == R.id.fanzhuan_btn) {
            // Empty input only shows a toast and leaves resultTV as it was.
            if (inputET.getText().toString().isEmpty()) {
                Toast.makeText(ZidingyiVC.this, "请输入需要反转的内容！", Toast.LENGTH_SHORT).show();
            } else {
                String inputStr = inputET.getText().toString();
                // With no toggle selected the loop below would append every char unchanged, so
                // reverse gives the same output directly.
                if (!yinwenBtn.isSelected() && !fuhaoBtn.isSelected() && !konggeBtn.isSelected() && !huanhangBtn.isSelected()) {
                    resultTV.setText(reverse(inputStr));
                } else {
                    int length = inputStr.length();
                    String str = "";
                    String substr = "";
                    // substr collects the current run of letters backwards while inLetterRun is
                    // true; str is the output being built.
                    boolean inLetterRun = false;
                    // Walks the input from its last char to its first and appends to str, so str
                    // comes out reversed. Each step takes one character, a surrogate pair whole.
                    int i = length - 1;
                    while (i>=0) {
                        String tmp = inputStr.substring(i, i+1);
                        // When i lands on the low half of a surrogate pair, i steps back once more
                        // so tmp holds the whole pair; the i-- at the loop's end then moves past
                        // both halves.
                        if (i > 0 && Character.isSurrogatePair(inputStr.charAt(i - 1), inputStr.charAt(i))) {
                            i--;
                            tmp = inputStr.substring(i, i + 2);
                        }
                        if (yinwenBtn.isSelected()) {
                            // Runs of English letters are collected and kept in their original order
                            if (inLetterRun) {
                                // At i == 0 no later step can flush the run, so it is closed here
                                // whether the first char extends it or not.
                                if (i == 0) {
                                    // contains works as a membership test because tmp is one char
                                    // or a surrogate pair, and a pair never occurs in these sets.
                                    if ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".contains(tmp)) {
                                        substr += tmp;
                                        // Example: input "ab c" with only yinwenBtn on; walking
                                        // back, "c" is a run flushed by the space, giving "c ",
                                        // then "b" starts a run and "a" at i == 0 makes substr
                                        // "ba", reversed to "ab", so the result is "c ab".
                                        str += reverse(substr);
                                    } else {
                                        str += reverse(substr);
                                        boolean shouldDrop = false;
                                        if (fuhaoBtn.isSelected()) {
                                            if ("~!！@#$%^&*()_+.‘'“\"、|?？；;：:《》><，,（）——。\\".contains(tmp)) {
                                                shouldDrop = true;
                                            }
                                        }
                                        if (konggeBtn.isSelected()) {
                                            if (tmp.equals(" ")) {
                                                shouldDrop = true;
                                            }
                                        }
                                        if (huanhangBtn.isSelected()) {
                                            if (tmp.equals("\n")) {
                                                shouldDrop = true;
                                            }
                                        }
                                        // A char is kept only when no selected toggle matches it.
                                        if (!shouldDrop) {
                                            str += tmp;
                                        }
                                    }
                                    substr = "";
                                    inLetterRun = false;
                                    // continue skips the i-- at the loop's end, so it is done
                                    // here; i becomes -1 and the loop stops.
                                    i--;
                                    continue;
                                }
                                // A letter extends the run; it stays backwards in substr until a
                                // non-letter or the start of input ends the run.
                                if ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".contains(tmp)) {
                                    substr += tmp;
                                } else {
                                    // reverse(substr) puts the run's letters back in original
                                    // order before the non-letter that ended the run is handled.
                                    str += reverse(substr);
                                    boolean shouldDrop = false;
                                    if (fuhaoBtn.isSelected()) {
                                        if ("~!！@#$%^&*()_+.‘'“\"、|?？；;：:《》><，,（）——。\\".contains(tmp)) {
                                            shouldDrop = true;
                                        }
                                    }
                                    if (konggeBtn.isSelected()) {
                                        if (tmp.equals(" ")) {
                                            shouldDrop = true;
                                        }
                                    }
                                    if (huanhangBtn.isSelected()) {
                                        if (tmp.equals("\n")) {
                                            shouldDrop = true;
                                        }
                                    }
                                    if (!shouldDrop) {
                                        str += tmp;
                                    }
                                    // Invariant: substr is empty whenever inLetterRun is false,
                                    // so the non-letter branch below has nothing to flush.
                                    substr = "";
                                    inLetterRun = false;
                                }
                            } else {
                                if ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".contains(tmp)) {
                                    substr += tmp;
                                    // A letter at i == 0 is a run of one char, so it is written at
                                    // once, since no later step would flush it.
                                    if (i == 0) {
                                        str += substr;
                                    }
                                    inLetterRun = true;
                                } else {
                                    // Outside a run each non-letter is tested against the selected
                                    // toggles on its own.
                                    boolean shouldDrop = false;
                                    if (fuhaoBtn.isSelected()) {
                                        if ("~!！@#$%^&*()_+.‘'“\"、|?？；;：:《》><，,（）——。\\".contains(tmp)) {
                                            shouldDrop = true;
                                        }
                                    }
                                    if (konggeBtn.isSelected()) {
                                        if (tmp.equals(" ")) {
                                            shouldDrop = true;
                                        }
                                    }
                                    if (huanhangBtn.isSelected()) {
                                        if (tmp.equals("\n")) {
                                            shouldDrop = true;
                                        }
                                    }
                                    if (!shouldDrop) {
                                        str += tmp;
                                    }

                                }
                            }
                        } else {
                            // Without yinwenBtn every char, letters included, is reversed one by
                            // one and only the drop rules apply.
                            boolean shouldDrop = false;
                            if (fuhaoBtn.isSelected()) {
                                if ("~!！@#$%^&*()_+.‘'“\"、|?？；;：:《》><，,（）——。\\".contains(tmp)) {
                                    shouldDrop = true;
                                }
                            }
                            if (konggeBtn.isSelected()) {
                                if (tmp.equals(" ")) {
                                    shouldDrop = true;
                                }
                            }
                            if (huanhangBtn.isSelected()) {
                                if (tmp.equals("\n")) {
                                    shouldDrop = true;
                                }
                            }
                            if (!shouldDrop) {
                                str += tmp;
                            }
                        }

                        i--;
                    }
                    // Replaces any previous result; the toggles' states at click time decide it,
                    // later toggling does not update it.
                    resultTV.setText(str);
                }
            }
        } else if (id == R.id.allselect_btn1) {
            // Selects all text in inputET; resultTV is not touched.
            inputET.selectAll();
        } else if (id == R.id.clear_btn) {
            // Clears only the input; resultTV keeps the last result.
            inputET.setText("");
        } else if (id == R.id.copy_btn) {
            // Copies whatever resultTV shows, even if empty, under the clip label "text".
            String copyStr = resultTV.getText().toString();
            ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("text", copyStr));
            Toast.makeText(ZidingyiVC.this, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.fuhao_btn) {
            // Flips the selected flag first, then sets the background from the new value, so look
            // and state stay in step; the next reversal reads this flag.
            view.setSelected(!view.isSelected());
            if (view.isSelected()) {
                view.setBackgroundResource(R.drawable.swi_on);
            } else {
                view.setBackgroundResource(R.drawable.swi_off);
            }
        } else if (id == R.id.kongge_btn) {
            view.setSelected(!view.isSelected());
            if (view.isSelected()) {
                view.setBackgroundResource(R.drawable.swi_on);
            } else {
                view.setBackgroundResource(R.drawable.swi_off);
            }
        } else if (id == R.id.huanhang_btn) {
            view.setSelected(!view.isSelected());
            if (view.isSelected()) {
                view.setBackgroundResource(R.drawable.swi_on);
            } else {
                view.setBackgroundResource(R.drawable.swi_off);
            }
        } else if (id == R.id.yinwen_btn) {
            // Turning this toggle on changes how letters are grouped, not which chars are dropped.
            view.setSelected(!view.isSelected());
            if (view.isSelected()) {
                view.setBackgroundResource(R.drawable.swi_on);
            } else {
                view.setBackgroundResource(R.drawable.swi_off);
            }
        }
    }


    /**
     * Reverses char by char, keeping each surrogate pair in order. An empty input yields an
     * empty string.
     */
    public static String reverse(String input){

        char[] arr = input.toCharArray();
        int length = arr.length;
        String str = "";
        for (int i=length-1; i>=0; i--) {
            // Checking arr[i-1] with arr[i] catches a pair from its low half, which the backward
            // loop meets first; the pair is copied as two chars in order, and the loop's own i--
            // then moves past it. Example: chars [a, high, low] give the pair first, then "a".
            if (i > 0 && Character.isSurrogatePair(arr[i - 1], arr[i])) {
                i--;
                str += new String(arr, i, 2);
                continue;
            }
            // Any other char, an unpaired surrogate included, is appended alone.
            str += arr[i];
        }
        // Return the reversed string
        return str;
    }

}
