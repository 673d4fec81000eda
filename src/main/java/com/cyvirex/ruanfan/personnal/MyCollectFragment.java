/*
 * Hosts three CollectFragment pages in a ViewPager, tied to a three-button RadioGroup and a
 * sliding underline cursor. The layout is inflated once and kept in the view field. initView
 * builds the pages, the adapter and two listeners, and InitTextBar then sizes the cursor from the
 * screen width. Swiping moves the cursor through onPageScrolled and checks the matching radio
 * button, and checking a button turns the pager, so both stay on the same index. The back icon
 * hands off to the activity's back handling.
 */
package com.cyvirex.ruanfan.personnal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectFragment extends Fragment implements View.OnClickListener{
    private View view;
    private ImageView iv_back;
    private RadioGroup radioGroup;
    private ViewPager viewpager;
    private FragmentAdapter adapter;
    private int currIndex;
    private TextView tv_cursor;
    private int margin=30;
    private int width;
    private String userId;
    private int page = 1;
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field. When the view is requested again, it is detached
        // from its old parent first, because Android throws if a view that already has a parent is
        // added to another.
        if (view!=null){
            //防止多次调用
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent!=null){
                parent.removeView(view);
            }
        }else{
            view = inflater.inflate(R.layout.fg_collect_child,container,false);
            // initView must run before InitTextBar, which resizes tv_cursor and so needs it
            // assigned here.
            initView();
            InitTextBar();
        }
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        iv_back = (ImageView)view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        List<String> titles=new ArrayList<>();
        titles.add("灵感");
        titles.add("设计");
        titles.add("VR");


        List<Fragment> fragments=new ArrayList<>();

        // Each CollectFragment gets its tab index 0, 1 or 2 in the num argument, which matches
        // both its pager position and its title's position in titles.
        for(int i=0;i<titles.size();i++){
            CollectFragment collectFragment=new CollectFragment();
            Bundle bundle=new Bundle();
            bundle.putInt("num",i);
            collectFragment.setArguments(bundle);

            fragments.add(collectFragment);
        }
        ((RadioButton)view.findViewById(R.id.rb_one)).setText("灵感");
        ((RadioButton)view.findViewById(R.id.rb_two)).setText("设计");
        ((RadioButton)view.findViewById(R.id.rb_three)).setText("VR");

        adapter=new FragmentAdapter(getFragmentManager(),fragments,titles);
        viewpager=(ViewPager)view.findViewById(R.id.viewpager);
        radioGroup=(RadioGroup) view.findViewById(R.id.radiogroup);
        tv_cursor=(TextView)view.findViewById(R.id.tv_cursor);
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                LinearLayout.LayoutParams linearLyoparams = (LinearLayout.LayoutParams) tv_cursor.getLayoutParams();
                // The cursor's left edge follows the scroll. With a 1080-pixel screen, width is
                // 360, so at position 1 with offset 0.5 the margin is 360 + 180 + dip2px(30). That
                // places the cursor halfway between the second and third tab slots.
                linearLyoparams.leftMargin = (int) (position * width + positionOffset*width + DisplayUtil.dip2px(getActivity(),margin));
                tv_cursor.setLayoutParams(linearLyoparams);

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the radio row in step with swipes. A position outside 0 to 2 leaves the
                // checked button unchanged.
                if(position==0){
                    radioGroup.check(R.id.rb_one);
                }else if(position==1){
                    radioGroup.check(R.id.rb_two);
                }else if(position==2){
                    radioGroup.check(R.id.rb_three);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each button id back to its page index. Ids not listed are ignored.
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
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
        }
    }



    /**
     * Splits the screen width into three equal tab slots and makes the cursor one slot minus
     * dip2px(margin) on each side. Together with the leftMargin set in onPageScrolled, this insets
     * the cursor inside its tab. For a 1080-pixel screen, a slot is 360 and the cursor is 360
     * minus dip2px(60).
     */
    public void InitTextBar() {
        Display display = getActivity().getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        width = dm.widthPixels/3;

        ViewGroup.LayoutParams lp = tv_cursor.getLayoutParams();
        lp.width = width-DisplayUtil.dip2px(getActivity(),margin*2);
        tv_cursor.setLayoutParams(lp);

    }
}
