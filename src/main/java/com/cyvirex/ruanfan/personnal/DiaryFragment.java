/*
 * Shows the signed-in user's profile header and diary list in a PullToZoomListView. The view is
 * inflated once and kept; later onCreateView calls detach it from its old parent and reuse it.
 * Each onResume requests the user info and page 1 of the diary list, which is requested with tag
 * 2. OnSuccessData tells the replies apart by tag: 1 fills the header from the user info, and 2
 * fills or extends the list. onLoadMore moves page forward up to totalPage, and a failed tag-2
 * request on a later page moves it back. List items open DiaryInfoActivity, and the header buttons
 * open editing, messages, and the follow and fan lists.
 */
package com.cyvirex.ruanfan.personnal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.cyvirex.ruanfan.view.PullToZoomListView;

import java.util.ArrayList;
import java.util.List;

//我的日记
public class DiaryFragment extends Fragment implements View.OnClickListener, PullToZoomListView.PullToZoomListViewListener, APICallback.OnResposeListener {
    private View view;
    private PullToZoomListView listView;
    private ImageView iv_msg;
    private ImageView iv_back;
    private TextView tv_user_name;
    private TextView tv_follow;
    private TextView tv_fans;
    private ImageView iv_right_edit;
    private SimpleDraweeView sdv_header;
    private ImageView iv_follow;
    private ImageView iv_private;
    private DiaryAdapter adapter;
    private int page = 1;
    /**
     * Starts as an empty UserBean so the edit screen has something to receive before the user-info
     * reply replaces it.
     */
    private UserBean data = new UserBean();
    private List<DiaryBean> list = new ArrayList<DiaryBean>();
    /**
     * Upper bound for onLoadMore; updated only by non-empty tag-2 replies.
     */
    private int totalPage = 1;
    /**
     * Read once on the first inflate; onResume uses this cached value, while onLoadMore reads the
     * preference again.
     */
    private String userId;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fg_diary, container, false);
            userId = SharedPreferencesUtils.getInstance().getString("userId");
            initView();
        }
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    private void initView() {

        /**
         * 设置listView的头部图片
         */
        listView = (PullToZoomListView) view.findViewById(R.id.listView);
        // The header content is inflated without a parent and added to the list's header container
        // below.
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.ac_diary_head, null);

        adapter = new DiaryAdapter(getActivity(),list,0);
        listView.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        listView.getHeaderView().setImageResource(R.mipmap.bg_user_re);
        // 240 dp header height, converted to pixels.
        listView.setmHeaderHeight(DisplayUtil.dip2px(getActivity(), 240));
        listView.getHeaderContainer().addView(head);
        listView.setHeaderView();
        listView.setAdapter(adapter);
        listView.setPullToZoomListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//日记详情
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the zoom header, so list entries start at 1: i = 1 opens
                // list.get(0).
                if (i>0){
                    ((BaseActivity)getActivity()).startActivity(new Intent(getActivity(), DiaryInfoActivity.class).putExtra("data",list.get(i-1).id).putExtra("flag","2"));
                }

            }
        });


        /**
         * 初始化toolbar
         */
        listView.setPullToZoomListViewListener(this);

        iv_msg = (ImageView) head.findViewById(R.id.iv_msg);
        iv_msg.setOnClickListener(this);
        iv_back = (ImageView) head.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_user_name = (TextView) head.findViewById(R.id.tv_user_name);
        tv_follow = (TextView) head.findViewById(R.id.tv_follow);
        tv_follow.setOnClickListener(this);
        tv_fans = (TextView) head.findViewById(R.id.tv_fans);
        tv_fans.setOnClickListener(this);
        iv_right_edit = (ImageView) head.findViewById(R.id.iv_right_edit);
        iv_right_edit.setOnClickListener(this);
        sdv_header = (SimpleDraweeView) head.findViewById(R.id.sdv_header);
        sdv_header.setOnClickListener(this);
        iv_follow = (ImageView) head.findViewById(R.id.iv_follow);//关注
        iv_follow.setVisibility(View.INVISIBLE);
        iv_private = (ImageView) head.findViewById(R.id.iv_private);//私聊
        iv_private.setVisibility(View.INVISIBLE);

    }


    @Override
    public void onLoadMore() {
        // Example: with totalPage 3 and page 3, the footer is just reset; with page 1, page
        // becomes 2 and page 2 is requested with tag 2.
        if (page >= totalPage) {
            listView.setLoadFinish(false);
        } else {
            page++;
            WebServiceApi.getInstance().diaryList(SharedPreferencesUtils.getInstance().getString("userId"), String.valueOf(page), 2, this, getActivity());//    日记列表
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.iv_right_edit:
                // Passes the latest user info, so UserBean has to be Serializable or Parcelable
                // for putExtra to accept it.
                startActivity(new Intent(getActivity(), EditPersonalInfoActivity.class).putExtra("data", data));
                break;
            case R.id.sdv_header:
                startActivity(new Intent(getActivity(), EditPersonalInfoActivity.class).putExtra("data", data));
                break;
            // The message screen is started through the host activity's newActivity, so the host
            // must be a BaseActivity.
            case R.id.iv_msg:
                ((BaseActivity) getActivity()).newActivity(MyMessageActivity.class);
                break;
            case R.id.tv_follow:
                // "from" is 0 for the follow count and 1 for the fans count, and FollowActivity
                // reads it.
                startActivity(new Intent(getActivity(), FollowActivity.class).putExtra("from", 0));
                break;
            case R.id.tv_fans:
                startActivity(new Intent(getActivity(), FollowActivity.class).putExtra("from", 1));
                break;
        }
    }

    @Override
    public void OnFailureData(String error, Integer tag) {
        // A failed load-more steps the page back and resets the footer, so it can be asked again.
        if (tag == 2 && page > 1) {
            page--;
            listView.setLoadFinish(false);
        }
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        if (tag == 1) {
            // Kept in data so the edit screens opened later receive the newest info.
            data = apiResponse.data.userInfo;
            tv_follow.setText("关注  " + data.attentionNum);
            tv_fans.setText("粉丝  " + data.fansNum);
            sdv_header.setImageURI(Uri.parse(data.headPath));
            tv_user_name.setText(data.nickName);
        } else if (tag == 2) {
            // An empty page leaves totalPage unchanged and hides the footer; on page 1 it empties
            // the list.
            if (apiResponse.data.list.size()>0){
                // Example: a page-2 reply with items keeps the list, resets the footer and
                // appends; a page-1 reply clears the list first, so it replaces the old entries.
                if (page == 1) {
                    list.clear();
                } else {
                    listView.setLoadFinish(false);
                }
                // Read only from non-empty replies; an empty reply keeps the previous total.
                totalPage = apiResponse.data.page.totalPage;
                list.addAll(apiResponse.data.list);
            }else {
                if (page == 1) {
                    list.clear();
                }
                listView.setfootviewGone();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        // Same rollback as OnFailureData, so the failed page can be requested again.
        if (tag == 2 && page > 1) {
            page--;
            listView.setLoadFinish(false);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header shows changes made in screens started from here;
        // this reply and the diary reply may arrive in either order, and the tag tells them apart.
        WebServiceApi.getInstance().queryUserInfo(userId, null, this, getActivity());//根据用户id获取用户信息
        // Requests page 1 again, so the reply replaces the list.
        page = 1;
        WebServiceApi.getInstance().diaryList(userId, String.valueOf(page), 2, this, getActivity());//    日记列表
    }
}
