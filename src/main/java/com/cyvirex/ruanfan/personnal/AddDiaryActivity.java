/*
 * Composes a diary entry of text plus photos and uploads it. Photos come from the camera or the
 * gallery through a bottom dialog. Each result is decoded, saved again as a new JPEG through
 * ImageUtils, and appended both to imageList, which the grid adapter shows, and to typeFileList,
 * which holds the files to upload. Tapping a thumbnail removes it from both lists, and tapping the
 * cell after the last thumbnail opens the picker. Sending needs non-blank text and at least one
 * file, shows a progress dialog, and hands everything to WebServiceApi.releaseDiary; success
 * closes the screen.
 */
package com.cyvirex.ruanfan.personnal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.ImageBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.ImageUtils;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.cyvirex.ruanfan.view.NoScrollGridView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddDiaryActivity extends BaseActivity implements APICallback.OnResposeListener {

    private TextView tv_left_cancel;
    private TextView tv_right_send;
    private NoScrollGridView gv_images;
    private ImageGridAdapter adapter;
    private EditText et_content;
    private List<ImageBean> imageList = new ArrayList<>();
    /**
     * Files sent on upload, kept in the same order as the local entries of imageList.
     */
    private List<File> typeFileList = new ArrayList<>();
    private String picUrl;
    private Dialog alertDialog;
    private TextView tv_register_pz;
    private TextView tv_register_xc;
    private TextView tv_register_qx;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private final int take_camera = 1;
    private final int take_photo = 2;
    private Uri fromFile;
    /**
     * Path of the image to decode next: set to the camera's output file before capture, or to the
     * path resolved from the picked URI after a gallery pick.
     */
    private String pic_path;
    /**
     * Offset subtracted from a grid position to get the matching typeFileList index; it starts at
     * 0 and only drops, by one for each ishttp image removed.
     */
    private int size = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_diary);
        initView();
    }
    /**
     * Removed server images, each imgid followed by a comma; removing ids 5 then 9 gives "5,9,".
     */
    private String deleteImage = "";

    private void initView() {
        tv_left_cancel = (TextView) findViewById(R.id.tv_left_cancel);
        tv_left_cancel.setOnClickListener(this);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_right_send = (TextView) findViewById(R.id.tv_right_send);
        tv_right_send.setOnClickListener(this);
        gv_images = (NoScrollGridView) findViewById(R.id.gv_images);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gv_images.getLayoutParams();
        // One row's height is a third of the screen width less 30dp; on a 1080px-wide screen at
        // density 3 that is (1080 - 90) / 3 = 330px.
        layoutParams.height = (DisplayUtil.getWidth(this) - DisplayUtil.dip2px(this, 30)) / 3;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        gv_images.setLayoutParams(layoutParams);
        // The same cell size is passed to the adapter so its items match the row height set above.
        adapter = new ImageGridAdapter(this, imageList, (DisplayUtil.getWidth(this) - DisplayUtil.dip2px(this, 30)) / 3);
        gv_images.setAdapter(adapter);
        gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is the cell just past the last image, which
                // opens the source picker instead of deleting.
                if (position == imageList.size()) {
                    showDialog();
                } else {
                    if (!imageList.get(position).ishttp) {
                        // With size at 0 the indices line up: with three local photos, tapping
                        // position 1 drops typeFileList[1] and then imageList[1].
                        typeFileList.remove(position - size);
                    } else {
                        size--;
                        // Server images have no upload file, so only their id is recorded.
                        deleteImage += imageList.get(position).imgid + ",";
                    }
                    imageList.remove(position);

                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void showDialog() {
        // A full-width dialog anchored to the bottom that closes on an outside touch; its camera,
        // album and cancel buttons are routed to this activity's onClick.
        alertDialog = new Dialog(this, R.style.MyDialogStyle);
        alertDialog.show();
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().setContentView(R.layout.window_choose_image);
        tv_register_pz = (TextView) alertDialog.getWindow().findViewById(R.id.tv_camera);
        tv_register_xc = (TextView) alertDialog.getWindow().findViewById(R.id.tv_album);
        tv_register_qx = (TextView) alertDialog.getWindow().findViewById(R.id.tv_confirm);
        tv_register_pz.setOnClickListener(this);
        tv_register_xc.setOnClickListener(this);
        tv_register_qx.setOnClickListener(this);
    }

    /**
     * 从相机获取图片
     */
    private void getImageFromCamera() {
        // Capture needs mounted external storage; otherwise only a long toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStorageDirectory();
            // The photo is named from the current time in the yyyyMMdd_HHmmss format and placed in
            // the storage root. pic_path is kept because a capture with EXTRA_OUTPUT writes to
            // that file, and onActivityResult reads it from there.
            File file = new File(path, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
            fromFile = Uri.fromFile(file);
            pic_path = file.getPath();
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, fromFile), take_camera);
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.sd), Toast.LENGTH_LONG);
        }
    }

    /**
     * 从相册获取图片
     */
    private void getImageFromGallery() {
        // The picked image comes back as a content URI in the result data, which doPhoto turns
        // into a file path.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, take_photo);
    }

    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");//调用Android系统提供的剪裁功能
        intent.setDataAndType(uri, "image/*");
        //可剪裁
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 1003);
    }

    @SuppressLint("NewApi")
    public String doPhoto(Uri uri) {
        String path = "";
        // For a document URI the id after the colon is looked up by _ID in MediaStore, e.g.
        // "image:42" gives "42". If no row matches, the path stays "".
        if (DocumentsContract.isDocumentUri(this, uri)) {// 如果是document类型的Uri，则通过document
            // id处理
            String id = DocumentsContract.getDocumentId(uri).split(":")[1]; // 解析出数字格式的id
            String[] column = {MediaStore.Images.Media.DATA};// 图库
            String selection = MediaStore.Images.Media._ID + "=?";
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, selection,
                    new String[]{id}, null);
            int columnIndex = cursor.getColumnIndex(column[0]);
            if (cursor.moveToFirst()) {
                path = cursor.getString(columnIndex);
            }
            cursor.close();
        } // 如果是content类型的Uri
        else {
            // Other URIs are queried directly for their DATA column.
            path = getPicPath(uri);
        }
        return path;
    }

    private String getPicPath(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        // getColumnIndexOrThrow throws if the column is absent, and the caller in onActivityResult
        // catches that.
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        return path;
    }

    private void doPicPath() {
        // The image is decoded from pic_path and saved again under a new time-based name, so the
        // uploaded file is the copy that saveBitmap writes, not the original.
        Bitmap photo = BitmapFactory.decodeFile(pic_path);
        String filename = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File file = ImageUtils.saveBitmap(photo, filename + ".jpg");
        picUrl = file.getAbsolutePath().toString();
        Log.e("picUrl", picUrl);
        ImageBean imageBean = new ImageBean();
        imageBean.ishttp=false;
        imageBean.imgsrc = "file://" + picUrl;
        imageList.add(imageBean);
        // Appending to both lists in the same step keeps a local item's grid position and its file
        // index aligned.
        typeFileList.add(file);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_left_cancel:
                finish();
                break;
            case R.id.tv_right_send:
                // Checks run in order: blank text first, then no upload files. Server images alone
                // do not satisfy the photo check.
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    ToastUtil.showToast(AddDiaryActivity.this, "请输入日志内容", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Shake).duration(1000).playOn(et_content);
                } else if (typeFileList.size() == 0) {
                    ToastUtil.showToast(AddDiaryActivity.this, "请至少选择一张照片", Toast.LENGTH_SHORT);
                    YoYo.with(Techniques.Flash).duration(1000).playOn(gv_images);
                } else {
                    // The progress dialog opened here is closed in OnSuccessData.
                    DialogUtils.show("正在上传...", AddDiaryActivity.this);
                    WebServiceApi.getInstance().releaseDiary(SharedPreferencesUtils.getInstance().getString("userId"), et_content.getText().toString().trim(), typeFileList, AddDiaryActivity.this, this);
                }
                break;
            case R.id.tv_camera:
                alertDialog.dismiss();
                getImageFromCamera();
                break;
            case R.id.tv_album:
                alertDialog.dismiss();
                getImageFromGallery();
                break;
            case R.id.tv_confirm:
                alertDialog.dismiss();
                break;
            case R.id.top_bg:
                alertDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception while resolving or decoding, such as a cancelled pick leaving data null,
        // is caught and ignored, so no image is added.
        switch (requestCode) {
            case take_camera:
                try {
                    doPicPath();
                } catch (Exception e) {

                }
                break;
            case take_photo:
                try {
                    pic_path = doPhoto(data.getData());
                    doPicPath();
                } catch (Exception e) {

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnSuccessData(APIResponse response, Integer tag) {
        // On success the progress dialog is closed, a toast is shown, and the screen is left
        // through onBackPressed.
        DialogUtils.cancel();
        ToastUtil.showToast(AddDiaryActivity.this, "上传成功", Toast.LENGTH_SHORT);
        onBackPressed();
    }

    @Override
    public void OnErrorData(String result, Integer tag) {

    }

    @Override
    public void OnFailureData(String result, Integer tag) {

    }
}
