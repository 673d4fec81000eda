/*
 * Shows one mall product, either a regular item or a flash-sale item chosen by the "type" extra,
 * and lets the user pick a color, size and material, then add the item to the cart or go to order
 * creation. onCreate sends the detail and review requests through WebServiceApi with this activity
 * as the callback. assignViews then builds a two-page snap layout: a top info page and a bottom
 * WebView page for the HTML description. Replies land in OnSuccessData, keyed by an integer tag,
 * which fills the shared option lists, the carousel images and the variant table. The picker
 * dialogs set the chosen color, size and material fields, and each confirmation calls
 * onComparisonData, which swaps in the matching variant's price and cover once all three are set.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.AppraisalBean;
import com.cyvirex.ruanfan.bean.MallInfoBean;
import com.cyvirex.ruanfan.bean.OrderInfo;
import com.cyvirex.ruanfan.bean.SpikeBean;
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
import com.cyvirex.ruanfan.util.ToastUtil;
import com.cyvirex.ruanfan.view.AutomaticViewPager;
import com.cyvirex.ruanfan.view.MultipleTextView;
import com.cyvirex.ruanfan.view.MyLoadingView;
import com.cyvirex.ruanfan.view.YsnowWebView;
import com.cyvirex.ruanfan.view.photoview.log.Logs;
import com.cyvirex.ruanfan.view.snapscrollview.McoyProductContentPage;
import com.cyvirex.ruanfan.view.snapscrollview.McoyProductDetailInfoPage;
import com.cyvirex.ruanfan.view.snapscrollview.McoySnapPageLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class ProductDetailsActivity extends BaseActivity implements APICallback.OnResposeListener, View.OnClickListener {
    private static final String TAG = "LOGTAG";
    private McoySnapPageLayout mcoySnapPageLayout = null;
    private McoyProductContentPage bottomPage = null;
    private McoyProductDetailInfoPage topPage = null;
    private LinearLayout dotLl;
    private SimpleDraweeView sdvLogo;
    private AutomaticViewPager viewpager;
    private RecyclerView recycler;     //类似商品推荐视图
    private TextView tv_popularity;
    private TextView tv_color;
    private TextView tv_size;
    private TextView tv_material;
    private TextView tvPrice;      //现价
    private TextView tvOriginalPrice;  //原价
    private TextView tvName;
    private TextView tvLogistics;  //物流
    private TextView tvSeckill;    //秒杀
    private TextView tvPreferences; //更多优惠
    private RelativeLayout rlColor;
    private RelativeLayout rlSize;
    private RelativeLayout rlMaterial;
    private TextView tvReview;   //多条点评按钮
    private TextView tvReviewContent; //点评内容
    private TextView tvReviewColor;   //点评内容细节
    private TextView tvEnterShops; //进店逛逛
    private TextView tvSalenum;   //销售数量
    private TextView tvShopsDesc; //品牌概况
    private TextView tvBuy;       //立即购买
    private TextView tvShopcarNum;//购物车数量
    private TextView tvAddShopcar; //加入购物车
    private FrameLayout flShopcar;
    private YsnowWebView webView;
    private RelativeLayout rl_shopCarNum;
    private TextView tvPullUp;   //上拉查看余下图文详情
    private ImageView ivBack;
    private ImageView product_info_vr_iamgeview;
    private String id;             //传进来的商品id
    /**
     * Passed unchanged to BrandProActivity under the key "TYPE_Id" when the shop link is tapped;
     * otherwise it is only logged.
     */
    private String TYPE_ID;
    /**
     * Index of the option tapped in the size or material dialog; showSizeDialog resets it to 0
     * each time it opens, and each tap updates it.
     */
    private int pos;
    private String type;           //类型，"3" 为秒杀
    /**
     * Chosen variant values, null until confirmed in a dialog; buy and add-to-cart refuse to go on
     * until all three are set, and onComparisonData compares them with the variant table.
     */
    private String color;
    private String size;
    private String material;
    /**
     * Flash-sale data from tag 4; used in place of mallInfoBean for ordering and reviews when type
     * is "3".
     */
    private SpikeBean spikeBean;
    private HorizontalRecyclerAdapter recyclerAdapter;
    /**
     * Regular product data from tag 1; onComparisonData overwrites its price with the matched
     * variant's price, so later orders and cart adds carry that price.
     */
    private MallInfoBean mallInfoBean;
    private MyLoadingView loadingview;
    /**
     * viewBall is the dot animated toward the cart badge; viewColor is the color swatch of the
     * review preview.
     */
    private View viewBall, viewColor;
    /**
     * Carousel image URLs, filled by the detail response and replaced by a single variant cover in
     * replaceADList.
     */
    private List<String> imagelist = new ArrayList<String>();
    /**
     * Options offered by the pickers, appended from the detail or flash-sale response.
     */
    private List<String> sizes = new ArrayList<>();
    private List<String> materials = new ArrayList<>();
    private List<String> colors = new ArrayList<>();
    /**
     * The same list instance is handed to recyclerAdapter, so appending to it and notifying
     * refreshes the row.
     */
    private List<MallInfoBean> similarList = new ArrayList<MallInfoBean>();
    private List<AppraisalBean> appraisalList = new ArrayList<>();
    /**
     * Variant table (color, size, material, price, cover) searched by onComparisonData; it stays
     * empty for flash-sale items.
     */
    private List<MallInfoBean.ProductsPropertiesEntity> mProductsProperties = new ArrayList<MallInfoBean.ProductsPropertiesEntity>();

    /**
     * Shows the loading dialog, then requests the product and its reviews. A missing "type" extra
     * defaults to "1001", which takes the regular path, while "3" requests flash-sale info and
     * reviews with type "3". Replies come back to OnSuccessData, which fills the views looked up
     * in assignViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        Logs.i("ProductDetailsActivity---->商品详情。。。");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pro_details);
        DialogUtils.show("正在加载...", this);
        // The product id arrives in the "data" extra and is sent to the service as a string.
        id = getIntent().getStringExtra("data");
        TYPE_ID = getIntent().getStringExtra("TYPE_ID");
        Logs.i(TAG, "onCreate: TYPE_ID=" + TYPE_ID);
        type = getIntent().getExtras().getString("type", "1001");
        if (type != null && type.equals("3")) {
            WebServiceApi.getInstance().seckillInfo(id, this, this);
            WebServiceApi.getInstance().appraisalList(id, "3", 1, this, this);
        } else {
            WebServiceApi.getInstance().mallInfo(id, this, this);
            WebServiceApi.getInstance().appraisalList(id, "1", 1, this, this);
        }

        assignViews();
    }

    /**
     * Refreshes the cart badge on every resume, so the count reflects changes made on other
     * screens; flash-sale items and logged-out users skip the request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (type != null && !type.equals("3")) {
            if (SharedPreferencesUtils.getInstance().getBoolean("isLogin")) {//是否已经登录
                WebServiceApi.getInstance().shopCarNum(SharedPreferencesUtils.getInstance().getString("userId"), this, this);
            }
        }
    }

    /**
     * Inflates the top info page and the bottom detail page and hands both to the snap layout.
     * Views inside those pages are found through topPage or bottomPage getRootView(), while the
     * cart bar, the back button and the ball come from the activity layout.
     */
    private void assignViews() {
        mcoySnapPageLayout = (McoySnapPageLayout) findViewById(R.id.flipLayout);
        topPage = new McoyProductDetailInfoPage(this, getLayoutInflater().inflate(R.layout.product_layout, null));
        bottomPage = new McoyProductContentPage(this, getLayoutInflater().inflate(R.layout.product_detail_layout, null));

        mcoySnapPageLayout.setSnapPages(topPage, bottomPage);

        recycler = (RecyclerView) topPage.getRootView().findViewById(R.id.recycler);
        viewpager = (AutomaticViewPager) topPage.getRootView().findViewById(R.id.viewpager);
        product_info_vr_iamgeview = (ImageView) topPage.getRootView().findViewById(R.id.product_info_vr_iamgeview);
        dotLl = (LinearLayout) topPage.getRootView().findViewById(R.id.dot_ll);
        tvName = (TextView) topPage.getRootView().findViewById(R.id.tv_name);
        tvPrice = (TextView) topPage.getRootView().findViewById(R.id.tv_price);
        viewColor = topPage.getRootView().findViewById(R.id.view_color);
        tv_color = (TextView) topPage.getRootView().findViewById(R.id.tv_color);
        tv_size = (TextView) topPage.getRootView().findViewById(R.id.tv_size);
        tv_popularity = (TextView) topPage.getRootView().findViewById(R.id.tv_popularity);
        tv_material = (TextView) topPage.getRootView().findViewById(R.id.tv_material);
        tvLogistics = (TextView) topPage.getRootView().findViewById(R.id.tv_logistics);
        tvSeckill = (TextView) topPage.getRootView().findViewById(R.id.tv_seckill);
        tvPreferences = (TextView) topPage.getRootView().findViewById(R.id.tv_preferences);
        tvSalenum = (TextView) topPage.getRootView().findViewById(R.id.tv_salenum);
        rlColor = (RelativeLayout) topPage.getRootView().findViewById(R.id.rl_color);
        rlSize = (RelativeLayout) topPage.getRootView().findViewById(R.id.rl_size);
        rlMaterial = (RelativeLayout) topPage.getRootView().findViewById(R.id.rl_material);
        tvReview = (TextView) topPage.getRootView().findViewById(R.id.tv_review);
        tvReview.setOnClickListener(this);
        tvReviewContent = (TextView) topPage.getRootView().findViewById(R.id.tv_review_content);
        tvReviewColor = (TextView) topPage.getRootView().findViewById(R.id.tv_review_color);
        tvEnterShops = (TextView) topPage.getRootView().findViewById(R.id.tv_enter_shops);
        sdvLogo = (SimpleDraweeView) topPage.getRootView().findViewById(R.id.sdv_logo);
        tvShopsDesc = (TextView) topPage.getRootView().findViewById(R.id.tv_shops_desc);
        tvPullUp = (TextView) topPage.getRootView().findViewById(R.id.tv_pull_up);
        tvOriginalPrice = (TextView) topPage.getRootView().findViewById(R.id.tv_original_price);
        rl_shopCarNum = (RelativeLayout) findViewById(R.id.rl_shopCarNum);

        webView = (YsnowWebView) bottomPage.getRootView().findViewById(R.id.webview);
        // JavaScript and plugins are enabled for the product description HTML, and the
        // single-column layout fits that HTML to the view width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //隐藏滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        // Returning true after loading the URL in the same view keeps tapped links inside this
        // WebView instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        flShopcar = (FrameLayout) findViewById(R.id.fl_shopcar);
        tvShopcarNum = (TextView) findViewById(R.id.tv_shopcar_num);
        tvBuy = (TextView) findViewById(R.id.tv_buy);
        tvAddShopcar = (TextView) findViewById(R.id.tv_add_shopcar);
        loadingview = (MyLoadingView) findViewById(R.id.loadingview);

        // Sizes follow the screen width: on a 1080 px wide screen the carousel becomes 1080 x 1186
        // (1080 / 0.91, truncated) and the similar-products row 1080 x 450 (1080 / 2.4).
        int width = DisplayUtil.getWidth(this);
        //viewpager主图框
        DisplayUtil.setLayoutParams(viewpager, width, (int) (width / 0.91f));
        DisplayUtil.setLayoutParams(recycler, width, (int) (width / 2.4));


        // 设置水平方向
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);

        // The adapter holds similarList itself, so the later addAll plus notifyDataSetChanged in
        // OnSuccessData is enough to show the items.
        recyclerAdapter = new HorizontalRecyclerAdapter(clickListener, similarList);
        recycler.setAdapter(recyclerAdapter);

        // 设置item之间的间隔
        HorizontalItemDecoration decoration = new HorizontalItemDecoration(DisplayUtil.dip2px(this, 8));
        recycler.addItemDecoration(decoration);

        // The ball's right margin is a quarter of the screen width (270 px on a 1080 px screen),
        // which sets where the add-to-cart animation starts.
        viewBall = findViewById(R.id.viewball);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewBall.getLayoutParams();
        layoutParams.setMargins(0, 0, DisplayUtil.getWidth(this) / 4, 0);
        viewBall.setLayoutParams(layoutParams);

        tvReview.setOnClickListener(this);
        rlColor.setOnClickListener(this);
        rlSize.setOnClickListener(this);
        rlMaterial.setOnClickListener(this);
        tvEnterShops.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        tvAddShopcar.setOnClickListener(this);
        flShopcar.setOnClickListener(this);

        // Flash-sale items hide the badge, the add-to-cart button and the shop link; their click
        // listeners stay registered.
        if (type != null && type.equals("3")) {
            rl_shopCarNum.setVisibility(View.GONE);
            tvAddShopcar.setVisibility(View.GONE);
            tvEnterShops.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches the screen's buttons. Buy and add-to-cart share the same login check and the same
     * validation order (color, then size, then material), flashing the first row that is still
     * missing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fl_shopcar:
                // Passes the centre of the cart icon in window coordinates: an icon at (900, 1700)
                // sized 120 x 100 gives x = 960, y = 1750. The extra "data" = 1 goes along to
                // PersonalActivity.
                int[] location = new int[2];
                v.getLocationInWindow(location);
                int x = location[0] + v.getWidth() / 2;
                int y = location[1] + v.getHeight() / 2;
                Intent intent1 = new Intent();
                intent1.setClass(this, PersonalActivity.class);
                intent1.putExtra("x", x);
                intent1.putExtra("y", y);
                intent1.putExtra("data", 1);
                startActivity(intent1);
                break;
            case R.id.tv_buy:
                // A logged-out user is sent to login and nothing else happens for this tap.
                if (!SharedPreferencesUtils.getInstance().getBoolean("isLogin")) {
                    newActivity(LoginActivity.class);
                    return;
                }
                // Color is checked for null, while size and material use isEmpty; all three are
                // set only by confirming a dialog.
                if (color == null) {
                    ToastUtil.showToast(this, "请选择颜色", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Flash).duration(500).playOn(rlColor);
                } else if (TextUtils.isEmpty(size)) {
                    ToastUtil.showToast(this, "请选择尺寸", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Flash).duration(500).playOn(rlSize);
                } else if (TextUtils.isEmpty(material)) {
                    ToastUtil.showToast(this, "请选择材质", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Flash).duration(500).playOn(rlMaterial);
                } else {
                    //跳到订单预览页
                    Intent intent = new Intent(this, CreateOrderActivity.class);
                    // The order preview gets a one-item list with count 1. The flash-sale branch
                    // builds it from spikeBean with type 3 and no merchant id; the regular branch
                    // builds it from mallInfoBean with type 1. The "price" extra repeats the
                    // item's price.
                    List<OrderInfo> orderInfoList = new ArrayList<>();
                    if (type != null && type.equals("3")) {
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setColors(color);
                        orderInfo.setCount(1);
                        // Ids arrive as strings and are parsed to int here, so a non-numeric id
                        // throws NumberFormatException.
                        orderInfo.setId(Integer.parseInt(spikeBean.id));
                        orderInfo.setMaterials(material);
                        orderInfo.setSizes(size);
                        orderInfo.setName(spikeBean.name);
                        orderInfo.setPath(spikeBean.cover);
                        orderInfo.setPrice(spikeBean.price);
                        orderInfo.setType(3);
                        orderInfoList.add(orderInfo);
                        intent.putExtra("orderInfoList", (Serializable) orderInfoList);
                        intent.putExtra("type", "3");
                        intent.putExtra("price", spikeBean.price);
                    } else {
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setColors(color);
                        orderInfo.setCount(1);
                        orderInfo.setId(Integer.parseInt(mallInfoBean.id));
                        orderInfo.setMaterials(material);
                        orderInfo.setSizes(size);
                        orderInfo.setMerchantId(Integer.parseInt(mallInfoBean.merchantId));
                        orderInfo.setName(mallInfoBean.name);
                        orderInfo.setPath(mallInfoBean.cover);
                        // mallInfoBean.price may already be the matched variant price set by
                        // onComparisonData.
                        orderInfo.setPrice(mallInfoBean.price);
                        orderInfo.setType(1);
                        orderInfoList.add(orderInfo);
                        intent.putExtra("orderInfoList", (Serializable) orderInfoList);
                        intent.putExtra("type", "1");
                        intent.putExtra("price", mallInfoBean.price);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.tv_add_shopcar:
                if (!SharedPreferencesUtils.getInstance().getBoolean("isLogin")) {
                    newActivity(LoginActivity.class);
                    return;
                }
                if (color == null) {
                    ToastUtil.showToast(this, "请选择颜色", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Flash).duration(500).playOn(rlColor);
                } else if (TextUtils.isEmpty(size)) {
                    ToastUtil.showToast(this, "请选择尺寸", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Flash).duration(500).playOn(rlSize);
                } else if (TextUtils.isEmpty(material)) {
                    ToastUtil.showToast(this, "请选择材质", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Flash).duration(500).playOn(rlMaterial);
                } else {
                    // In the validated branch the ball animation starts before the request is
                    // sent, so it plays regardless of the reply; a successful reply arrives as tag
                    // 2 and updates the badge.
                    if (SharedPreferencesUtils.getInstance().getBoolean("isLogin")) {//是否已经登录
                        startShopCarAnimator();
                        // Cart entries are built only from mallInfoBean fields plus the three
                        // chosen options; this button is hidden for flash-sale items.
                        WebServiceApi.getInstance().addShopCar(SharedPreferencesUtils.getInstance().getString("userId"), mallInfoBean.merchantId,
                                mallInfoBean.id, mallInfoBean.cover, mallInfoBean.name, color, size, material, mallInfoBean.price, "1", this, this);
                    } else {
                        newActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case R.id.tv_review:
                // The review screen gets the same id and type ("3" for flash sale, "1" for
                // regular) that onCreate used to fetch the review preview.
                if (type != null && type.equals("3")) {
                    Intent intent = new Intent(this, ProductReviewActivity.class);
                    intent.putExtra("id", spikeBean.id);
                    intent.putExtra("type", "3");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ProductReviewActivity.class);
                    intent.putExtra("id", mallInfoBean.id);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
                break;
            case R.id.rl_color:
                showColorDialog();
                break;
            case R.id.rl_size:
                // Size and material share one dialog; the second argument, 0 or 1, tells it which
                // field to fill on confirm.
                showSizeDialog(sizes, 0, "选择尺寸");
                break;
            case R.id.rl_material:
                showSizeDialog(materials, 1, "选择材质");
                break;
            case R.id.tv_enter_shops:
                // Ignored until the regular product has loaded; flash-sale items hide this link.
                if (mallInfoBean != null) {
                    Intent intentBrand = new Intent(this, BrandProActivity.class);
                    intentBrand.putExtra("merchantId", mallInfoBean.merchantId);
                    intentBrand.putExtra("name", mallInfoBean.merchantName);
                    intentBrand.putExtra("TYPE_Id", TYPE_ID);
                    startActivity(intentBrand);
                }
                break;
        }
    }

    /**
     * Moves the ball from its own position to the cart badge while fading it to half opacity over
     * 500 ms, then hides it. The offset is the on-screen distance between the two: a ball at (800,
     * 1800) and a badge at (150, 1750) give endX = -650, endY = -50.
     */
    private void startShopCarAnimator() {
        viewBall.setVisibility(View.VISIBLE);
        int[] end_location = new int[2];
        int[] start_location = new int[2];
        viewBall.getLocationOnScreen(start_location);
        tvShopcarNum.getLocationOnScreen(end_location);
        int endX = end_location[0] - start_location[0];
        int endY = end_location[1] - start_location[1];

        Animation mTranslateAnimation = new TranslateAnimation(0, endX, 0, endY);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        mTranslateAnimation.setDuration(500);
        alphaAnimation.setDuration(500);
        // true makes the translation and the fade share one interpolator so they stay in step.
        AnimationSet mAnimationSet = new AnimationSet(true);
        mAnimationSet.addAnimation(mTranslateAnimation);
        mAnimationSet.addAnimation(alphaAnimation);
        mAnimationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A view animation does not move the view itself, so hiding the ball here leaves
                // it at its start position, ready for the next add.
                viewBall.setVisibility(View.INVISIBLE);
            }
        });
        viewBall.startAnimation(mAnimationSet);
    }

    /**
     * Opens the bottom dialog prepared by showdialog with a color grid. Confirm stays unclickable
     * until a cell is tapped; confirming stores that color, tints the color label and re-checks
     * the variant price.
     */
    private void showColorDialog() {
        showdialog(Gravity.BOTTOM, false);
        alertDialog.getWindow().setContentView(R.layout.dlg_color);
        TextView tv_sure = (TextView) alertDialog.getWindow().findViewById(R.id.tv_sure);
        ImageView iv_dlg_close = (ImageView) alertDialog.getWindow().findViewById(R.id.iv_dlg_close);
        GridView gridview = (GridView) alertDialog.getWindow().findViewById(R.id.gridview);
        GridColorAdapter gridColorAdapter = new GridColorAdapter(this, colors);
        gridview.setAdapter(gridColorAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's select field holds the chosen index, used both for highlighting
                // and by the confirm handler.
                gridColorAdapter.select = position;
                gridColorAdapter.notifyDataSetChanged();
                tv_sure.setTextColor(getResources().getColor(R.color.button));
                tv_sure.setClickable(true);
            }
        });
        iv_dlg_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color = colors.get(gridColorAdapter.select);
                // Color entries are hex digits without '#', so "FF0000" becomes "#FF0000" and
                // tints the color label text.
                tv_color.setTextColor(Color.parseColor("#" + colors.get(gridColorAdapter.select)));
                alertDialog.cancel();
                onComparisonData();
            }
        });
        // Set after the listener is registered, because setOnClickListener makes an unclickable
        // view clickable again.
        tv_sure.setClickable(false);
    }

    /**
     * Shared picker for sizes (isSize 0) and materials (any other value). The list is drawn as
     * tappable text items, and a tap records its index in pos and redraws with that item selected.
     * Confirm copies sizes.get(pos) or materials.get(pos) into the matching field and label, then
     * re-checks the price. Confirm reads the fields rather than list, which gives the same result
     * because onClick passes exactly those lists.
     */
    private void showSizeDialog(final List<String> list, final int isSize, String title) {
        // Reset so an index from an earlier dialog is not carried over.
        pos = 0;
        showdialog(Gravity.BOTTOM, false);
        alertDialog.getWindow().setContentView(R.layout.dlg_size);
        TextView tv_sure = (TextView) alertDialog.getWindow().findViewById(R.id.tv_sure);
        TextView tv_title = (TextView) alertDialog.getWindow().findViewById(R.id.tv_title);
        tv_title.setText(title);
        ImageView iv_dlg_close = (ImageView) alertDialog.getWindow().findViewById(R.id.iv_dlg_close);
        final MultipleTextView rl_keyword = (MultipleTextView) alertDialog.getWindow().findViewById(R.id.rl_keyword);
        rl_keyword.setTextViews2(list, 6);
        rl_keyword.setOnMultipleTVItemClickListener(new MultipleTextView.OnMultipleTVItemClickListener() {
            @Override
            public void onMultipleTVItemClick(View view, int arg) {
                tv_sure.setTextColor(getResources().getColor(R.color.button));
                tv_sure.setClickable(true);
                pos = arg;
                rl_keyword.setSelect(arg);
                rl_keyword.setTextViews2(list, 6);
            }
        });

        iv_dlg_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });


        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSize == 0) {
                    size = sizes.get(pos);
                    tv_size.setText(size);
                } else {
                    material = materials.get(pos);
                    tv_material.setText(material);
                }
                alertDialog.cancel();
                onComparisonData();
            }
        });
        // As in the color dialog, this comes after setOnClickListener, which would otherwise
        // re-enable the button.
        tv_sure.setClickable(false);
    }

    /**
     * Runs after every confirmed choice but does nothing until color, size and material are all
     * non-empty and a variant table exists, so flash-sale items and partly chosen products keep
     * the loaded price.
     */
    public void onComparisonData() {
        if (TextUtils.isEmpty(color) || TextUtils.isEmpty(size) || TextUtils.isEmpty(material) || mProductsProperties.size() <= 0) {
            return;
        }

        int sizes = mProductsProperties.size();
        // The first variant whose color, size and material all match exactly wins, and its price is
        // the one the cart and the order get. With no match, the price and carousel keep their
        // current values.
        for (int i = 0; i < sizes; i++) {
            MallInfoBean.ProductsPropertiesEntity bean = mProductsProperties.get(i);
            if (color.equals(bean.color) && size.equals(bean.size) && material.equals(bean.material)) {
                final String price = bean.price;
                mallInfoBean.price = price;
                Logs.i("价格：" + price);
                // Called from the dialog click handlers on the UI thread, where runOnUiThread runs
                // the runnable at once, updating the price label and the carousel.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPrice.setText("¥ " + price);
                        replaceADList(bean.cover, bean.propertyCode);
                    }
                });
                break;
            }
        }
    }

    /**
     * Replaces the carousel with the variant's single cover and restarts it with the same
     * arguments as the initial load; an empty cover leaves the current images. A non-empty
     * propertyCode shows the VR icon, and nothing here hides it again.
     */
    private void replaceADList(String cover, String propertyCode) {
        if (imagelist != null && !TextUtils.isEmpty(cover)) {
            // Removing all of the list's own elements empties it in place.
            imagelist.removeAll(imagelist);
            imagelist.add(cover);
            viewpager.start(this, 4000, dotLl, R.layout.ad_bottom_item, R.id.ad_item_v, R.mipmap.ic_dian_select, R.mipmap.ic_dian_unselect, imagelist, 1.18f);
            if (!TextUtils.isEmpty(propertyCode)) {
                product_info_vr_iamgeview.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tapping a similar product opens this same screen for that item's id.
     */
    RecyclerViewItemClickListener clickListener = new RecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            newActivity(ProductDetailsActivity.class, similarList.get(postion).id);
        }
    };

    @Override
    public void OnFailureData(String error, Integer tag) {

    }

    /**
     * Handles each successful reply by tag: 1 regular product, 2 add to cart, 3 cart count, 4
     * flash-sale info, 5 reviews. Any successful reply dismisses the loading dialog.
     */
    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        DialogUtils.cancel();
        switch (tag) {
            //商品详情
            case 1:
                // A null productInfo keeps the previous mallInfoBean. The option and image lists
                // are appended, not cleared, so each product is expected to load once per screen.
                if (apiResponse.data.productInfo != null) {
                    mallInfoBean = apiResponse.data.productInfo;
                }
                for (int i = 0; i < mallInfoBean.imageList.size(); i++) {
                    imagelist.add(mallInfoBean.imageList.get(i).path);
                }
                viewpager.start(this, 4000, dotLl, R.layout.ad_bottom_item, R.id.ad_item_v, R.mipmap.ic_dian_select, R.mipmap.ic_dian_unselect, imagelist, 1.18f);

                tvPrice.setText("¥ " + mallInfoBean.price);

                tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);  //原价加删除线
                tvOriginalPrice.setText("¥ " + mallInfoBean.oldPrice);
                tvName.setText(mallInfoBean.name);
                tvShopsDesc.setText(mallInfoBean.merchantDescription);
                if (mallInfoBean.count != null && mallInfoBean.seeCount != null) {
                    // Sales are the sum of the two numeric strings; for example, count "120" and
                    // seeCount "30" show 销量:150.
                    int salesVolume = Integer.parseInt(mallInfoBean.count) + Integer.parseInt(mallInfoBean.seeCount);//所有的销量和人气  都是这两个字段
                    tvSalenum.setText("销量:" + String.valueOf(salesVolume));
                }

                if (mallInfoBean.showNum != null && mallInfoBean.seeShowNum != null) {
                    // The guard checks showNum and seeShowNum, but the figure shown is the same
                    // count + seeCount sum used for sales.
                    int popularity = Integer.parseInt(mallInfoBean.count) + Integer.parseInt(mallInfoBean.seeCount);//所有的销量和人气  都是这两个字段
                    tv_popularity.setText("人气:" + String.valueOf(popularity));
                }

                // The head path gets "_128" appended before loading; an empty head switches the
                // logo to a 2.4 aspect ratio.
                sdvLogo.setImageURI(Uri.parse(mallInfoBean.merchantHead + "_128"));
                if (mallInfoBean.merchantHead.equals("")) {
                    sdvLogo.setAspectRatio(2.4f);
                }
                // splitString serves only as the non-null check here; sizes and materials are then
                // split with splitStringToBlank and colors with splitString.
                if (StringUtil.splitString(mallInfoBean.sizes) != null) {
                    sizes.addAll(StringUtil.splitStringToBlank(mallInfoBean.sizes));
                }
                if (StringUtil.splitString(mallInfoBean.materials) != null) {
                    materials.addAll(StringUtil.splitStringToBlank(mallInfoBean.materials));
                }
                if (StringUtil.splitString(mallInfoBean.colors) != null) {
                    colors.addAll(StringUtil.splitString(mallInfoBean.colors));
                }
                if (mallInfoBean.productsProperties != null && mallInfoBean.productsProperties.size() > 0) {
                    mProductsProperties.addAll(mallInfoBean.productsProperties);
                }

                similarList.addAll(mallInfoBean.similarList);
                recyclerAdapter.notifyDataSetChanged();

                // One label shows only the logistics tag, two labels add the seckill tag, and any
                // other count shows three tags filled from the first three entries.
                List<String> labels = StringUtil.splitStringToBlank(mallInfoBean.labels);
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
                // The description is HTML loaded with no base URL and rendered on the bottom page.
                webView.loadDataWithBaseURL(null, mallInfoBean.description, "text/html", "utf-8", null);

                break;
            //添加购物车
            case 2:
                // The reply carries the new cart total, shown without the empty or "0" check used
                // for tag 3.
                tvShopcarNum.setText(apiResponse.data.shopCarNum);
                rl_shopCarNum.setVisibility(View.VISIBLE);
                ToastUtil.showToast(this, "加入购物车成功", Toast.LENGTH_SHORT);
                break;
            //获取购物车数量
            case 3:
                // An empty or "0" count hides the badge.
                if (!apiResponse.data.shopCarNum.equals("") && !apiResponse.data.shopCarNum.equals("0")) {
                    tvShopcarNum.setText(apiResponse.data.shopCarNum);
                    rl_shopCarNum.setVisibility(View.VISIBLE);
                } else {
                    rl_shopCarNum.setVisibility(View.GONE);
                }
                break;
            //秒杀信息
            case 4:
                // As with tag 1, a null spikeInfo keeps the previous bean.
                if (apiResponse.data.spikeInfo != null) {
                    spikeBean = apiResponse.data.spikeInfo;
                }
                // A flash-sale item gets a single carousel image, its cover.
                imagelist.add(spikeBean.cover);
                viewpager.start(this, 4000, dotLl, R.layout.ad_bottom_item, R.id.ad_item_v, R.mipmap.ic_dian_select, R.mipmap.ic_dian_unselect, imagelist, 1.18f);

                tvPrice.setText("¥ " + spikeBean.price);
                tvName.setText(spikeBean.name);
                // Both sales and popularity show the single count field.
                tvSalenum.setText("销量:" + spikeBean.count);
                tv_popularity.setText("人气:" + spikeBean.count);
                // Here all three option lists use splitString, and no variant table is filled, so
                // onComparisonData leaves the price alone.
                if (StringUtil.splitString(spikeBean.sizes) != null) {
                    sizes.addAll(StringUtil.splitString(spikeBean.sizes));
                }
                if (StringUtil.splitString(spikeBean.materials) != null) {
                    materials.addAll(StringUtil.splitString(spikeBean.materials));
                }
                if (StringUtil.splitString(spikeBean.colors) != null) {
                    colors.addAll(StringUtil.splitString(spikeBean.colors));
                }

                List<String> spikeLabels = StringUtil.splitStringToBlank(spikeBean.labels);
                if (spikeLabels != null) {
                    if (1 == spikeLabels.size()) {
                        tvLogistics.setVisibility(View.VISIBLE);
                        tvLogistics.setText(spikeLabels.get(0));
                    } else if (2 == spikeLabels.size()) {
                        tvLogistics.setVisibility(View.VISIBLE);
                        tvLogistics.setText(spikeLabels.get(0));
                        tvSeckill.setVisibility(View.VISIBLE);
                        tvSeckill.setText(spikeLabels.get(1));
                    } else {
                        tvLogistics.setVisibility(View.VISIBLE);
                        tvSeckill.setVisibility(View.VISIBLE);
                        tvPreferences.setVisibility(View.VISIBLE);
                        tvLogistics.setText(spikeLabels.get(0));
                        tvSeckill.setText(spikeLabels.get(1));
                        tvPreferences.setText(spikeLabels.get(2));
                    }
                }
                webView.loadDataWithBaseURL(null, spikeBean.description, "text/html", "utf-8", null);
                break;
            //评价
            case 5:
                // Only the first review is previewed; the full list is kept in appraisalList.
                if (apiResponse.data.list != null && apiResponse.data.list.size() != 0) {
                    appraisalList.clear();
                    appraisalList.addAll(apiResponse.data.list);
                    AppraisalBean appraisalBean = appraisalList.get(0);
                    tvReviewContent.setVisibility(View.VISIBLE);
                    tvReviewContent.setText(appraisalBean.getContent());

                    if (!TextUtils.isEmpty(appraisalBean.getColors())) {
                        // The review's color is painted on the swatch view from hex digits, so the
                        // label text after 颜色: carries only the size and material.
                        viewColor.setBackgroundColor(Color.parseColor("#" + appraisalBean.getColors()));
                        viewColor.setVisibility(View.VISIBLE);
                        tvReviewColor.setVisibility(View.VISIBLE);
                        tvReviewColor.setText("颜色:        尺寸 : " + appraisalBean.getSizes() + "   材质 : " + appraisalBean.getMaterials());
                    }
                } else {
                    // With no reviews, the preview shows the 暂无评价 placeholder.
                    tvReviewContent.setVisibility(View.VISIBLE);
                    tvReviewContent.setText("暂无评价");
                }
        }
    }

    @Override
    public void OnErrorData(String code, Integer tag) {

    }
}
