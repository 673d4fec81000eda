/*
 * Home screen with five entry tiles that each open a module, passing the tapped tile's centre so
 * the next screen can animate out from that point. onCreate wires all five tiles to this
 * activity's onClick and records the installed version name in shared preferences. onClick maps
 * the tile id to a target activity and builds the intent with open. The personal tile is the only
 * one that depends on stored state: a saved login opens the personal page, and otherwise the login
 * screen opens.
 */
package com.cyvirex.ruanfan.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.design.CustomizationActivity;
import com.cyvirex.ruanfan.inspiration.InspirationMainActivity;
import com.cyvirex.ruanfan.mall.MallActivity;
import com.cyvirex.ruanfan.personnal.PersonalActivity;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;

/**
 * 主页：每个入口带着点击位置（x、y）打开对应的模块
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main);
        // Each id here must also have a case in onClick, or a tap on it does nothing beyond
        // super.onClick.
        int[] tiles = {R.id.tv_inspiration, R.id.tv_design, R.id.tv_mall, R.id.tv_personal, R.id.tv_setup};
        for (int id : tiles) {
            findViewById(id).setOnClickListener(this);
        }
        try {
            // Looks up this app's own package; the catch only logs.
            SharedPreferencesUtils.getInstance().putString("versionName",
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 以被点的入口中心作为各模块展开动画的圆心
     */
    private Intent open(View v, Class<?> cls) {
        int[] location = new int[2];
        // Gives window coordinates of the tile's top-left corner, and adding half the size gives
        // the centre. For example, a tile at (100, 300) sized 200×80 sends x=200 and y=340.
        v.getLocationInWindow(location);
        return new Intent(this, cls).putExtra("x", location[0] + v.getWidth() / 2)
                .putExtra("y", location[1] + v.getHeight() / 2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_inspiration:
                startActivity(open(v, InspirationMainActivity.class));
                break;
            case R.id.tv_design:
                startActivity(open(v, CustomizationActivity.class));
                break;
            case R.id.tv_mall:
                startActivity(open(v, MallActivity.class));
                break;
            case R.id.tv_personal:
                // "isLogin" is read as a boolean, and flag 1 is added only on the logged-in path.
                if (SharedPreferencesUtils.getInstance().getBoolean("isLogin")) {
                    startActivity(open(v, PersonalActivity.class).putExtra("flag", 1));
                } else {
                    startActivity(open(v, LoginActivity.class));
                }
                break;
            case R.id.tv_setup:
                startActivity(open(v, SetupActivity.class));
                break;
        }
    }
}
