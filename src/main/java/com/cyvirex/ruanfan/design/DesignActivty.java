/*
 * Shows a two-tab pager of GoodsListFragment pages with a city label and a search button, and
 * opens its content with a circular reveal centred on coordinates passed in the starting Intent.
 * onCreate reads those coordinates before initView runs, because the layout listener registered
 * there uses them. initView wires clicks, fills the city label from the "gps" preference and
 * builds the tabs. Tapping the city label starts CityActivity with request code 1001, and
 * onActivityResult re-reads the "gps" preference when that request comes back with RESULT_OK.
 */
package com.cyvirex.ruanfan.design;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.mingle.circletreveal.CircularRevealCompat;
import com.mingle.widget.animation.CRAnimation;

import java.util.ArrayList;
import java.util.List;

public class DesignActivty extends BaseActivity {

    private ImageView iv_goback, iv_search_btn;
    private EditText et_search;
    private LinearLayout ll_content;
    private TextView tv_city;
    private String cityname;
    /**
     * Reveal centre taken from the Intent extras "x" and "y"; each is 0 when its extra is absent.
     */
    private int x, y;
    List<String> mTitles = new ArrayList<>();
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> fragmentsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_design);
        // Read before initView, since the global layout listener created there reads x and y when
        // it fires.
        x = this.getIntent().getIntExtra("x", 0);
        y = this.getIntent().getIntExtra("y", 0);
        initView();
    }

    private void initView() {
        iv_goback = (ImageView) findViewById(R.id.iv_goback);
        iv_search_btn = (ImageView) findViewById(R.id.iv_search_btn);
        tv_city = (TextView) findViewById(R.id.tv_city);
        et_search = (EditText) findViewById(R.id.et_search);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        iv_goback.setOnClickListener(this);
        iv_search_btn.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        cityname = SharedPreferencesUtils.getInstance().getString("gps");
        // A null or empty stored city falls back to the R.string.city text.
        if (TextUtils.isEmpty(cityname)) {
            tv_city.setText(R.string.city);
        } else
            tv_city.setText(cityname);
        // The reveal waits for a layout pass so ll_content has been measured before it is
        // animated. The listener removes itself at the end, so the reveal runs once, not on every
        // later layout.
        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // removeOnGlobalLayoutListener is an API 16 (Jelly Bean) method, which this
                    // annotation acknowledges.
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        // Radius grows from 0 to the height returned by DisplayUtil.getHeight.
                        CRAnimation crA = new CircularRevealCompat(ll_content)
                                .circularReveal(x, y, 0,
                                        DisplayUtil.getHeight(DesignActivty.this));
                        // The animation is started only when circularReveal returned an object.
                        if (crA != null)
                            crA.start();
                        ll_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        initTabLayout();
    }

    private void initTabLayout() {
        mTitles.add(getResources().getString(R.string.ruanzhuan));
        mTitles.add(getResources().getString(R.string.gexing));
        mTabLayout.setTabTextColors(getResources().getColor(R.color.search_title), getResources().getColor(R.color.theme));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles.get(1)));
        // One GoodsListFragment per title, and its "num" argument is the tab index: 0 for the
        // first title, 1 for the second.
        for (int i = 0; i < mTitles.size(); i++) {
            GoodsListFragment fragment = new GoodsListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("num", i);
            fragment.setArguments(bundle);
            fragmentsList.add(fragment);
        }
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), fragmentsList, mTitles);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_goback:
                onBackPressed();
                break;
            case R.id.iv_search_btn:
                newActivity(DesignSearchActivity.class);
                break;
            case R.id.tv_city:
                Intent intent = new Intent(this, CityActivity.class);
                // Request code 1001 must match the case in onActivityResult, or the label is not
                // refreshed.
                startActivityForResult(intent, 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // The new city is read back from the "gps" preference, not from the returned
                    // Intent, and this path has no empty-value fallback.
                    cityname = SharedPreferencesUtils.getInstance().getString("gps");
                    tv_city.setText(cityname);
                    break;
            }
        }
    }

}
