/*
 * Runs the personal-center screen: a bottom RadioGroup picks one of five tabs, and each pick
 * replaces the contents of the realtabcontent container with a fragment that is created on first
 * use and then kept. The diary tab is special. While it is selected, its radio button is hidden
 * and a circle background and an add button show in its place; inDiary animates them in and
 * outDiary undoes them when another tab is picked. Intent extras give a tap point and a flag for a
 * circular reveal played after the first layout, and a "data" value that picks the opening tab.
 */
package com.cyvirex.ruanfan.personnal;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.mingle.circletreveal.CircularRevealCompat;
import com.mingle.widget.animation.CRAnimation;

/**
 * 个人中心
 */

public class PersonalActivity extends BaseActivity {


    private ImageView iv_circle,iv_add_diary;//日志的背景，加号图片
    private RelativeLayout rl_content;
    /**
     * Read from the "x" and "y" extras, which default to 0 when absent, so a missing point reveals
     * from the view's top-left corner.
     */
    private int x,y;//日志以点击的坐标发圆形扩散动画
    private RadioGroup rg_bottom_tab;
    private MyCollectFragment collectFragment;
    private ShopCarFragment shopCarFragment;
    private DiaryFragment diaryFragment;
    private OrderFragment orderFragment;
    private CouponFragment walletFragment;
    private RadioButton rb_diary;
    private int flag;//为1时播放圆形扩散动画


    /**
     * Each getter creates its fragment on first use and keeps it, so going back to a tab hands the
     * same instance to replace() instead of a new one.
     */
    public MyCollectFragment getCollectFragment() {
        if (collectFragment == null) {
            collectFragment = new MyCollectFragment();
        }
        return collectFragment;
    }

    public ShopCarFragment getShopCarFragment() {
        if (shopCarFragment == null) {
            shopCarFragment = new ShopCarFragment();
        }
        return shopCarFragment;
    }

    public DiaryFragment getDiaryFragment() {
        if (diaryFragment == null) {
            diaryFragment = new DiaryFragment();
        }
        return diaryFragment;
    }
    public OrderFragment getOrderFragment() {
        if (orderFragment == null) {
            orderFragment = new OrderFragment();
        }
        return orderFragment;
    }
    public CouponFragment getWalletFragment() {
        if (walletFragment == null) {
            walletFragment = new CouponFragment();
        }
        return walletFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_personal);
        x=getIntent().getIntExtra("x",0);
        y=getIntent().getIntExtra("y",0);
        initView();
        // Reading flag after initView still works, because the reveal only reads it inside the
        // layout listener, which runs after onCreate has returned.
        flag=getIntent().getIntExtra("flag",0);

    }

    private void initView()
    {
        rl_content=(RelativeLayout)findViewById(R.id.rl_content);
        iv_circle=(ImageView)findViewById(R.id.iv_circle);
        iv_add_diary=(ImageView)findViewById(R.id.iv_add_diary);
        iv_add_diary.setOnClickListener(this);
        rb_diary=(RadioButton)findViewById(R.id.rb_diary);
        rg_bottom_tab=(RadioGroup)findViewById(R.id.rg_bottom_tab);

        // Waiting for the first layout gives rl_content a size before the reveal is built; its
        // radius grows from 0 to the value of DisplayUtil.getHeight for this activity.
        rl_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override public void onGlobalLayout() {
                CRAnimation crA= new CircularRevealCompat(rl_content).circularReveal(x
                        , y,
                        0,DisplayUtil.getHeight(PersonalActivity.this));
                // The reveal is built on every launch but started only when flag is 1 and the
                // compat helper returned an animation.
                if(crA!=null&&flag==1)
                {
                    crA.start();
                }
                // Removing the listener here limits the reveal to the first layout pass; left
                // attached, it would run again on every later layout.
                rl_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        });

        //底部tab的选择事件
        rg_bottom_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Ids not listed here leave the container as it is.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_wallet:
                        getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent,getWalletFragment()).commit();
                        break;
                    case R.id.rb_order:
                        getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent,getOrderFragment()).commit();
                        break;
                    case R.id.rb_diary:
                        getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent,getDiaryFragment()).commit();
                        break;
                    case R.id.rb_cart:
                        getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent,getShopCarFragment()).commit();
                        break;
                    case R.id.rb_collect:
                        getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent,getCollectFragment()).commit();
                        break;
                }


                // Runs after the fragment swap. Leaving the diary tab restores its radio button
                // only if it is hidden, so outDiary plays once on the way out: diary to cart
                // bounces, cart to orders does not.
                if(rg_bottom_tab.getCheckedRadioButtonId()==R.id.rb_diary)
                {
                    rb_diary.setVisibility(View.INVISIBLE);
                    iv_circle.setVisibility(View.VISIBLE);
                    inDiary();

                }
                else
                {
                    if(rb_diary.getVisibility()==View.INVISIBLE)
                    {
                        rb_diary.setVisibility(View.VISIBLE);
                        iv_circle.setVisibility(View.INVISIBLE);
                        outDiary();
                    }

                }



            }

        });

        int data=getIntent().getIntExtra("data",0);
        // check() fires the change listener above when the checked id changes, which attaches the
        // first fragment. A "data" extra of 1 opens the cart, 3 the orders; any other value opens
        // the diary.
        rg_bottom_tab.check(data==1?R.id.rb_cart:data==3?R.id.rb_order:R.id.rb_diary);

    }

    /**
     *改变成日志
     */
    private void inDiary()
    {
        // The add button is made visible before its fade-in-up, so its 500 ms animation is seen
        // alongside the circle fading in.
        iv_add_diary.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn)
                .duration(500)
                .playOn(iv_circle);

        YoYo.with(Techniques.FadeInUp)
                .duration(500)
                .playOn(iv_add_diary);

    }
    private void outDiary()
    {
        // The add button disappears at once while the diary radio button bounces back in over 1000
        // ms.
        iv_add_diary.setVisibility(View.INVISIBLE);
        YoYo.with(Techniques.BounceIn)
                .duration(1000)
                .playOn(rb_diary);
    }
    @Override
    public void onClick(View v) {
        // Clicks go to BaseActivity first; only the add button is handled here, and it opens
        // AddDiaryActivity.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.iv_add_diary:
                startActivity(new Intent(this, AddDiaryActivity.class));
                break;
            default:
                break;
        }
    }


}
