/*
 * Mall home screen: a list of flash-sale items sits under a header that holds an auto-scrolling
 * banner, category entry images, package images and a search box. onCreate starts four requests
 * that are all answered through the same callbacks. OnSuccessData tells the responses apart only
 * by tag, then fills the header views and the list. A search or a category tap opens
 * MallProductActivity with an int "data" that picks the section. The content area opens with a
 * circular reveal that starts at the x,y point given in the starting intent.
 */
package com.cyvirex.ruanfan.mall;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.BannerBean;
import com.cyvirex.ruanfan.bean.MallBean;
import com.cyvirex.ruanfan.bean.PackageBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.cyvirex.ruanfan.view.AutomaticViewPager;
import com.mingle.circletreveal.CircularRevealCompat;
import com.mingle.widget.animation.CRAnimation;

import java.util.ArrayList;
import java.util.List;

public class MallActivity extends BaseActivity implements APICallback.OnResposeListener, AdapterView.OnItemClickListener, View.OnKeyListener {

    private ListView listview;
    private SeckillAdapter adapter;
    private List<MallBean> list = new ArrayList<>();
    private RelativeLayout rl_content;
    /**
     * Start point of the reveal animation, read from the intent extras; 0 when the extra is
     * missing.
     */
    private int x;
    private int y;
    private ImageView ivBack;
    private View layout_header;
    private SimpleDraweeView sdvHomeSingle;
    private SimpleDraweeView sdvArt;
    private SimpleDraweeView sdvDesignerBrand;
    private SimpleDraweeView sdvPackage;
    private LinearLayout llHomeSingle;
    private LinearLayout llDesignerBrand;
    private LinearLayout llArt;
    private ImageView iv_search;
    private EditText etSearch;
    private SimpleDraweeView sdv_package1;
    private LinearLayout ll_shop_now;
    private List<PackageBean> packages = new ArrayList<>();
    private AutomaticViewPager viewpager;
    private LinearLayout dotLayout;
    /**
     * Banner image URLs handed to the view pager; responses add to it without clearing it.
     */
    private List<String> imagelist = new ArrayList<>();
    /**
     * Category icon entries; like imagelist, each response appends to it.
     */
    private List<BannerBean> mallThreeIcon = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mall);
        //获取传入的动画起点坐标
        x = getIntent().getIntExtra("x", 0);
        y = getIntent().getIntExtra("y", 0);
        assignViews();
        //轮播图数据接口
        WebServiceApi.getInstance().mallBanner(this, this);
        //限时秒杀数据接口
        WebServiceApi.getInstance().seckillList("1", this, this);
        //套餐数据接口
        WebServiceApi.getInstance().packageList("1", null, null, null, "1", this, this);
        //拉取最新商品的数据
        WebServiceApi.getInstance().newProductList(this, this);
    }

    private void assignViews() {
        listview = (ListView) findViewById(R.id.listview);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setOnKeyListener(this);
        layout_header = LayoutInflater.from(this).inflate(R.layout.header_mall, null);
        // The header is added as not selectable, so it takes no item clicks.
        listview.addHeaderView(layout_header, null, false);
        viewpager = (AutomaticViewPager) layout_header.findViewById(R.id.viewpager);
        dotLayout = (LinearLayout) layout_header.findViewById(R.id.dot_ll);

        llHomeSingle = (LinearLayout) layout_header.findViewById(R.id.ll_home_single);
        sdvHomeSingle = (SimpleDraweeView) layout_header.findViewById(R.id.sdv_home_single);
        sdvHomeSingle.setAspectRatio(1.0f);
        llDesignerBrand = (LinearLayout) layout_header.findViewById(R.id.ll_designer_brand);
        sdvDesignerBrand = (SimpleDraweeView) layout_header.findViewById(R.id.sdv_designer_brand);
        sdvDesignerBrand.setAspectRatio(1.0f);
        llArt = (LinearLayout) layout_header.findViewById(R.id.ll_art);
        sdvArt = (SimpleDraweeView) layout_header.findViewById(R.id.sdv_art);
        sdvArt.setAspectRatio(1.0f);


        sdv_package1 = (SimpleDraweeView) layout_header.findViewById(R.id.sdv_package1);
        sdv_package1.setAspectRatio(1.71f);
        sdv_package1.setImageURI(Uri.parse(""));
        sdv_package1.setOnClickListener(this);
        ll_shop_now = (LinearLayout) layout_header.findViewById(R.id.ll_shop_now);
        sdvPackage = (SimpleDraweeView) layout_header.findViewById(R.id.sdv_package);
        sdvPackage.setAspectRatio(2.07f);
        ll_shop_now.setOnClickListener(this);

        // The banner height follows the screen width at a 1.78:1 ratio; a width of 1080 px gives
        // (int)(1080 / 1.78) = 606 px.
        int width = DisplayUtil.getWidth(this);
        int high = (int) (width / 1.78f);
        DisplayUtil.setLayoutParams(viewpager, width, high);

        ivBack.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        llHomeSingle.setOnClickListener(this);
        llArt.setOnClickListener(this);
        llDesignerBrand.setOnClickListener(this);
        adapter = new SeckillAdapter(this, list);
        listview.setAdapter(adapter);
        // The reveal needs rl_content to be laid out, so it starts on the first global layout. The
        // listener then removes itself; without that, every later layout pass would replay the
        // animation.
        rl_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // The radius grows from 0 to the screen height, centred on the x,y passed in.
                CRAnimation crA = new CircularRevealCompat(rl_content).circularReveal(x, y, 0, DisplayUtil.getHeight(MallActivity.this));
                if (crA != null) {
                    //开始圆形展开动画
                    crA.start();
                }
                //只执行一次
                rl_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
    }


    @Override
    public void onClick(View view) {
        // The click goes to BaseActivity first, before this screen's own ids are handled.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_search://跳转到搜索
                // An empty keyword gets a toast and a shake and opens nothing.
                String search = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(search)) {
                    ToastUtil.showToast(this, "请输入搜索关键词", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake)
                            .duration(1000)
                            .playOn(etSearch);
                } else {
                    Intent intent = new Intent(this, MallProductActivity.class);
                    // A search opens the single-item tab (data 0), which reads the keyword under "name"; the category entries
                    // below pass their own ints through newActivity.
                    intent.putExtra("data", 0);
                    intent.putExtra("name", etSearch.getText().toString().trim());
                    startActivity(intent);
                }
                break;
            case R.id.sdv_package1: //商品搭配
                // newActivity passes the section number: 0 for single items, 1 for art, 2 for
                // packages and 3 for designer brands, matching the labels on each case.
                newActivity(MallProductActivity.class, 2);
                break;
            case R.id.ll_home_single://跳转到单品精选广场
                newActivity(MallProductActivity.class, 0);
                break;
            case R.id.ll_designer_brand://跳转到设计品牌
                newActivity(MallProductActivity.class, 3);
                break;
            case R.id.ll_art://跳转到艺术洋房
                newActivity(MallProductActivity.class, 1);
                break;
            case R.id.ll_shop_now://品牌馆
                newActivity(BrandActivity2.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.cancelTimers();
    }

    @Override
    public void OnFailureData(String error, Integer tag) {

    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // All responses share this method; each branch checks data.list for null before using it.
        if (tag == 3) {//轮播图
            if(apiResponse.data.list != null){
                List<BannerBean> banners = apiResponse.data.list;
                for (int i = 0; i < banners.size(); i++) {
                    // Only the cover URL of each banner is kept. Because imagelist is never
                    // cleared, a second banner response would add to the first.
                    imagelist.add(banners.get(i).cover);
                }
                viewpager.start(this, 4000, dotLayout, R.layout.ad_bottom_item, R.id.ad_item_v, R.mipmap.ic_dian_select, R.mipmap.ic_dian_unselect, imagelist, 1.18f);
            }

        } else if (tag == 2) {//限时秒杀
            // The list is cleared before the null check, so a response without a list leaves the
            // data empty.
            list.clear();
            if(apiResponse.data.list != null){
                list.addAll(apiResponse.data.list);
                adapter.notifyDataSetChanged();
            }
        } else if (tag == 11) {//套餐列表
            if(apiResponse.data.list != null){
                packages = apiResponse.data.list;
            }
        } else if (tag == 5) {//精选广场等图标
            // Icons are applied only when more than two arrive. Ids "1", "2" and "3" set the
            // single-item, art and designer-brand images, and any other id goes to the package
            // image, so if several other ids come, the last one wins.
            if(apiResponse.data.list != null && apiResponse.data.list.size() > 2){
                mallThreeIcon.addAll(apiResponse.data.list);
                for (BannerBean bean : mallThreeIcon) {
                    if (bean.id.equals("1")) {
                        sdvHomeSingle.setImageURI(Uri.parse(bean.cover));
                    } else if (bean.id.equals("2")) {
                        sdvArt.setImageURI(Uri.parse(bean.cover));
                    } else if (bean.id.equals("3")) {
                        sdvDesignerBrand.setImageURI(Uri.parse(bean.cover));
                    } else {
                        sdvPackage.setImageURI(Uri.parse(bean.cover));
                    }
                }
            }

        }

    }

    @Override
    public void OnErrorData(String code, Integer tag) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Runs the same search as the icon tap, but on key release only and without the shake;
        // returning false lets the key go on to normal handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            String search = etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(search)) {
                ToastUtil.showToast(this, "请输入搜索内容！", Toast.LENGTH_LONG);
            } else {
                Intent intent = new Intent(this, MallProductActivity.class);
                intent.putExtra("data", 0);
                intent.putExtra("name", etSearch.getText().toString().trim());
                startActivity(intent);
            }
        }
        return false;
    }

}
