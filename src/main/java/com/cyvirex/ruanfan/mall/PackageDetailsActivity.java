/*
 * Shows a detail screen for a bundle of products, split into two snap pages: the top page holds an
 * image carousel, price, labels, the bundle's products, similar bundles and one review, and the
 * bottom page lists the bundle's items as order lines. onCreate shows a loading dialog, binds the
 * views and, when the "data" extra holds an id, sends a package-info request and a review request
 * that both report to OnSuccessData, which branches on tag 2 and tag 5. The package branch appends
 * to lists that the adapters built in assignViews already hold, then notifies those adapters. It
 * also sums the product prices into sumPrice, which the buy button sends on with the order lines.
 * Other clicks open login, the cart screen, the review list, or another detail screen.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.AppraisalBean;
import com.cyvirex.ruanfan.bean.ImageBean;
import com.cyvirex.ruanfan.bean.OrderInfo;
import com.cyvirex.ruanfan.bean.PackageInfoBean;
import com.cyvirex.ruanfan.home.LoginActivity;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.personnal.PersonalActivity;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.HorizontalItemDecoration;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.StringUtil;
import com.cyvirex.ruanfan.view.AutomaticViewPager;
import com.cyvirex.ruanfan.view.MyLoadingView;
import com.cyvirex.ruanfan.view.photoview.log.Logs;
import com.cyvirex.ruanfan.view.snapscrollview.McoyProductContentPage;
import com.cyvirex.ruanfan.view.snapscrollview.McoyProductDetailInfoPage;
import com.cyvirex.ruanfan.view.snapscrollview.McoySnapPageLayout;
import com.cyvirex.ruanfan.view.snapscrollview.OnTouchListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搭配套装
 */
public class PackageDetailsActivity extends BaseActivity implements APICallback.OnResposeListener{

    private FrameLayout flShopcar;
    private TextView tvBuy;

    private TextView tvAddShopcar, tvShopcarNum, tvOriginalPrice, tvLogistics, tv_popularity,
            tvSeckill, tvPreferences;
    private ImageView ivBack;
    private RelativeLayout rl_shopCarNum;
    private TextView tvReview, tvReviewContent, tvReviewColor;
    private TextView tvSalenum, tvPullUp, tvPrice, tvName, tvReviewSizeMaterial, tvReviewMaterial;
    private View viewColor;

    private MyLoadingView loadingview;

    private View viewBall;
    private LinearLayout dotLl;
    private AutomaticViewPager viewpager;
    private RecyclerView recycler, recycler_pro;
    private PackageHorizontalRecyclerAdapter recyclerAdapter;
    private ProductRecyclerAdapter productRecyclerAdapter;
    private PackageProAdapter packageProAdapter;
    private OnTouchListView listview;

    private McoySnapPageLayout mcoySnapPageLayout = null;
    private McoyProductContentPage bottomPage = null;
    private McoyProductDetailInfoPage topPage = null;
    /**
     * Bundle items from the package response. Their order matches productImageList, so a position
     * in recycler_pro is also an index into this list.
     */
    private List<PackageInfoBean.PackageproductsListEntity> goods = new ArrayList<>();
    /**
     * One ImageBean per goods entry, built in the same loop and order. This is the list that the
     * product adapter displays.
     */
    private List<ImageBean> productImageList = new ArrayList<>();
    /**
     * Carousel image sources. Only the brand cover is ever added here, so the carousel shows a
     * single image.
     */
    private List<String> imagelist = new ArrayList<>();
    private List<PackageInfoBean> packSimilarList = new ArrayList<>();
    /**
     * One OrderInfo per bundle item, each with count 1. The whole list is passed to
     * CreateOrderActivity when the user buys.
     */
    private List<OrderInfo> orderInfoList = new ArrayList<>();
    private List<AppraisalBean> appraisalList = new ArrayList<>();
    /**
     * Bundle id read from the "data" extra. When it is null, neither request is sent.
     */
    private String id;
    private PackageInfoBean packageInfoBean;
    /**
     * Running total of every item's price. For example, item prices "99.5" and "120" give 219.5.
     */
    private float sumPrice = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pro_details);
        // The dialog is closed by DialogUtils.cancel at the start of OnSuccessData.
        DialogUtils.show("正在加载...", this);
        assignViews();
        id = getIntent().getStringExtra("data");
        if (id != null) {
            WebServiceApi.getInstance().packageInfo(id, this, this);
            // The same "2" is passed as "type" when the review screen is opened from tv_review.
            WebServiceApi.getInstance().appraisalList(id, "2", 1, this, this);
        }
    }

    private void assignViews() {
        mcoySnapPageLayout = (McoySnapPageLayout) findViewById(R.id.flipLayout);
        // Both page layouts are inflated with no parent. Their views are therefore looked up
        // through each page's root view and not through the activity.
        topPage = new McoyProductDetailInfoPage(this, getLayoutInflater().inflate(R.layout.package_layout, null));
        bottomPage = new McoyProductContentPage(this, getLayoutInflater().inflate(R.layout.package_details, null));
        //设置2个页面的布局文件
        mcoySnapPageLayout.setSnapPages(topPage, bottomPage);
        recycler_pro = (RecyclerView) topPage.getRootView().findViewById(R.id.recycler_pro);
        recycler = (RecyclerView) topPage.getRootView().findViewById(R.id.recycler);
        //轮播
        viewpager = (AutomaticViewPager) topPage.getRootView().findViewById(R.id.viewpager);
        dotLl = (LinearLayout) topPage.getRootView().findViewById(R.id.dot_ll);
        tvPrice = (TextView) topPage.getRootView().findViewById(R.id.tv_price);
        tvName = (TextView) topPage.getRootView().findViewById(R.id.tv_name);
        tvLogistics = (TextView) topPage.getRootView().findViewById(R.id.tv_logistics);
        tv_popularity = (TextView) topPage.getRootView().findViewById(R.id.tv_popularity);
        tvSeckill = (TextView) topPage.getRootView().findViewById(R.id.tv_seckill);
        tvPreferences = (TextView) topPage.getRootView().findViewById(R.id.tv_preferences);
        tvSalenum = (TextView) topPage.getRootView().findViewById(R.id.tv_salenum);
        tvReview = (TextView) topPage.getRootView().findViewById(R.id.tv_review);
        tvReviewContent = (TextView) topPage.getRootView().findViewById(R.id.tv_review_content);
        tvReviewColor = (TextView) topPage.getRootView().findViewById(R.id.tv_review_color);
        viewColor = topPage.getRootView().findViewById(R.id.view_color);
        tvPullUp = (TextView) topPage.getRootView().findViewById(R.id.tv_pull_up);
        tvOriginalPrice = (TextView) topPage.getRootView().findViewById(R.id.tv_original_price);
        listview = (OnTouchListView) bottomPage.getRootView().findViewById(R.id.listview);

        /**   固定标题栏  */
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        flShopcar = (FrameLayout) findViewById(R.id.fl_shopcar);
        tvShopcarNum = (TextView) findViewById(R.id.tv_shopcar_num);
        tvBuy = (TextView) findViewById(R.id.tv_buy);
        tvAddShopcar = (TextView) findViewById(R.id.tv_add_shopcar);
        loadingview = (MyLoadingView) findViewById(R.id.loadingview);
        viewBall = findViewById(R.id.viewball);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewBall.getLayoutParams();
        // Sets the right margin to a quarter of the screen width. On a 1080 px wide screen that is
        // 270 px.
        layoutParams.setMargins(0, 0, DisplayUtil.getWidth(this) / 4, 0);
        viewBall.setLayoutParams(layoutParams);

        int width = DisplayUtil.getWidth(this);
        // The carousel height is the width divided by 0.91, so 1080 px gives 1186 px after the int
        // cast truncates. The similar-bundle strip gets 1080 / 2.4 = 450 px.
        DisplayUtil.setLayoutParams(viewpager, width, (int) (width / 0.91f));
        DisplayUtil.setLayoutParams(recycler, width, (int) (width / 2.4));

        //搭配套装
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);
        // The adapter keeps the packSimilarList reference. The package response appends to that
        // same list and then calls notifyDataSetChanged, so the list must never be reassigned.
        recyclerAdapter = new PackageHorizontalRecyclerAdapter(clickListener, packSimilarList);
        recycler.setAdapter(recyclerAdapter);
        HorizontalItemDecoration decoration = new HorizontalItemDecoration(DisplayUtil.dip2px(this, 8f));
        recycler.addItemDecoration(decoration);


        //商品模块（关联商品）
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_pro.setLayoutManager(linearLayoutManager1);
        productRecyclerAdapter = new ProductRecyclerAdapter(this, proClickListener, 3, productImageList);
        recycler_pro.setAdapter(productRecyclerAdapter);
        HorizontalItemDecoration decoration1 = new HorizontalItemDecoration(DisplayUtil.dip2px(this, 4f));
        recycler_pro.addItemDecoration(decoration1);

        //购物清单
        packageProAdapter = new PackageProAdapter(this, orderInfoList);
        listview.setAdapter(packageProAdapter);

        /**设置点击事件*/
        tvReview.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        tvAddShopcar.setOnClickListener(this);
        flShopcar.setOnClickListener(this);

        rl_shopCarNum = (RelativeLayout) findViewById(R.id.rl_shopCarNum);
        // The cart count badge is hidden and the add-to-cart button is removed from the layout.
        // Only the buy action is offered, even though tvAddShopcar still has a click listener.
        rl_shopCarNum.setVisibility(View.INVISIBLE);
        tvAddShopcar.setVisibility(View.GONE);

    }


    //搭配推荐点击
    RecyclerViewItemClickListener clickListener = new RecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            Logs.i(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>1");
            // Opens this same screen again for the similar bundle at the tapped position.
            newActivity(PackageDetailsActivity.class, packSimilarList.get(postion).id);
        }
    };

    //商品点击
    RecyclerViewItemClickListener proClickListener = new RecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            // Uses the tapped position as an index into goods, which works because recycler_pro
            // shows productImageList in the same order. The item's productId is then passed to the
            // product detail screen.
            String id = goods.get(postion).propertys.productId;
            Logs.i(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>2");
            newActivity(ProductDetailsActivity.class, id);
        }
    };


    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_buy:
                // Login state comes from the "isLogin" preference. Users who are not logged in go
                // to LoginActivity and nothing is ordered.
                if (!SharedPreferencesUtils.getInstance().getBoolean("isLogin")) {
                    newActivity(LoginActivity.class);
                } else {
                    Intent intent = new Intent(this, CreateOrderActivity.class);
                    // The cast holds because the field is an ArrayList. Each OrderInfo must itself
                    // be serializable for the extra to be written. If the user taps before the
                    // package response arrives, the list is empty and the price is "0.0".
                    intent.putExtra("orderInfoList", (Serializable) orderInfoList);
                    intent.putExtra("type", "2");
                    intent.putExtra("packageId", id);
                    // The float total is sent as text; for example, 219.5 becomes "219.5".
                    intent.putExtra("price", String.valueOf(sumPrice));
                    startActivity(intent);
                }

                break;

            case R.id.fl_shopcar://购物车
                int[] location = new int[2];
                v.getLocationInWindow(location);
                // Computes the centre of the tapped view in window coordinates. For example,
                // location (900, 1700) with a 120x100 view gives x = 960 and y = 1750, which are
                // passed to PersonalActivity with "data" set to 1.
                int x = location[0] + v.getWidth() / 2;
                int y = location[1] + v.getHeight() / 2;

                Intent intent1 = new Intent();
                intent1.setClass(this, PersonalActivity.class);
                intent1.putExtra("x", x);
                intent1.putExtra("y", y);
                intent1.putExtra("data", 1);
                startActivity(intent1);
                break;

            case R.id.tv_review://查看更多评价
                Intent intent = new Intent(this, ProductReviewActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // Any successful response closes the dialog, so whichever request answers first dismisses
        // it.
        DialogUtils.cancel();
        // Because packageInfo is already checked for null here, the inner null check below always
        // passes. The brand, similarList and packageproductsList fields are then used without
        // checks.
        if (2 == tag && apiResponse.data.packageInfo != null) { //套装信息及搭配推荐
            packageInfoBean = apiResponse.data.packageInfo;
            if (packageInfoBean != null) {
                imagelist.add(packageInfoBean.brand.cover);
                viewpager.start(this, 4000, dotLl, R.layout.ad_bottom_item, R.id.ad_item_v, R.mipmap.ic_dian_select, R.mipmap.ic_dian_unselect, imagelist, 1.18f, new ProductAutoPagerAdapter(imagelist, this));
            }

            // The branch appends rather than replaces, so the lists only start empty on the first
            // response.
            packSimilarList.addAll(packageInfoBean.similarList);
            recyclerAdapter.notifyDataSetChanged();

            goods.addAll(packageInfoBean.packageproductsList);
            // The loop walks the whole goods list. For each item it builds both the image entry
            // and the order line, which keeps the two lists index-aligned.
            for (PackageInfoBean.PackageproductsListEntity entity:goods){
                ImageBean imageBean = new ImageBean();
                imageBean.cover = entity.path;
                productImageList.add(imageBean);

                // The price string is parsed with Float.valueOf. A non-numeric price throws
                // NumberFormatException and stops the rest of this branch.
                sumPrice = sumPrice + Float.valueOf(entity.propertys.price);
                OrderInfo info = new OrderInfo();
                info.setCount(1);
                if (!TextUtils.isEmpty(entity.propertys.material)) {
                    // Takes the first space-separated option as the default choice. For example,
                    // material "cotton silk" becomes "cotton".
                    info.setMaterials(entity.propertys.material.split(" ")[0]);
                }
                if (!TextUtils.isEmpty(entity.propertys.size)) {
                    info.setSizes(entity.propertys.size.split(" ")[0]);
                }
                if (!TextUtils.isEmpty(entity.propertys.color)) {
                    // Colours are split on commas instead of spaces. For example, "red,blue"
                    // becomes "red".
                    info.setColors(entity.propertys.color.split(",")[0]);
                }

                info.setName(entity.propertys.productName);
                info.setPath(entity.path);
                info.setPrice(entity.propertys.price);
                info.setType(2);
                // An empty cart id marks the line as not coming from the shopping cart.
                info.setShopCarId("");
                // productId must be a decimal integer string, or Integer.parseInt throws.
                info.setId(Integer.parseInt(entity.propertys.productId));
                orderInfoList.add(info);
            }
            productRecyclerAdapter.notifyDataSetChanged();
            packageProAdapter.notifyDataSetChanged();

            tvPrice.setText("¥" + packageInfoBean.price);
            if (packageInfoBean.count != null && packageInfoBean.seeCount != null) {
                // Shown sales are the sum of both counts. For example, "12" and "30" show 42.
                // Either value being non-numeric throws.
                int salesVolume = Integer.parseInt(packageInfoBean.count) + Integer.parseInt(packageInfoBean.seeCount);
                tvSalenum.setText("销量:" + String.valueOf(salesVolume));
            }

            if (packageInfoBean.showNum != null && packageInfoBean.seeShowNum != null) {
                // Popularity is built the same way, from showNum plus seeShowNum.
                int popularity = Integer.parseInt(packageInfoBean.showNum) + Integer.parseInt(packageInfoBean.seeShowNum);
                tv_popularity.setText("人气:" + String.valueOf(popularity));
            }

            // setFlags replaces every paint flag with just strike-through and anti-aliasing, so
            // the original price is drawn crossed out.
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvOriginalPrice.setText("¥" + packageInfoBean.oldPrice);
            tvName.setText(packageInfoBean.name);
            // A single label fills the first view, and two labels fill the first two. Three or
            // more labels fill all three views with the first three, and any extra labels are
            // ignored.
            List<String> labels = StringUtil.splitStringToBlank(packageInfoBean.labels);
            if (labels != null) {
                if (1 == labels.size()) {
                    tvLogistics.setVisibility(View.VISIBLE);
                    tvLogistics.setText(labels.get(0));
                } else if (2 == labels.size()) {
                    tvLogistics.setVisibility(View.VISIBLE);
                    tvLogistics.setText(labels.get(0));
                    tvSeckill.setVisibility(View.VISIBLE);
                    tvSeckill.setText(labels.get(1));
                } else {
                    tvLogistics.setVisibility(View.VISIBLE);
                    tvSeckill.setVisibility(View.VISIBLE);
                    tvPreferences.setVisibility(View.VISIBLE);
                    tvLogistics.setText(labels.get(0));
                    tvSeckill.setText(labels.get(1));
                    tvPreferences.setText(labels.get(2));
                }
            }
        } else if (5 == tag) { //产品评价
            // Only the first review is shown. The stored list is replaced, not appended, each time
            // this response arrives.
            if (apiResponse.data.list != null && apiResponse.data.list.size() != 0) {
                appraisalList.clear();
                appraisalList.addAll(apiResponse.data.list);
                AppraisalBean appraisalBean = appraisalList.get(0);
                tvReviewContent.setText(appraisalBean.getContent());
                tvReviewContent.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(appraisalBean.getColors())) {
                    tvReviewColor.setVisibility(View.VISIBLE);
                    // The colour has no text after its label because it is shown as the swatch
                    // beside it. Sizes and materials are printed as text.
                    tvReviewColor.setText("颜色:        尺寸 : " + appraisalBean.getSizes() + "  材质 : " + appraisalBean.getMaterials());
                    // The colour is stored as hex digits without "#". For example, "FF0000" paints
                    // the swatch red. A malformed value makes Color.parseColor throw
                    // IllegalArgumentException.
                    viewColor.setBackgroundColor(Color.parseColor("#" + appraisalBean.getColors()));
                    viewColor.setVisibility(View.VISIBLE);
                }
            } else {
                // With no reviews, a placeholder text is shown, and the colour row stays hidden.
                tvReviewContent.setText("暂无评价");
                tvReviewContent.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Does nothing. On failure the loading dialog opened in onCreate stays up, and the views keep
     * their layout defaults.
     */
    @Override
    public void OnFailureData(String error, Integer tag) {

    }

    /**
     * Does nothing either, so an error code leaves the screen as it was before the request.
     */
    @Override
    public void OnErrorData(String code, Integer tag) {

    }
}
