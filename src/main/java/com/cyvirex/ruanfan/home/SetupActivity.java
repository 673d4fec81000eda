/*
 * Settings screen with a version line, an update check, a help/feedback entry and a company page.
 * The content grows in with a circular reveal centred on the x/y intent extras. It works the same
 * way as LoginActivity's opening animation: the listener waits for the first layout, runs once and
 * then removes itself. The version line shows the "versionName" value saved in
 * SharedPreferencesUtils.
 */
package com.cyvirex.ruanfan.home;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.mingle.circletreveal.CircularRevealCompat;
import com.mingle.widget.animation.CRAnimation;

public class SetupActivity extends BaseActivity {

    private TextView tvCompany;
    private TextView tvVersion;
    private RelativeLayout rlCheckVersion;
    private RelativeLayout rlHelp;
    private LinearLayout ll_content;
    /**
     * Reveal centre in pixels; it defaults to 0,0 when the intent has no extras.
     */
    private int x;
    private int y;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setup);
        x = getIntent().getIntExtra("x", 0);
        y = getIntent().getIntExtra("y", 0);
        assignViews();
    }

    private void assignViews() {
        initTitleBar(getResources().getString(R.string.setup));
        rlCheckVersion = (RelativeLayout) findViewById(R.id.rl_check_version);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        // If no versionName has been saved, the line shows whatever getString returns for a
        // missing key.
        tvVersion.setText("当前版本" + SharedPreferencesUtils.getInstance().getString("versionName"));
        rlHelp = (RelativeLayout) findViewById(R.id.rl_help);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rlCheckVersion.setOnClickListener(this);
        rlHelp.setOnClickListener(this);
        tvCompany.setOnClickListener(this);


        // The reveal waits for layout so ll_content has a size. It grows from radius 0 to the
        // screen height given by DisplayUtil, and it starts only if circularReveal returns an
        // animation.
        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                CircularRevealCompat crc = new CircularRevealCompat(ll_content);
                CRAnimation crA = crc.circularReveal(x, y, 0, DisplayUtil.getHeight(SetupActivity.this));
                if (crA != null) {
                    crA.start();
                }

                ll_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_check_version:
                // checkUpdate is inherited; this screen only triggers it.
                checkUpdate();
                break;
            case R.id.rl_help:
                newActivity(HelpFeedbackActivity.class);
                break;
            case R.id.tv_company:
                Intent intent = new Intent();
                intent.setClass(this, TextActivity.class);
                // Same extras as RegisterActivity's terms link: a title resource id and a bundled
                // asset page.
                intent.putExtra("data", R.string.company);
                intent.putExtra("url", "file:///android_asset/h_company.html");
                startActivity(intent);
                break;
        }
    }


}
