/*
 * Gives one screen for writing text and sending it as a reply, a comment or a diary forward,
 * chosen by the "data" intent extra kept in flag. Other extras carry the ids each request needs
 * and, for forwarding, an image and introduction shown in a preview card. Tapping send checks for
 * non-blank text, shows a dialog and calls the request that matches flag. Every response callback
 * closes the dialog, and a success also shows a toast chosen by tag and closes the screen.
 */
package com.cyvirex.ruanfan.personnal;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;

/**
 * 发评论或回复  flag=0回复，=1评论，=3转发日志
 */

public class ReviewOrReplyActivity extends BaseActivity implements
        BGARefreshLayout.BGARefreshLayoutDelegate, APICallback.OnResposeListener {

    private TextView tvCancel, tvTitle, tvSend,tv_diary_titile,tv_content;
    private EditText etContent;
    private int flag;
    private String userId;
    private String objectId;
    private String objectType;
    private RelativeLayout rl_diary;
    private SimpleDraweeView sdv_img;
    private String image,introduce;
    private String journalId;//日志id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_review);
        flag = getIntent().getIntExtra("data", 0);
        // userId comes from stored preferences, not the intent, and is sent with all three
        // requests.
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        objectId = getIntent().getStringExtra("objectId");
        objectType = getIntent().getStringExtra("objectType");
        journalId = getIntent().getStringExtra("journalId");
        image = getIntent().getStringExtra("image");
        introduce = getIntent().getStringExtra("introduce");
        assignViews();
    }

    private void assignViews() {
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSend = (TextView) findViewById(R.id.tv_send);
        etContent = (EditText) findViewById(R.id.et_content);
        tvCancel.setOnClickListener(this);
        tvSend.setOnClickListener(this);

        // Preview views are looked up only in forward mode and stay null otherwise; nothing
        // outside this branch touches them.
        if(flag==3)
        {
            rl_diary=(RelativeLayout)findViewById(R.id.rl_diary);
            sdv_img=(SimpleDraweeView)findViewById(R.id.sdv_img);
            tv_diary_titile=(TextView)findViewById(R.id.tv_diary_titile);
            tv_content=(TextView)findViewById(R.id.tv_content);
            rl_diary.setVisibility(View.VISIBLE);
            // A missing or empty image hides the drawee with GONE so it takes no space in the
            // card; a missing introduction shows the placeholder "暂无介绍".
            if(!TextUtils.isEmpty(image))
            {
                sdv_img.setImageURI(Uri.parse(image));
            }
            else {
                sdv_img.setVisibility(View.GONE);
            }
            tv_content.setText(TextUtils.isEmpty(introduce)?"暂无介绍":introduce);

        }
        else {
            // Flag 0 titles the screen "回复"; any other non-forward value, such as 1, gives "评论".
            tvTitle.setText(flag == 0 ? "回复" : "评论");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.tv_send:
                // Trimming makes whitespace-only input count as empty, which shakes the field for
                // 1000 ms instead of sending.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    YoYo.with(Techniques.Shake)
                            .duration(1000)
                            .playOn(etContent);
                } else {
                    chooseApi();
                }

                break;
            default:
                break;
        }

    }

    /**
     * 按flag选择接口
     */
    private void chooseApi() {
        // The dialog opened here is closed in each of the three response callbacks.
        DialogUtils.show("", this);
        // Each request sends the trimmed text, matching what the send check validated; flags other
        // than 0, 3 and 1 start no request.
        if (flag == 0) {
            WebServiceApi.getInstance().replyComment(userId, objectId, etContent.getText().toString().trim(), 1, this, this);
        }
        else if(flag==3){//转发日志
            WebServiceApi.getInstance().diaryForward(userId,journalId,etContent.getText().toString().trim(),this,this);

        }
        else if(flag==1){
            WebServiceApi.getInstance().common(userId,objectId,objectType,etContent.getText().toString().trim(),this,this);

        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returns false, as the paged fragments do when no pages remain; this screen has no list
        // to load.
        return false;
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        DialogUtils.cancel();
        // Tags other than 1, 2 and 3 only close the dialog and leave the screen open.
        switch (tag) {
            case 1:
                ToastUtil.showToast(this, "回复成功", Toast.LENGTH_SHORT);
                onBackPressed();
                break;
            case 2:
                ToastUtil.showToast(this, "评论成功", Toast.LENGTH_SHORT);
                onBackPressed();
                break;
            case 3:
                ToastUtil.showToast(this, "日志转发成功", Toast.LENGTH_SHORT);
                // The result code is set before onBackPressed so it is in place when the activity
                // closes.
                setResult(1003);
                onBackPressed();
                break;
        }
    }

    @Override
    public void OnFailureData(String error, Integer tag) {
        // On failure or error only the dialog closes, so the typed text stays and can be sent
        // again.
        DialogUtils.cancel();
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        DialogUtils.cancel();
    }
}
