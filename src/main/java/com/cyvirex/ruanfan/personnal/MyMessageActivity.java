/*
 * Shows a titled screen with four message pages (LetterFragment, ReplyFragment, ReviewFragment,
 * NoticeFragment) in a ViewPager, tied to a four-button RadioGroup and an underline cursor.
 * onCreate sets the layout, wires the pager and buttons in assignViews, then sizes the cursor in
 * InitTextBar. That order matters: the views must exist before findViewById can find them, and
 * tv_cursor must be assigned before it is resized. Swipes move the cursor and check the matching
 * button, and button checks move the pager.
 */
package com.cyvirex.ruanfan.personnal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity {
    private ViewPager viewpager;
    private RadioGroup radioGroup;
    private TextView tv_cursor;
    private int width;
    private int margin = 12;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_message);
        assignViews();
        InitTextBar();
    }

    private void assignViews() {
        initTitleBar(getResources().getString(R.string.mymessage));

        // Titles go to FragmentAdapter in the same order as the fragments list, index 0 to 3.
        List<String> titles = new ArrayList<>();
        titles.add("私信");
        titles.add("回复");
        titles.add("评论");
        titles.add("通知");

        List<Fragment> fragments = new ArrayList<>();
        LetterFragment letterFragment = new LetterFragment();
        fragments.add(letterFragment);
        ReplyFragment replyFragment = new ReplyFragment();
        fragments.add(replyFragment);
        ReviewFragment reviewFragment = new ReviewFragment();
        fragments.add(reviewFragment);
        NoticeFragment noticeFragment = new NoticeFragment();
        fragments.add(noticeFragment);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        tv_cursor = (TextView) findViewById(R.id.tv_cursor);


        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) tv_cursor.getLayoutParams();
                // Uses the same cursor formula over four slots. With a 1080-pixel screen, width is
                // 270, so at position 2 with offset 0.25 the left margin is 540 + 67.5 +
                // dip2px(12), cut down to an int.
                ll.leftMargin = (int) (position * width + positionOffset * width
                        + DisplayUtil.dip2px(MyMessageActivity.this, margin));
                tv_cursor.setLayoutParams(ll);
            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 3 map to rb_one through rb_four. Any other value leaves the
                // checked button as it is.
                switch (position) {
                    case 0:
                        radioGroup.check(R.id.rb_one);
                        break;
                    case 1:
                        radioGroup.check(R.id.rb_two);
                        break;
                    case 2:
                        radioGroup.check(R.id.rb_three);
                        break;
                    case 3:
                        radioGroup.check(R.id.rb_four);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_one:
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.rb_two:
                        viewpager.setCurrentItem(1);
                        break;
                    case R.id.rb_three:
                        viewpager.setCurrentItem(2);
                        break;
                    case R.id.rb_four:
                        viewpager.setCurrentItem(3);
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // BaseActivity receives the click first, and no ids are matched here.
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    public void InitTextBar() {
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Makes four equal slots, with the cursor one slot less dip2px(12) on each side. A
        // 1080-pixel screen gives a 270-pixel slot.
        width = dm.widthPixels / 4;

        ViewGroup.LayoutParams lp = tv_cursor.getLayoutParams();
        lp.width = width - DisplayUtil.dip2px(this, margin * 2);
        tv_cursor.setLayoutParams(lp);

    }
}
