/*
 * Shows the portrait home screen, whose buttons open KuaijieVC, ZidingyiVC and PrivacyActivity,
 * and builds an options menu from "select_info" in the "login_sp_info" preferences. With no saved
 * value the menu stays empty until a 20-second long press on the background image adds CSJ and TX.
 * Picking one saves "1" or "2" and leaves only item 3, which opens ADUserVC or TXADUserVC. The
 * long-press listener and onOptionsItemSelected both use the aMenu captured in
 * onCreateOptionsMenu, so they rely on the menu having been created first.
 */
package com.qualeto.machine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    private ImageView bgImageV;

    /**
     * Null until onCreateOptionsMenu assigns it; the ids 1 to 3 added to it are the ones
     * onOptionsItemSelected switches on.
     */
    private Menu aMenu;//右上角菜单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //竖屏锁定
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);


        bgImageV = findViewById(R.id.bg_img);

        //长按显示CSJ和TX选项
        LongClickUtils.setLongClick(new Handler(), bgImageV, 20000L, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                aMenu.add(1, 1, 1, "CSJ");
                aMenu.add(1, 2, 1, "TX");
                aMenu.add(1, 3, 1, "广告");
                aMenu.findItem(1).setVisible(true);
                aMenu.findItem(2).setVisible(true);
                aMenu.findItem(3).setVisible(false);
                // Leaves the image in the same disabled state that onCreateOptionsMenu sets when a
                // choice is already saved.
                bgImageV.setEnabled(false);

                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only touch-down events are checked, and KeyboardUtils decides from the focused view and
        // the event whether to hide the keyboard; the event is passed on to normal dispatch either
        // way.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.shouldHideKeyboard(v, event)) {
                KeyboardUtils.hideKeyboard(v);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Shared click handler for both navigation buttons, told apart by view id; any other id does
     * nothing.
     */
    public void clickBtn(View view) {
        if (view.getId() == R.id.kuaijie_btn) {
            Intent intent = new Intent(MainActivity.this, KuaijieVC.class);
            startActivity(intent);
        } else if (view.getId() == R.id.zidingyi_btn) {
            Intent intent = new Intent(MainActivity.this, ZidingyiVC.class);
            startActivity(intent);
        }
    }

    public void clickYinsiBtn(View view) {
        Intent intent = new Intent(MainActivity.this, PrivacyActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        aMenu = menu;
        SharedPreferences sp = getSharedPreferences("login_sp_info", Context.MODE_PRIVATE);
        String selectInfo = sp.getString("select_info", "");

        // With no saved choice the menu starts empty and bgImageV stays enabled for the long
        // press, which adds the CSJ/TX choice to this same menu.
        if(selectInfo.isEmpty()){
            return true;
        }

        bgImageV.setEnabled(false);
        aMenu.add(1, 1, 1, "CSJ");
        aMenu.add(1, 2, 1, "TX");
        aMenu.add(1, 3, 1, "广告");

        // "1" and "2" build the same menu, a single always-shown item 3; the stored value only
        // matters when item 3 picks which activity to open. Any other non-empty value falls to the
        // else branch and offers CSJ and TX again.
        if (selectInfo.equals("1")) {
            aMenu.findItem(1).setVisible(false);
            aMenu.findItem(2).setVisible(false);
            aMenu.findItem(3).setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else if (selectInfo.equals("2")) {
            aMenu.findItem(1).setVisible(false);
            aMenu.findItem(2).setVisible(false);
            aMenu.findItem(3).setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            aMenu.findItem(1).setVisible(true);
            aMenu.findItem(2).setVisible(true);
            aMenu.findItem(3).setVisible(false);
        }

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        SharedPreferences sp = getSharedPreferences("login_sp_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Read before any write, so for item 3 it holds the choice saved by an earlier selection;
        // with a value other than "1" or "2", item 3 opens nothing.
        String selectInfo = sp.getString("select_info", "");
        switch (item.getItemId()) {
            case 1: {
                editor.putString("select_info", "1");
                editor.apply();
                aMenu.findItem(1).setVisible(false);
                aMenu.findItem(2).setVisible(false);
                aMenu.findItem(3).setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            break;
            case 2: {
                editor.putString("select_info", "2");
                editor.apply();

                aMenu.findItem(1).setVisible(false);
                aMenu.findItem(2).setVisible(false);
                aMenu.findItem(3).setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            break;
            case 3: {
                if (selectInfo.equals("1")) {
                    Intent intent = new Intent(MainActivity.this, ADUserVC.class);
                    startActivity(intent);
                } else if (selectInfo.equals("2")) {
                    Intent intent = new Intent(MainActivity.this, TXADUserVC.class);
                    startActivity(intent);
                }
            }
            break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
