/*
 * Full-screen viewer for inspiration pictures with collect, share and tag browsing, run in one of
 * two modes chosen by the intent's flag. With flag 1, a ViewPager pages through the list passed in
 * and fetches the next page of the same query as the user nears the end. With flag 2, a single
 * picture is loaded by id into a plain image view. In both modes the current item's fields feed
 * the collect and share buttons, and its labels fill list2 for the tag row.
 */
package com.cyvirex.ruanfan.inspiration;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.InspirationBean;
import com.cyvirex.ruanfan.bean.LabelBean;
import com.cyvirex.ruanfan.home.LoginActivity;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.HorizontalItemDecoration;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BigImgActivity extends BaseActivity implements APICallback.OnResposeListener {

    private LinearLayout ll_recycle;
    private ViewPager viewpager;
    private List<InspirationBean> listSingle = new ArrayList<InspirationBean>();
    private SiglePicPagerAdapter adapter;
    private ImageView iv_back,iv_right_collect,iv_right_share,iv_more;
    private FrameLayout fl_content;
    private boolean isCollect;
    /**
     * id, name, url and cover describe the item on screen; styleId, areaId, labels and key are the
     * filters forwarded unchanged to each next-page request.
     */
    private String id,name,url,cover,userId,styleId,areaId,labels,key;
    private boolean isLogin;
    /**
     * pageNum is the last page requested, listSize the item count the prefetch threshold is
     * measured against, and pos the page on screen.
     */
    private int pageNum,totalPage,listSize,pos;
    /**
     * True once no further page is to be fetched, either from the intent or when the server
     * reports the last page.
     */
    private boolean bol;
    private SimpleDraweeView sdv_big_img;
    /**
     * 1 selects the paging viewer and 2 the single-picture view; any other value sets up neither.
     */
    private int flag;
    private RecyclerView recycler;
    private LinearLayout rv_right_collect,ll_bottom;
    private SingleClassifyAdapter recyclerAdapter;
    private List<LabelBean> list = new ArrayList<>();
    /**
     * Labels of the item on screen, split from its labels text and passed to recyclerAdapter,
     * which is notified after each refill.
     */
    private List<String> list2 = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // A login made from the login prompt counts on return.
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_big_img);
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        listSingle = (List<InspirationBean>) getIntent().getSerializableExtra("listSingle");
        pos = getIntent().getIntExtra("position",0);
        pageNum = getIntent().getIntExtra("pageNum",1);
        styleId = getIntent().getStringExtra("styleId");
        areaId = getIntent().getStringExtra("areaId");
        key = getIntent().getStringExtra("key");
        listSize = getIntent().getIntExtra("listSize",0);
        bol = getIntent().getBooleanExtra("bol",false);
        labels = getIntent().getStringExtra("labels");


        id = getIntent().getStringExtra("id");
        flag = getIntent().getIntExtra("flag",0);
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");

        // The request goes out before initView runs, but Retrofit delivers callbacks on the main
        // thread after onCreate returns, so sdv_big_img and recyclerAdapter exist by the time
        // OnSuccessData uses them.
        if(flag == 2){
            //获取单个灵感信息
            DialogUtils.show("正在加载...", this);
            WebServiceApi.getInstance().inspirationInfo(id, SharedPreferencesUtils.getInstance().getString("userId"), this, this);
        }

        initView();


        // initData is called directly because when pos is 0 the pager is already on that page and
        // reports no selection, so the tags and buttons would otherwise stay unset.
        if(flag == 1){
            viewpager.setCurrentItem(pos);
            initData(pos);
        }



    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);

        iv_right_collect = (ImageView) findViewById(R.id.iv_right_collect);
        rv_right_collect = (LinearLayout) findViewById(R.id.rv_right_collect);
        rv_right_collect.setOnClickListener(this);
        iv_right_share = (ImageView) findViewById(R.id.iv_right_share);
        iv_right_share.setOnClickListener(this);

        ll_recycle = (LinearLayout) findViewById(R.id.ll_recycle);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        if(flag == 1){
            adapter = new SiglePicPagerAdapter(this, listSingle);
            viewpager.setAdapter(adapter);
        }else if(flag == 2){
            sdv_big_img = (SimpleDraweeView) findViewById(R.id.sdv_big_img);
            sdv_big_img.setVisibility(View.VISIBLE);
            viewpager.setVisibility(View.GONE);
        }



        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Prefetch: reaching the fourth item from the end asks for the next page. For
                // example, with listSize 20 the request fires at position 16. bol stops this once
                // the last page is known.
                if(position == listSize-4&&!bol){
                    pageNum++;
                    //加载灵感
                    WebServiceApi.getInstance().inspirationList(key,labels, userId, "1", styleId, areaId, String.valueOf(pageNum), new APICallback.OnResposeListener() {
                        @Override
                        public void OnSuccessData(APIResponse apiResponse, Integer tag) {

                            // A current page equal to totalPage means the last page has arrived,
                            // so no later selection fetches again.
                            totalPage = apiResponse.data.page.totalPage;

                            if(totalPage == apiResponse.data.page.currentPage){
                                bol = true;
                            }

                            // Appending moves the threshold forward: 20 items plus 20 new ones
                            // give listSize 40, so the next fetch waits for position 36.
                            if (apiResponse.data.list.size() > 0) {
                                listSingle.addAll(apiResponse.data.list);
                                listSize = listSingle.size();
                                adapter.notifyDataSetChanged();
                            }

                        }

                        @Override
                        public void OnFailureData(String error, Integer tag) {

                        }

                        @Override
                        public void OnErrorData(String msg, Integer tag) {

                        }
                    }, BigImgActivity.this);
                }

                // initData then points the action buttons and the tag row at the newly selected
                // item.
                pos = position;
                initData(position);



            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        recycler = (RecyclerView) findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BigImgActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);
        recyclerAdapter = new SingleClassifyAdapter(clickListener,list2);
        recycler.setAdapter(recyclerAdapter);
        //添加分割线
        HorizontalItemDecoration decoration = new HorizontalItemDecoration(DisplayUtil.dip2px(BigImgActivity.this,8));
        recycler.addItemDecoration(decoration);

    }


    private void initData(int position) {
        name = listSingle.get(position).name;
        url = listSingle.get(position).url;
        id = listSingle.get(position).id;
        cover = listSingle.get(position).cover;
        // The item counts as collected when its isCollect text is "0". That shows the blue_clip
        // icon and makes the collect button send "1".
        isCollect = listSingle.get(position).isCollect.equals("0");
        iv_right_collect.setImageResource(isCollect?R.mipmap.blue_clip:R.mipmap.black_clip);
        // list2 is cleared first so labels of the previous page do not pile up.
        list2.clear();
        // This local hides the labels field, which holds the filter for page requests; the item's
        // own labels are used only for the tag row.
        String labels = listSingle.get(position).labels;
        //显示标签
        if(!TextUtils.isEmpty(labels)){
            // Labels are split on single spaces: "a b" gives two tags, and two spaces in a row
            // give an empty tag.
            String[] s = labels.split(" ");
            for(int i=0;i<s.length;i++){
                list2.add(s[i]);
            }
        }
        recyclerAdapter.notifyDataSetChanged();

    }

    /**
     * Replaces the view's layout params with FrameLayout ones at the given left and top margins,
     * so the view must sit inside a FrameLayout.
     */
    public void setLayout(View view, int left, int top) {

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(left, top, 0, 0);
        view.setLayoutParams(layoutParams);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.rv_right_collect://收藏
                if(isLogin){
                    // The fourth argument is "1" when the item is currently collected and "0"
                    // otherwise, and tag 2 routes the reply to the collect branch of
                    // OnSuccessData.
                    WebServiceApi.getInstance().collect(SharedPreferencesUtils.getInstance().getString("userId"), id, "1", isCollect?"1":"0", 2, this, this);
                }else {
                    newActivity(LoginActivity.class);
                }
                break;
            case R.id.iv_right_share://分享
                if(isLogin){
                    // The share icon stays selected while the dialog is open and is reset only
                    // when the dialog is cancelled.
                    iv_right_share.setImageResource(R.mipmap.scene_icon_share_select);
                    showShareDialog(name,url,id,"1",cover, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            iv_right_share.setImageResource(R.mipmap.scene_icon_share_nov);
                        }
                    });
                }else {
                    newActivity(LoginActivity.class);
                }
                break;
        }
    }

    //点击标签，打开该标签对应的页面
    RecyclerViewItemClickListener clickListener = new RecyclerViewItemClickListener() {

        @Override
        public void onItemClick(View view, int postion) {
            // The tapped label text is passed as "data" to SiglePicActivity.
            Intent intent = new Intent(BigImgActivity.this,SiglePicActivity.class);
            intent.putExtra("data",list2.get(postion));
            startActivity(intent);
        }
    };

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // The loading dialog is dismissed for every tag, since APICallback leaves it open on
        // success.
        DialogUtils.cancel();
        switch (tag){
            // Tag 1 is handled as the single-item reply of flag 2 mode. It fills the same fields
            // initData fills in pager mode and loads the cover into sdv_big_img.
            case 1://查询单个灵感信息接口
                name = apiResponse.data.afflatusInfo.name;
                url = apiResponse.data.afflatusInfo.url;
                id = apiResponse.data.afflatusInfo.id;
                cover = apiResponse.data.afflatusInfo.cover;
                sdv_big_img.setImageURI(Uri.parse(apiResponse.data.afflatusInfo.cover));
                isCollect = apiResponse.data.afflatusInfo.isCollect.equals("0");
                iv_right_collect.setImageResource(isCollect?R.mipmap.blue_clip:R.mipmap.black_clip);
                String labels = apiResponse.data.afflatusInfo.labels;

                if(!TextUtils.isEmpty(labels)){
                    String[] s = labels.split(" ");
                    for(int i=0;i<s.length;i++){
                        list2.add(s[i]);
                    }
                }
                recyclerAdapter.notifyDataSetChanged();
                break;
            case 2://收藏接口
                // The collect state is flipped locally rather than read from the reply, so it
                // assumes the server applied the requested change.
                isCollect = !isCollect;
                iv_right_collect.setImageResource(isCollect?R.mipmap.blue_clip:R.mipmap.black_clip);
                if(isCollect){
                    YoYo.with(Techniques.BounceIn).duration(700).playOn(iv_right_collect);
                }
                ToastUtil.showToast(this, isCollect ? "收藏成功!" : "取消收藏!", Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * APICallback has already dismissed the loading dialog before this runs, so a network failure
     * leaves the screen as it was.
     */
    @Override
    public void OnFailureData(String error, Integer tag) {

    }

    /**
     * For a status other than "0", APICallback has already dismissed the dialog and shown the
     * server message.
     */
    @Override
    public void OnErrorData(String msg, Integer tag) {

    }
}
