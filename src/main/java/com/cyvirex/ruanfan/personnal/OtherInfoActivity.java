/*
 * Profile screen for another user: a header with avatar, name, follow and fan counts, a follow
 * toggle and a private-letter button, above a zooming list of that user's diaries. onCreate fires
 * the profile query and the first diary page at once. OnSuccessData tells the replies apart by
 * tag: 1 fills the header, 3 adds a diary page and 2 confirms a follow toggle. page and totalPage
 * drive load-more, and isFollow holds the follow state between the profile reply and later taps.
 */
package com.cyvirex.ruanfan.personnal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.DiaryBean;
import com.cyvirex.ruanfan.bean.UserBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.cyvirex.ruanfan.view.PullToZoomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人信息
 */
public class OtherInfoActivity extends BaseActivity implements PullToZoomListView.PullToZoomListViewListener, APICallback.OnResposeListener {

    private PullToZoomListView listView;
    private ImageView iv_back;
    private TextView tv_follow;
    private TextView tv_fans;
    private ImageView iv_msg;
    private TextView tv_user_name;
    private ImageView iv_right_edit;
    private DiaryAdapter adapter;
    private int page = 1;
    private List<DiaryBean> list = new ArrayList<>();
    private SimpleDraweeView sdv_header;
    private ImageView iv_follow;
    /**
     * Id of the profile being viewed, from the "id" extra; userId below is the signed-in user.
     */
    private String id;
    /**
     * Starts as an empty bean so the private-letter tap can read its fields before the profile
     * reply arrives.
     */
    private UserBean data = new UserBean();
    private String userId;
    /**
     * True when the signed-in user already follows this profile; set from the profile reply and
     * flipped after each follow reply.
     */
    private boolean isFollow;
    private String action;
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_other_info);
        id = getIntent().getStringExtra("id");
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        WebServiceApi.getInstance().queryUserInfo(id, userId, OtherInfoActivity.this, this);
        // Diary pages are requested three at a time, the same size used in onLoadMore.
        WebServiceApi.getInstance().diaryList(id, String.valueOf(page), 3, this, this);
        initView();
    }


    private void initView() {
        listView = (PullToZoomListView) findViewById(R.id.listView);

        View head = LayoutInflater.from(this).inflate(R.layout.ac_diary_head, null);
        adapter = new DiaryAdapter(this, list, 1);
        //设置头部图片
        listView.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        listView.getHeaderView().setImageResource(R.mipmap.bg_user_re);
        //设置头部的高度
        listView.setmHeaderHeight(DisplayUtil.dip2px(this, 240));
        //设置头部的内容视图
        listView.getHeaderContainer().addView(head);
        listView.setHeaderView();

        listView.setAdapter(adapter);
        listView.setPullToZoomListViewListener(new PullToZoomListView.PullToZoomListViewListener() {
            @Override
            public void onLoadMore() {
                page++;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the header row, so diary rows start at 1 and map to list index
                // position - 1.
                if (position > 0) {
                    startActivity(new Intent(OtherInfoActivity.this, DiaryInfoActivity.class).putExtra("data", list.get(position - 1).id).putExtra("userId", id).putExtra("flag", "1"));
                }
            }
        });
        // Registers the activity's own onLoadMore, which requests a page only while page is below
        // totalPage.
        listView.setPullToZoomListViewListener(this);
        iv_msg = (ImageView) head.findViewById(R.id.iv_msg);
        iv_msg.setVisibility(View.INVISIBLE);
        tv_user_name = (TextView) head.findViewById(R.id.tv_user_name);
        iv_back = (ImageView) head.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_follow = (TextView) head.findViewById(R.id.tv_follow);
        tv_fans = (TextView) head.findViewById(R.id.tv_fans);
        iv_right_edit = (ImageView) head.findViewById(R.id.iv_right_edit);
        iv_right_edit.setVisibility(View.INVISIBLE);
        sdv_header = (SimpleDraweeView) head.findViewById(R.id.sdv_header);
        head.findViewById(R.id.iv_private).setOnClickListener(this);
        iv_follow = (ImageView) head.findViewById(R.id.iv_follow);
        iv_follow.setOnClickListener(this);
    }

    @Override
    public void onLoadMore() {
        // With totalPage 2, the first load-more asks for page 2 and the next one only calls
        // setLoadFinish(false).
        if (page >= totalPage) {
            listView.setLoadFinish(false);
        } else {
            page++;
            WebServiceApi.getInstance().diaryList(id, String.valueOf(page), 3, this, this);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_private:
                // The letter screen gets this user's id, avatar and nickname from data, which stay
                // unset until the tag 1 reply has arrived.
                startActivity(new Intent(this, LetterActivity.class).putExtra("userId", id).putExtra("userHead", data.headPath).putExtra("nickName", data.nickName).putExtra("flag", 2));
                break;
            case R.id.iv_follow:
                // Sends "1" when currently following and "0" when not; isFollow itself changes
                // only in the tag 2 reply.
                action = isFollow ? "1" : "0";
                WebServiceApi.getInstance().attention(userId, id, "1", action, this, this);
                break;
        }
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        if (tag == 1) {
            data = apiResponse.data.userInfo;
            sdv_header.setImageURI(Uri.parse(data.headPath));
            tv_user_name.setText(data.nickName);
            tv_follow.setText("关注  " + data.attentionNum);
            tv_fans.setText("粉丝  " + data.fansNum);
            // An isAttention of "0" is read as already following, and the follow icon is chosen
            // from that.
            isFollow = data.isAttention.equals("0");
            iv_follow.setImageResource(isFollow ? R.mipmap.icon_follow : R.mipmap.icon_follow_normal);
        } else if (tag == 3) {
            if (apiResponse.data.list.size() > 0) {
                // A non-empty first page replaces the list, while later pages append and reset the
                // footer's loading state.
                if (page == 1) {
                    list.clear();
                } else {
                    listView.setLoadFinish(false);
                }
                // totalPage is updated only from replies that carry rows.
                totalPage = apiResponse.data.page.totalPage;
                list.addAll(apiResponse.data.list);
            } else {
                // An empty reply hides the footer instead, and totalPage keeps its last value.
                listView.setfootviewGone();
            }
            adapter.notifyDataSetChanged();
        } else if (tag == 2) {
            // Sets the icon for the new state before isFollow flips, so !isFollow here is the
            // state after the toggle; the toast reads the old state, so following then tapping
            // shows the unfollow message.
            iv_follow.setImageResource(!isFollow ? R.mipmap.icon_follow : R.mipmap.icon_follow_normal);
            ToastUtil.showToast(OtherInfoActivity.this, isFollow ? "取消关注成功" : "关注成功", Toast.LENGTH_SHORT);
            isFollow = !isFollow;
        }
    }

    @Override
    public void OnFailureData(String data, Integer tag) {

    }

    @Override
    public void OnErrorData(String data, Integer tag) {

    }

}
