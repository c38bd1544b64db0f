/*
 * Portrait screen that reverses the typed text into a scrollable result view, with buttons to
 * select all the input, clear it, and copy the result to the clipboard. Button handling goes
 * through clickBtn by view id. dispatchTouchEvent hides the soft keyboard when a touch lands
 * outside the focused EditText.
 */
package com.qualeto.machine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class KuaijieVC extends AppCompatActivity {

    private RelativeLayout kuaijieRL;
    private EditText inputET;
    private TextView resultTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//保持竖屏
        setContentView(R.layout.activity_kuaijie_vc);
        getSupportActionBar().setTitle("快捷文本反转");

        // 1. 获取文本内容输入框
        inputET = findViewById(R.id.input_et);

        // 2.获取textview 并允许滚动
        resultTV = findViewById(R.id.result_TV);
        // Without a movement method, a TextView does not scroll its own content, so a long
        // reversed result would be cut off.
        resultTV.setMovementMethod(new ScrollingMovementMethod());
        // 设置默认选中的内容
        resultTV.setSelectAllOnFocus(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs only on ACTION_DOWN, so each gesture is tested once. The event is always
        // passed to super, so the tap still reaches its target after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.shouldHideKeyboard(v, ev)) {

                KeyboardUtils.hideKeyboard(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void clickBtn(View view) {

        int viewId = view.getId();
        if (viewId == R.id.fanzhuan_btn) {  // 反转文本
            // Empty input shows a toast and returns before the result view is touched, so the
            // previous result stays on screen.
            if (inputET.getText().toString().isEmpty()) {
                Toast.makeText(this, "请输入需要反转的内容！", Toast.LENGTH_SHORT).show();
                return;
            }
            String content = inputET.getText().toString();
            resultTV.setText(reverse(content));
        } else if (viewId == R.id.allselect_btn1) {   // 全选按钮
            inputET.selectAll();
        } else if (viewId == R.id.clear_btn) {  // 清空
            inputET.setText("");
        } else if (viewId == R.id.copy_btn) {   // 复制按钮
            // This copies whatever the result view currently holds, which may be the empty string
            // if nothing has been reversed yet.
            String content = resultTV.getText().toString();
            ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText("text", content);
            clipboardManager.setPrimaryClip(data);
            Toast.makeText(this, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 字符串反转
     */
    public static String reverse(String inStr) {
        // Reverses char by char, keeping each surrogate pair in order, so "abc" gives "cba" and an
        // empty string gives "".
        char[] oldArray = inStr.toCharArray();
        String newStr = "";

        for (int i = oldArray.length - 1; i >= 0; --i) {
            // A surrogate pair is checked at i-1 and i, and the index then steps back one extra
            // place. For example, with [a, H, L], where H and L form a pair, i=2 appends "HL",
            // skips to i=0 and appends "a", giving "HLa". A null inStr throws at toCharArray.
            if (i > 0 && Character.isSurrogatePair(oldArray[i - 1], oldArray[i])) {
                --i;
                newStr = newStr + new String(oldArray, i, 2);
                continue;
            }
            newStr = newStr + oldArray[i];
        }

        return newStr;
    }
}
