/*
 * Hosts three tab fragments in R.id.realtabcontent and swaps them with replace whenever the bottom
 * radio group changes. Each fragment is created on first use and then kept, so
 * InspirationFragment's cached view and loaded lists survive tab switches. On the first layout
 * pass, the content is revealed in a circle centred on the point passed in the launching intent.
 */
package com.cyvirex.ruanfan.inspiration;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.mingle.circletreveal.CircularRevealCompat;
import com.mingle.widget.animation.CRAnimation;

/****
 * 灵感主页
 *
 * 灵感，角落，时尚读志 通过rgbutton实现fragment的切换
 */

public class InspirationMainActivity extends BaseActivity {
    private RelativeLayout rl_content;
    private RadioGroup rg_bottom_tab;
    private InspirationFragment inspirationFragment;
    private VrFragment vrFragment;
    private MagzFragment magzFragment;

    /**
     * Created on first request and kept, so every replace reuses the same instance.
     */
    public InspirationFragment getInspirationFragment() {
        if (inspirationFragment == null) {
            inspirationFragment = new InspirationFragment();
        }
        return inspirationFragment;
    }

    public VrFragment getVrFragment() {
        if (vrFragment == null) {
            vrFragment = new VrFragment();
        }
        return vrFragment;
    }

    public MagzFragment getMagzFragment() {
        if (magzFragment == null) {
            magzFragment = new MagzFragment();
        }
        return magzFragment;
    }

    /**
     * Centre of the reveal, read from the "x" and "y" extras; each is 0 when absent.
     */
    private int x, y;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_inspiration);
        x = getIntent().getIntExtra("x", 0);
        y = getIntent().getIntExtra("y", 0);
        initView();
    }

    private void initView() {
        rg_bottom_tab = (RadioGroup) findViewById(R.id.rg_bottom_tab);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        // The tab is checked before the listener is attached, so the transaction below is the only
        // one made at start.
        rg_bottom_tab.check(R.id.rb_inspiration);

        getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent, getInspirationFragment()).commit();
        rg_bottom_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_inspiration:
                        getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent, getInspirationFragment()).commit();
                        break;
                    case R.id.rb_vr:
                        getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent, getVrFragment()).commit();
                        break;
                    case R.id.rb_magz:
                        getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent, getMagzFragment()).commit();
                        break;
                }
            }
        });

        // Waits for the first layout pass, because the reveal needs the view measured. The radius
        // grows from 0 to the height given by DisplayUtil, and the listener removes itself so the
        // animation plays once.
        rl_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                CRAnimation animation = new CircularRevealCompat(rl_content)
                        .circularReveal(x, y, 0, DisplayUtil.getHeight(InspirationMainActivity.this));
                if (animation != null) {
                    animation.start();
                }
                rl_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passing to super lets the support library deliver results of requests made by a
        // fragment, such as InspirationFragment's search and filter screens, to that fragment.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
