/*
 * Shows the user's profile settings and lets them edit them: avatar, nickname, city, company name
 * and area, plus version, help, company info and logout entries. Initial values come from a
 * UserBean passed in the intent. The city name is found by looking up the bean's cityId in a
 * bundled JSON asset. Text fields are edited in separate screens started for result, and on return
 * the new value is read from SharedPreferences rather than from the result intent. The avatar goes
 * from camera or album to the system crop, then to a local save, preview and upload; if the upload
 * fails, the preview reverts to the stored headPath.
 */
package com.cyvirex.ruanfan.personnal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.CityBean;
import com.cyvirex.ruanfan.bean.UserBean;
import com.cyvirex.ruanfan.design.CityActivity;
import com.cyvirex.ruanfan.home.HelpFeedbackActivity;
import com.cyvirex.ruanfan.home.MainActivity;
import com.cyvirex.ruanfan.home.TextActivity;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.ImageUtils;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class EditPersonalInfoActivity extends BaseActivity implements APICallback.OnResposeListener {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_exit;
    /**
     * Replaced in onCreate by the bean from the "data" extra; the default instance only exists
     * until then.
     */
    private UserBean data = new UserBean();
    private SimpleDraweeView sdv_img;
    private TextView tv_name;
    private TextView tv_city;
    private TextView tv_cell;
    private TextView tv_area;
    private RelativeLayout rl_head;
    private RelativeLayout rl_nick;
    private RelativeLayout rl_city;
    private RelativeLayout rl_cell;
    private RelativeLayout rl_area;
    private PopupWindow popupWindow;
    private View top_bg;
    private TextView tv_camera;
    private TextView tv_album;
    private TextView tv_confirm;
    /**
     * The camera target: file, its file Uri and its absolute path are set together in
     * getImageFromCamera. picUrl is later overwritten with the saved crop's path, which is what
     * the upload and headPath use.
     */
    private File file;
    private Uri fromFile;
    private String picUrl;
    private TextView tvVersion;
    private RelativeLayout rlCheckVersion;
    private RelativeLayout rlHelp;
    private String versionName;
    private TextView tvCompany;
    /**
     * Current values shown in the rows; each is passed to its edit screen and refreshed from
     * SharedPreferences when that screen returns OK.
     */
    private String nickName;
    private String comName;
    private String comArea;
    /**
     * Display name for data.cityId, set by getCity; empty when no city matches.
     */
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_edit_personal_info);
        // Must run before initView, since getCity and initData read this bean.
        data = (UserBean) getIntent().getSerializableExtra("data");
        versionName = SharedPreferencesUtils.getInstance().getString("versionName");
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设置");
        tv_exit = (TextView) findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(this);
        sdv_img = (SimpleDraweeView) findViewById(R.id.sdv_img);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_cell = (TextView) findViewById(R.id.tv_cell);
        tv_area = (TextView) findViewById(R.id.tv_area);

        rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        rl_nick = (RelativeLayout) findViewById(R.id.rl_nick);
        rl_city = (RelativeLayout) findViewById(R.id.rl_city);
        rl_cell = (RelativeLayout) findViewById(R.id.rl_cell);
        rl_area = (RelativeLayout) findViewById(R.id.rl_area);
        rl_head.setOnClickListener(this);
        rl_nick.setOnClickListener(this);
        rl_city.setOnClickListener(this);
        rl_cell.setOnClickListener(this);
        rl_area.setOnClickListener(this);
        rlCheckVersion = (RelativeLayout) findViewById(R.id.rl_check_version);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        rlHelp = (RelativeLayout) findViewById(R.id.rl_help);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        rlCheckVersion.setOnClickListener(this);
        rlHelp.setOnClickListener(this);
        tvCompany.setOnClickListener(this);

        // getCity must run before initData, which shows the city field. initPopupWindow must run
        // before the head row can be clicked, because onClick calls popupWindow directly.
        getCity();
        initData();
        initPopupWindow();
    }


    private void initData() {
        nickName = data.nickName;
        comName = data.comName;
        comArea = data.comArea;
        // TextUtils.isEmpty also covers null, which Uri.parse would not accept, so a missing
        // headPath becomes an empty Uri and no image.
        sdv_img.setImageURI(Uri.parse(TextUtils.isEmpty(data.headPath) ? "" : data.headPath));
        tv_name.setText(nickName);
        tv_city.setText(city);
        tv_cell.setText(comName);
        tv_area.setText(comArea);
        tvVersion.setText("当前版本"+versionName);
    }

    /**
     * Gson target for the city asset; the asset's array maps onto list.
     */
    private class CityList implements Serializable {
        private static final long serialVersionUID = 1L;

        public List<CityBean> list;

    }

    public void getCity() {
        String jsonData_city = getFromAssets("json2.txt");

        Gson gson = new Gson();
        CityList citylist = new CityList();
        // The asset holds a bare JSON array, so it is wrapped as an object to match CityList, e.g.
        // [{...}] becomes {"list":[{...}]}.
        jsonData_city = "{\"list\":" + jsonData_city + "}";
        citylist = gson.fromJson(jsonData_city, CityList.class);

        // The first CityBean whose id equals the user's cityId wins; if none matches, the loop
        // falls through and city becomes the empty string.
        for (CityBean cBean : citylist.list) {
            if (cBean.id.equals(data.cityId)) {
                city = cBean.name;
                return;
            }
        }
        city = "";

    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; on any
     * exception the trace is printed and an empty string is returned.
     */
    public String getFromAssets(String fileName) {
        String result = "";
        try {
            InputStream in = getResources().getAssets().open(fileName);
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            result = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_head:
                //选择图像
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                popupWindow.update();
                break;
            // Edit screens use request codes 1003 to 1006, which onActivityResult matches to
            // refresh the right row.
            case R.id.rl_nick:
                startActivityForResult(new Intent(this, EditNickActivity.class).putExtra("data", nickName),
                        1004);
                break;
            case R.id.rl_city:
                startActivityForResult(new Intent(this, CityActivity.class).putExtra("flag", 1),
                        1003);
                break;
            case R.id.rl_cell:
                startActivityForResult(new Intent(this, EditQuActivity.class).putExtra("data", comName),
                        1005);
                break;
            case R.id.rl_area:
                startActivityForResult(new Intent(this, EditAreaActivity.class).putExtra("data", comArea),
                        1006);
                break;
            case R.id.rl_check_version:
                checkUpdate();
                break;

            case R.id.rl_help:
                newActivity(HelpFeedbackActivity.class);
                break;
            // Opens TextActivity with a string resource id as "data" and a bundled HTML asset as
            // "url".
            case R.id.tv_company:
                Intent  intent = new Intent();
                intent.setClass(this,TextActivity.class);
                intent.putExtra("data",R.string.company);
                intent.putExtra("url","file:///android_asset/h_company.html");
                startActivity(intent);
                break;
            case R.id.tv_exit:
                exitDialog();
                break;
            // The popup is dismissed first, so it is already gone when the camera or album screen
            // returns.
            case R.id.tv_camera:
                popupWindow.dismiss();
                getImageFromCamera();
                break;
            case R.id.tv_album:
                popupWindow.dismiss();
                doPickPhotoFromAlbum();
                break;
            case R.id.tv_confirm:
                popupWindow.dismiss();
                break;
            case R.id.top_bg:
                popupWindow.dismiss();
                break;
        }
    }

    private void initPopupWindow() {
        View view = View.inflate(this, R.layout.window_choose_image, null);
        if (popupWindow == null) {
            // Full screen and focusable, so it covers the activity and takes input.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        popupWindow.setFocusable(true);
        // A non-null background drawable is what lets a PopupWindow close on outside touch and
        // back press on older Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Tapping top_bg dismisses the popup through onClick.
        top_bg = view.findViewById(R.id.top_bg);
        top_bg.setOnClickListener(this);
        tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        tv_camera.setOnClickListener(this);
        tv_album = (TextView) view.findViewById(R.id.tv_album);
        tv_album.setOnClickListener(this);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
    }

    /**
     * alertDialog is read right after showdialog, so that call must have created it; its window
     * content is then swapped for the confirm layout.
     */
    private void exitDialog() {
        showdialog(Gravity.CENTER, false);
        alertDialog.getWindow().setContentView(R.layout.dlg_sure);
        TextView tv_content = (TextView) alertDialog.getWindow().findViewById(R.id.tv_content);
        TextView tv_sure = (TextView) alertDialog.getWindow().findViewById(R.id.tv_sure);
        tv_sure.setTextColor(getResources().getColor(R.color.review_gray));
        TextView tv_cancel = (TextView) alertDialog.getWindow().findViewById(R.id.tv_cancel);
        tv_content.setText("是否退出登录?");

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                // clear comes first because it wipes every preference; writing isLogin afterwards
                // leaves the flag explicitly false rather than absent.
                SharedPreferencesUtils.getInstance().clear();
                SharedPreferencesUtils.getInstance().putBoolean("isLogin", false);
                newActivity(MainActivity.class);
                finish();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }

    /**
     * 拍照获取图片
     */
    public void getImageFromCamera() {
        // Needs mounted external storage; otherwise only a toast is shown and no camera is
        // started.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = Environment.getExternalStorageDirectory();
            // The file is named from the current time to the second plus .jpg and placed at the
            // storage root; file, picUrl and fromFile are kept for onActivityResult.
            String path = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            file = new File(dir, path + ".jpg");
            picUrl = file.getAbsolutePath();
            fromFile = Uri.fromFile(file);
            // With EXTRA_OUTPUT the camera writes to fromFile, so result 1001 crops that Uri
            // instead of reading the returned intent.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, fromFile), 1001);
        } else {
            Toast.makeText(this, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 从相册获取图片
     */
    public void doPickPhotoFromAlbum() {
        // Asks for a media rescan first so that recently written images can appear in the picker.
        sdScan();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1002);
    }

    public void sdScan() {
        // Broadcasts ACTION_MEDIA_MOUNTED for the storage root; if sending throws,
        // MediaScannerConnection.scanFile is tried on the same path instead.
        try {
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } catch (Exception e) {
            MediaScannerConnection.scanFile(this, new String[]{"file://" + Environment.getExternalStorageDirectory()}, null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Here data is the result intent, which hides the UserBean field of the same name.
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled camera, album, crop or edit screen leaves
        // everything unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera and album results both go to the crop screen, which comes back with
                // request code 3.
                case 1001:
                    if (fromFile != null) {
                        startPhotoZoom(fromFile);
                    }
                    break;
                case 1002:
                    if (data != null) {
                        startPhotoZoom(data.getData());
                    }
                    break;
                // Crop was started with return-data, so the 150x150 bitmap arrives in the "data"
                // extra. It is saved locally under a timestamp name, previewed, then uploaded by
                // path for the stored userId.
                case 3:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            Bitmap bitmap = (Bitmap) extras.get("data");
                            String path = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                            picUrl = ImageUtils.saveAndgetMyBitmap(path, bitmap);
                            Log.e("file", picUrl);
                            setImg();
                            WebServiceApi.getInstance().updateHead(SharedPreferencesUtils.getInstance().getString("userId"), picUrl, this, this);
                        }
                    }
                    break;
                case 1003:
                    // CityActivity has saved the city; the label shows it.
                    tv_city.setText(SharedPreferencesUtils.getInstance().getString("city"));
                    break;
                // Like the city, the nickname, company name and area are read from the
                // SharedPreferences keys their edit screens write before returning OK.
                case 1004:
                    nickName = SharedPreferencesUtils.getInstance().getString("nickName");
                    tv_name.setText(nickName);
                    break;
                case 1005:
                    comName = SharedPreferencesUtils.getInstance().getString("comName");
                    tv_cell.setText(comName);
                    break;
                case 1006:
                    comArea = SharedPreferencesUtils.getInstance().getString("comArea");
                    tv_area.setText(comArea);
                    break;
            }
        }
    }
    private void setImg() {
        if (picUrl != null) {
            sdv_img.setImageURI(Uri.parse("file://" + picUrl));
        }
    }
    /**
     * Starts the crop action with aspect 1:1 and output 150 by 150 pixels; because return-data is
     * true, the result carries the bitmap itself.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Restores the avatar from the stored headPath, or clears it when none is stored; used to undo
     * the preview after a failed upload.
     */
    private void setPhoto() {
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getInstance().getString("headPath"))) {
            sdv_img.setImageURI(Uri.parse(SharedPreferencesUtils.getInstance().getString("headPath")));
        } else {
            sdv_img.setImageURI(Uri.parse(""));
        }
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // Stores the local file Uri as headPath, so later setPhoto calls show the uploaded image.
        ToastUtil.showToast(this, "上传头像成功", Toast.LENGTH_SHORT);
        SharedPreferencesUtils.getInstance().putString("headPath", "file://" + picUrl);
    }

    @Override
    public void OnFailureData(String error, Integer tag) {
        // Reverts the preview set in onActivityResult; the toast appears only when error is null
        // or empty.
        setPhoto();
        if (TextUtils.isEmpty(error)) {
            ToastUtil.showToast(this, "上传头像失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        // An error also reverts the preview, but without a toast.
        setPhoto();
    }
}
