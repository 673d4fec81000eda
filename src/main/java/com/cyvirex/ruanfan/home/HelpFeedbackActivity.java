/*
 * Feedback form that checks the content first and then the picture before sending. The picture
 * comes from the system picker: onActivityResult decodes it, saves it through ImageUtils to a new
 * file named by the current time, and shows it. Submitting opens a progress dialog and passes the
 * type, text and file to WebServiceApi.addFeedBack, and OnSuccessData closes the dialog, thanks
 * the user and finishes.
 */
package com.cyvirex.ruanfan.home;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.ImageUtils;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.InputStream;

/**
 * 帮助与反馈：类型（1功能建议 2使用问题）、内容、一张图片
 */
public class HelpFeedbackActivity extends BaseActivity {

    /**
     * Request code that ties the picker's result back to onActivityResult.
     */
    private static final int PICK_PIC = 1002;
    private RadioGroup rgType;
    private EditText etContent;
    private SimpleDraweeView sdvImg;
    private File picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_help_feedback);
        initTitleBar("帮助与反馈");
        // A local separate from the base class field; its clicks go to this activity's onClick,
        // which treats R.id.tv_right as submit.
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        rgType = (RadioGroup) findViewById(R.id.rg_type);
        etContent = (EditText) findViewById(R.id.et_content);
        sdvImg = (SimpleDraweeView) findViewById(R.id.sdv_img);
        sdvImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super handles the back arrow; the switch then handles the image and submit views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sdv_img:
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_PIC);
                break;
            case R.id.tv_right:
                // Trimmed, so text of only spaces counts as empty and is rejected.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(this, "请输入反馈内容", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(etContent);
                } else if (picture == null) {
                    ToastUtil.showToast(this, "请添加一张图片", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(sdvImg);
                } else {
                    DialogUtils.show("正在提交...", this);
                    WebServiceApi.getInstance().addFeedBack(SharedPreferencesUtils.getInstance().getString("userId"),
                            rgType.getCheckedRadioButtonId() == R.id.rb_two ? "2" : "1", content, picture, this, this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no Uri leaves the earlier picture in place.
        if (requestCode == PICK_PIC && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                // The time in milliseconds gives each pick its own name, e.g. feedback_123.jpg
                // when the clock reads 123.
                picture = ImageUtils.saveBitmap(BitmapFactory.decodeStream(in), "feedback_" + System.currentTimeMillis() + ".jpg");
                in.close();
                sdvImg.setImageURI(Uri.fromFile(picture));
            } catch (Exception e) {
                // Any error in reading, saving or showing the image lands here; if it came after
                // saveBitmap returned, picture already holds the new file.
                ToastUtil.showToast(this, "图片读取失败", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // Closes the progress dialog opened before addFeedBack.
        DialogUtils.cancel();
        ToastUtil.showToast(this, "提交成功，感谢您的反馈！", Toast.LENGTH_SHORT);
        finish();
    }
}
