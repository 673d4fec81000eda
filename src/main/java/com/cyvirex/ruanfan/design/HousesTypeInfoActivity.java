/*
 * Shows one house type's design packages as a zoomable cover image with product labels painted on
 * it, lists the packages for switching, and books the selected package through a form dialog.
 * onCreate asks the web service for the packages and for the style and area lists. OnSuccessData
 * routes each response by its integer tag into packageList, styleList or areaList. initViewplus
 * then paints the chosen package's labels onto its cover and fills labelList, which the touch
 * handler hit-tests when a finger lifts. The field current links the highlighted row, the combo
 * button text, the drawn cover and the package sent in the booking request.
 */
package com.cyvirex.ruanfan.design;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.Combo;
import com.cyvirex.ruanfan.bean.ImageBean;
import com.cyvirex.ruanfan.bean.LabelBean;
import com.cyvirex.ruanfan.bean.MyPackageBean;
import com.cyvirex.ruanfan.bean.Spinner;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.inspiration.SpinnerActivity;
import com.cyvirex.ruanfan.mall.ProductDetailsActivity;
import com.cyvirex.ruanfan.mall.ProductRecyclerAdapter;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.cyvirex.ruanfan.util.ViewHolder;
import com.cyvirex.ruanfan.view.TextViews;
import com.mingle.widget.TextView;
import com.nineoldandroids.animation.Animator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HousesTypeInfoActivity extends BaseActivity implements APICallback.OnResposeListener {

    private View view_bg2;
    private ImageView iv_all;
    private List<String> imagelist = new ArrayList<>();
    private int okNum = -1;
    private PopupWindow Combo_pop;

    private Bitmap bitmap;
    private List<MyPackageBean> packageList = new ArrayList<>();
    private List<LabelBean> labelList = new ArrayList<>();

    private List<Combo> list = new ArrayList<>();
    private ComboAdapter adapter;

    private ProductRecyclerAdapter recyclerAdapter;
    private ListView lv_combo;
    private int current = 0;
    private Dialog yyDialog;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_emall;
    private EditText et_address;
    private EditText et_remarks;
    private String houseTypeId;
    private String houseTypeName;
    private TextView tv_combo;
    private TextView tv_sure_yy;
    private TextViews tv_style;
    private PopupWindow popupWindow;
    private ArrayList<Spinner> styleList = new ArrayList<>();
    private String styleId;
    private boolean isLogin;
    private TextView tv_gz;
    private TextView tv_zpj;
    private TextView tv_right;
    private String id;
    /**
     * matrix is the transform shown on iv_all; savedMatrix snapshots it when a gesture starts, so
     * each move rebuilds from that snapshot instead of stacking increments.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF startPoint = new PointF();
    private PointF middlePoint = new PointF();
    /**
     * Finger distance when the second pointer went down; the base of the pinch ratio stored in
     * scale.
     */
    private float oldDist;
    /**
     * Offset of the last DRAG move from the touch start, reset on each ACTION_DOWN and applied to
     * the stored label points on release.
     */
    private float moveX;
    private float moveY;
    private String userId;
    private Spinner areaSpinner;
    private List<Spinner> areaList = new ArrayList<>();
    /**
     * Pixel size of the label bitmap, set in initViewplus after the cover loads; both stay 0 until
     * then, so hit boxes are only the 50 px slack around each point.
     */
    private int labelWidth;
    private int labelHeight = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int NONE = 0;
    private static final int AREA = 1003;
    /**
     * Ratio of the last pinch to its starting distance, not a running total; a new pinch measures
     * from 1 again because savedMatrix already holds the earlier zoom.
     */
    private float scale = 1;
    /**
     * Gesture state: DRAG after one finger, ZOOM after a second finger at least 10 px away, NONE
     * after any finger but the last lifts.
     */
    private int mode;


    /**
     * Fires three requests at once under one loading dialog; only the package response, or its
     * image load, closes that dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_houses_type_info);
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
        houseTypeId = getIntent().getStringExtra("data");
        houseTypeName = getIntent().getStringExtra("houseType");
        //------数据------
        DialogUtils.show("正在加载...", this);
        WebServiceApi.getInstance().custom(houseTypeId,"", this, this);
        //接口IDS 5是风格列表,4是区域列表
        WebServiceApi.getInstance().classifyList("sort/styleList", 5, this, this);
        WebServiceApi.getInstance().classifyList("sort/afflatusAreaList", 4, this, this);

        initView();
    }

    /**
     * Wires the title, the drag, pinch and tap handler on the cover image, and the package list;
     * the lists stay empty until responses arrive.
     */
    private void initView() {
        initTitleBarWithRight(TextUtils.isEmpty(houseTypeName) ? "户型" : houseTypeName);
        tv_combo = (TextView) findViewById(R.id.tv_combo);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("区域");
        tv_right.setTextColor(getResources().getColor(R.color.tc_title));
        view_bg2 = findViewById(R.id.view_bg);
        iv_all = (ImageView) findViewById(R.id.iv_all);
        iv_all.setOnTouchListener(new View.OnTouchListener() {
            float downx = 0, downy = 0, upx = 0, upy = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                // Masking the action lets ACTION_POINTER_DOWN and ACTION_POINTER_UP match
                // whichever pointer index they carry.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        savedMatrix.set(matrix);
                        startPoint.set(event.getX(), event.getY());
                        mode = DRAG;
                        // A new touch has not moved yet.
                        moveX = 0;
                        moveY = 0;
                        downx = event.getX();
                        downy = event.getY();
                        break;
                    // Zoom only starts when the two fingers are over 10 px apart, which avoids
                    // dividing by a near-zero oldDist later.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(event);
                        if (oldDist > 10f) {
                            savedMatrix.set(matrix);
                            midPoint(middlePoint, event);
                            mode = ZOOM;
                        }
                        break;
                    // A release is both the end of a drag and a possible label tap; the matrix is
                    // left as the last move set it.
                    case MotionEvent.ACTION_UP:
                        upx = event.getX();
                        upy = event.getY();
                        // The hit box follows the last pinch ratio. At scale 2 a 40 px wide label
                        // is treated as 80 px; at scale 1 it is unchanged.
                        int scaledWidth = (int) (labelWidth * scale);// 缩放后的label的宽.
                        int scaledHeight = (int) (labelHeight * scale);// 缩放后的label的高.
                        Log.e("=======", "upx:" + upx + "moveX" + moveX);
                        Log.e("=======", "upy:" + upy + "moveY" + moveY);
                        // Extra margin in pixels on every side of each label's box. With
                        // labelWidth 40 and scale 1, a label at leftPoint 100 accepts upx from 50
                        // to 190.
                        int slack = 50;
                        // Labels are tested in list order and the first hit opens its product, so
                        // overlapping labels resolve to the earlier one.
                        for (int i = 0; i < labelList.size(); i++) {
							LabelBean lb = labelList.get(i);
                            // Each release shifts the stored label positions by this touch's drag
                            // offset before hit testing. The positions are strings, so
                            // Float.valueOf throws NumberFormatException if a point is not
                            // numeric.
                            lb.leftPoint=String.valueOf(Float.valueOf(lb.leftPoint)+moveX);
                            lb.topPoint=String.valueOf(Float.valueOf(lb.topPoint)+moveY);
                                // Because labelList holds the same LabelBean objects as the
                                // package's cover list, the shifted points also change where
                                // initViewplus draws the labels next time.
                                Log.e("=======", "labelWidth: " + labelWidth );
                                Log.e("=======", "upx: " + upx + "====upy:" + upy);

                                Log.e("=======", "scaleXXXX:" +( Float.valueOf(lb.leftPoint) - slack));
                                Log.e("=======", "scaleXXXXdddddd:" + (Float.valueOf(lb.leftPoint) + labelWidth + slack));
                                Log.e("=======", "scaleyyyyyy:" + (Float.valueOf(lb.topPoint) - slack));
                                Log.e("=======", "scaleyyyyyyDDDDDD:" + (Float.valueOf(lb.topPoint) + labelHeight + slack));

                                // The finger position is divided by scale, but the label edges are
                                // not. At scale 2, a lift at upx 300 is compared as 150.
                                if (upx / scale >= Float.valueOf(lb.leftPoint) - slack && upx / scale <= Float.valueOf(lb.leftPoint) + scaledWidth + slack) {
                                    if(upy / scale >= Float.valueOf(lb.topPoint) - slack && upy / scale <= Float.valueOf(lb.topPoint) + scaledHeight + slack) {
                                        newActivity(ProductDetailsActivity.class, labelList.get(i).productId);
                                        break;
                                    }
                            }
                        }
                        // Returning false here skips setImageMatrix, which is fine because no move
                        // happens on release.
                        return false;
                    // Dropping to NONE stops both drag and zoom, so lifting one finger of a pinch
                    // freezes the image until a fresh ACTION_DOWN.
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = NONE;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            //滑动的距离
                            matrix.set(savedMatrix);
                            // Offsets are measured from the touch start, not the last event. A
                            // finger moving from 100 to 130 gives moveX 30 however many moves came
                            // between.
                            moveX = event.getX() - startPoint.x;
                            moveY = event.getY() - startPoint.y;
                            matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                        } else if (mode == ZOOM) {
                            float newDist = spacing(event);
                            if (newDist > 10f) {
                                matrix.set(savedMatrix);
                                // Example: fingers 100 px apart at pointer down and 200 px now
                                // gives scale 2 around middlePoint.
                                scale = newDist / oldDist;
                                //当前缩放值
                                matrix.postScale(scale,scale, middlePoint.x, middlePoint.y);
                            }
                        }
                        break;
                }
                view.setImageMatrix(matrix);
                return true;
            }

            // Euclidean distance between pointers 0 and 1. It is only called for the pointer-down
            // and ZOOM cases, when a second pointer exists.
            private float spacing(MotionEvent event) {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }

            // Writes the average of the first two pointers into the given PointF, avoiding a new
            // object per call.
            private void midPoint(PointF point, MotionEvent event) {
                float x = event.getX(0) + event.getX(1);
                float y = event.getY(0) + event.getY(1);
                point.set(x / 2, y / 2);
            }

        });
        lv_combo = (ListView) findViewById(R.id.lv_combo);
        adapter = new ComboAdapter(this);
        lv_combo.setAdapter(adapter);
        // Created once and reused; showYYDialog sets its content each time it opens.
        yyDialog = new Dialog(this, R.style.MyDialogStyle);
        tv_combo.setOnClickListener(this);
        view_bg2.setOnClickListener(this);
    }

    /**
     * Shows package num (must be a valid index into packageList) with its labels drawn on the
     * cover.
     */
    private void initViewplus(int num) {
        // The label list is filled before the image loads, so a tap during loading hit-tests
        // against the new package's points with the previous label size.
        String path = packageList.get(num).cover.path;
        labelList.clear();
        if (packageList.get(num).cover.labelList != null) {
            labelList.addAll(packageList.get(num).cover.labelList);
        }
        // Loading is asynchronous; the plain cover is shown first and then replaced by a copy with
        // the labels painted on.
        ImageLoader.getInstance().loadImage(path, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                bitmap = loadedImage;
                iv_all.setImageBitmap(bitmap);
                // An RGB_565 copy keeps no alpha, so the painted cover is opaque; labels are drawn
                // over it at their own pixel size with no scaling.
                Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(resultBitmap);//创建一个canvas
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Rect src2 = new Rect(0, 0, width, height);//画图片的区域，x，y定点坐标，x+width，x+height定终点坐标
                Rect dst2 = new Rect(0, 0, width, height);//将bitmap画到canvas
                canvas.drawBitmap(bitmap, src2, dst2, null);//请BITMAP绘制到CANVAS
                // The label's size is stored in labelWidth and labelHeight here so the touch
                // handler's hit boxes match what was painted.
                Bitmap label = drawableToBitmap(getResources().getDrawable(R.mipmap.ic_house_label));//获取图片LABEL
                labelWidth = label.getWidth();
                labelHeight = label.getHeight();
                // Each label's top-left corner comes from the cover's point strings, truncated to
                // int. A point of 120.7 draws from x 120.
                for (int i = 0; i < labelList.size(); i++) {
                    int labelW = label.getWidth();
                    int labelH = label.getHeight();
                    Rect src1 = new Rect(0, 0, labelW, labelH);
                    int leftX = (int) Float.parseFloat(labelList.get(i).leftPoint);
                    int topY = (int) Float.parseFloat(labelList.get(i).topPoint);
                    int rightX = label.getWidth() + (int) Float.parseFloat(labelList.get(i).leftPoint);
                    int bottomY = (int) Float.parseFloat(labelList.get(i).topPoint) + labelH;
                    Rect dst1 = new Rect(leftX, topY, rightX, bottomY);//定位标签的整型
                    canvas.drawBitmap(label, src1, dst1, null);
                    // Only reached when at least one label exists; with none, iv_all keeps the
                    // plain loaded bitmap.
                    iv_all.setImageBitmap(resultBitmap);
                }
                // Closes the loading dialog opened by onCreate or onActivityResult.
                DialogUtils.cancel();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed load only closes the dialog; iv_all keeps whatever it showed before.
                DialogUtils.cancel();
            }
        });
    }

    /**
     * Places a view at (x, y) inside a FrameLayout by left and top margins, keeping its content
     * size.
     */
    public void setLayout(View view, int x, int y) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(x, y, 0, 0);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Handles the area button, the combo button and the dim background behind the package list.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_right:
                //点击选择区域
                Intent intent = new Intent(this, SpinnerActivity.class);
                // SpinnerActivity gets the request code and the area list; its result returns
                // through onActivityResult with the same code.
                intent.putExtra("code", AREA);
                intent.putExtra("data", (Serializable) areaList);
                startActivityForResult(intent, AREA);
                overridePendingTransition(R.anim.in_from_right, R.anim.alpha_exit);
                break;
            case R.id.tv_combo:
                // The first tap opens the list; a tap while it is open starts booking, or asks for
                // login.
                if (lv_combo.getVisibility() == View.VISIBLE) {
                    if (isLogin) {
                        hideLL();
                        showYYDialog();
                    } else {
                        showLoginDialog();
                    }
                } else {
                    view_bg2.setVisibility(View.VISIBLE);
                    showLL();
                }
                // The reset text is only visible while packageList is empty.
                tv_combo.setText(getResources().getString(R.string.yuyue_combo));
                // Overwrites the text set just above once a package has loaded.
                if (packageList.size() > 0) {
                    tv_combo.setText("预约套餐" + packageList.get(current).name);
                }
                break;
            // The dim background view is only visible while the list is open, so a tap on it
            // closes the list.
            case R.id.view_bg:
                if (view_bg2.getVisibility() == View.VISIBLE) {
                    hideLL();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A login made from the login prompt counts on return.
        userId = SharedPreferencesUtils.getInstance().getString("userId");
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change nothing.
        if (resultCode == RESULT_OK) {
            // Only the area picker is handled; a non-null result intent is assumed when the result
            // is OK.
            switch (requestCode) {
                case AREA:
                    //从选择区域页面返回
                    areaSpinner = (Spinner) data.getSerializableExtra("data");
                    // An empty id, as carried by the appended "all" entry, asks for the packages
                    // as onCreate did with no area.
                    String areaId = data.getStringExtra("id");
                    DialogUtils.show("正在加载...", this);
                    // The reply comes back to OnSuccessData, which replaces the packages and
                    // redraws the first one.
                    WebServiceApi.getInstance().custom(houseTypeId,areaId, this, this);

                    break;
            }
        }
    }

    /**
     * Lists packageList with a name and price label and a horizontal strip of the package's
     * product covers, highlighting the row at current.
     */
    class ComboAdapter extends BaseAdapter {
        Context mContext;

        public ComboAdapter(Context mContext) {
            this.mContext = mContext;

        }

        @Override
        public int getCount() {
            return packageList.size();
        }

        /**
         * Returns the position itself rather than a package; callers must index packageList
         * themselves.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Views are reused through convertView, so each call resets the text, the strip adapter,
         * the click handler and the colours for its position.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = View.inflate(HousesTypeInfoActivity.this, R.layout.item_combolist, null);
            }
            final LinearLayout ll_combo = ViewHolder.get(convertView, R.id.ll_combo);
            final TextView tv_combo_type = ViewHolder.get(convertView, R.id.tv_combo_type);
            // The price goes on a second line after a ¥ sign; textbig2small then shrinks
            // everything from index 3 on.
            String tc = packageList.get(position).name + "\n￥" + packageList.get(position).price;
            textbig2small(tc, tv_combo_type, 3);
            final RecyclerView recycler_pro = ViewHolder.get(convertView, R.id.recycler_pro);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HousesTypeInfoActivity.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_pro.setLayoutManager(linearLayoutManager);
            // Each row shows its own package's products, and a tap opens one of them.
            final List<LabelBean> rowLabels = packageList.get(position).cover.labelList;
            // The cover's labelList must not be null for any package, as every row reads its size
            // here.
            List<ImageBean> rowProducts = new ArrayList<>();
            for (int i = 0; i < rowLabels.size(); i++) {
                ImageBean data = new ImageBean();
                data.path = rowLabels.get(i).productCover;
                rowProducts.add(data);
            }
            // The field keeps only the adapter made for the row built last; each strip uses its
            // own local list.
            recyclerAdapter = new ProductRecyclerAdapter(mContext, new RecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    startActivity(new Intent(HousesTypeInfoActivity.this, ProductDetailsActivity.class).putExtra("data", rowLabels.get(postion).productId));
                }
            }, 1, rowProducts);
            recycler_pro.setAdapter(recyclerAdapter);
            // A tap makes this row current, redraws the cover with its labels, and refreshes the
            // list so the highlight moves.
            ll_combo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    current = position;
                    tv_combo.setText("预约套餐" + packageList.get(current).name);
                    initViewplus(position);
                    ComboAdapter.this.notifyDataSetChanged();
                }
            });
            // Both branches set the background and text colour, because a recycled view may keep
            // the other row's look.
            if (current == position) {
                ll_combo.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_combo_bule));
                tv_combo_type.setTextColor(getResources().getColor(R.color.white));
            } else {
                ll_combo.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_combo_white));
                tv_combo_type.setTextColor(getResources().getColor(R.color.combo_text));
            }
            return convertView;
        }
    }

    /**
     * Slides the list out; the background hides and the button text changes at once, and the list
     * is only marked gone at the end.
     */
    private void hideLL() {
        YoYo.with(Techniques.SlideOutDown).duration(500).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lv_combo.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                view_bg2.setVisibility(View.GONE);
                tv_combo.setText(getResources().getString(R.string.change_combo));

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(lv_combo);

    }

    /**
     * The list must be visible before the slide-in animation plays on it.
     */
    private void showLL() {
        lv_combo.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInUp).duration(500).playOn(lv_combo);
    }

    /**
     * Setting the content view on every opening gives fresh, empty fields, so they are looked up
     * and wired again here.
     */
    private void showYYDialog() {
        yyDialog.show();
        yyDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        yyDialog.getWindow().setContentView(R.layout.dialog_design_yy);
        yyDialog.setCanceledOnTouchOutside(true);
        et_name = (EditText) yyDialog.getWindow().findViewById(R.id.et_name);
        et_phone = (EditText) yyDialog.getWindow().findViewById(R.id.et_phone);
        et_emall = (EditText) yyDialog.getWindow().findViewById(R.id.et_emall);
        et_address = (EditText) yyDialog.getWindow().findViewById(R.id.et_address);
        et_remarks = (EditText) yyDialog.getWindow().findViewById(R.id.et_remarks);
        tv_sure_yy = (TextView) yyDialog.getWindow().findViewById(R.id.tv_sure_yy);
        tv_style = (TextViews) yyDialog.getWindow().findViewById(R.id.tv_style);
        // Submit stays disabled until the watcher accepts the name, phone and email.
        tv_sure_yy.setEnabled(false);
        et_name.addTextChangedListener(watcher);
        et_phone.addTextChangedListener(watcher);
        et_emall.addTextChangedListener(watcher);
        tv_sure_yy.setTextColor(getResources().getColor(R.color.white));
        tv_sure_yy.setText(getResources().getString(R.string.sure_yuyue));
        tv_sure_yy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A style must also be picked. styleId is a field, so a style chosen in an earlier
                // opening still counts, though tv_style shows the layout's text again.
                if (!TextUtils.isEmpty(styleId)) {
                    DialogUtils.show("", HousesTypeInfoActivity.this);
                    // The package sent is the one at current, so the highlighted row and the
                    // request stay in step. The reply arrives under tag 3.
                    WebServiceApi.getInstance().reserve(userId, "2", packageList.get(current).id,houseTypeName,
                            et_name.getText().toString().trim(),
                            et_phone.getText().toString().trim(),
                            et_emall.getText().toString().trim(), styleId, et_address.getText().toString(),
                            null, et_remarks.getText().toString().trim(), HousesTypeInfoActivity.this, HousesTypeInfoActivity.this);
                } else {
                    ToastUtil.showToast(HousesTypeInfoActivity.this, "请选择风格!", Toast.LENGTH_SHORT);
                }
            }
        });
        tv_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initpopupwindow(v,0,0);
            }
        });
        // Any dismissal, whether by success, error or outside tap, resets the combo button's text.
        yyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                tv_combo.setText(getResources().getString(R.string.change_combo));
            }
        });

    }

    /**
     * Shared by the three fields; every edit checks all of them again, so clearing one disables
     * submit at once.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The phone must be exactly 11 digits, starting with 1 then one of 3, 4, 5, 7 or 8.
            // The email check allows surrounding spaces, a word-character local part and a dotted
            // domain ending in letters.
            if (!TextUtils.isEmpty(et_name.getText().toString()) && !TextUtils.isEmpty(et_phone.getText().toString()) && !TextUtils.isEmpty(et_emall.getText().toString())
                    && et_phone.getText().toString().matches("^(1([34578][0-9]))\\d{8}$")
                    && et_emall.getText().toString().matches("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$")) {
                tv_sure_yy.setEnabled(true);
                tv_sure_yy.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button));
            } else {
                tv_sure_yy.setEnabled(false);
                tv_sure_yy.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuyue_gray_bg));
            }
        }
    };

    /**
     * Shows the style list as a dropdown under v, offset by x and y.
     */
    private void initpopupwindow(View v, int x, int y) {
        View popview = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        // A new window is built only when none exists. The dismiss listener clears the field, so
        // the next opening starts with a freshly inflated view.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popupWindow.setFocusable(true);
        // Giving the window a background is what lets the outside-touch and back-key dismissal
        // take effect.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAsDropDown(v, x, y);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
            }
        });
        ListView listView = (ListView) popview.findViewById(R.id.lv_sort);
        listView.setAdapter(new SpinnerAdapter2(HousesTypeInfoActivity.this, styleList));
        // Picking a style stores its id for the booking request and closes the dropdown, which
        // clears popupWindow.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                tv_style.setText(styleList.get(i).name);
                styleId = styleList.get(i).id;
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Shrinks the text from index num to the end to 80% size. With the name "AB", the string
     * "AB\n¥120" keeps the name full size. With a longer name, its tail shrinks too. num above the
     * length makes setSpan throw.
     */
    private void textbig2small(String string, android.widget.TextView textView, int num) {
        SpannableString spanString = new SpannableString(string);
        spanString.setSpan(new RelativeSizeSpan(0.8f), num, spanString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spanString);
    }

    /**
     * Dispatches responses by tag. The handler for tag 1 reads the custom package info; tag 3 is
     * the booking; 4 and 5 are the area and style lists.
     */
    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        switch (tag) {
            case 1:
                // An empty package list keeps the earlier packages. Only when there are none at
                // all is the dialog closed here instead of after the image load.
                if (apiResponse.data.customInfo.packageList.size() > 0) {
                    packageList.clear();
                    packageList.addAll(apiResponse.data.customInfo.packageList);
                    // the first package is the one shown
                    current = 0;
                }
                if (packageList.size() > 0) {
                    initViewplus(0);
                } else {
                    DialogUtils.cancel();
                }
                adapter.notifyDataSetChanged();
                break;
            // Success closes the loading dialog and the form; the form's dismiss listener resets
            // the combo text.
            case 3:
                DialogUtils.cancel();
                ToastUtil.showToast(this, "恭喜你，预约成功!", Toast.LENGTH_SHORT);
                yyDialog.dismiss();
                break;
            case 4:
                if (apiResponse.data.list.size() > 0) {
                    areaList.clear();
                    areaList.addAll(apiResponse.data.list);
                    // The "all" entry goes last and its empty id asks for packages with no area,
                    // as onCreate does. It is only added when the server sent areas.
                    Spinner spi = new Spinner();
                    spi.name="全部";
                    spi.id="";
                    areaList.add(spi);
                }
                break;
            // Unlike areas, any non-null style list replaces the old one, even an empty one.
            case 5:
                if (apiResponse.data.list!=null){
                    styleList.clear();
                    styleList.addAll(apiResponse.data.list);
                }
                break;
        }
    }

    @Override
    public void OnFailureData(String error, Integer tag) {
    }

    /**
     * Only the booking request's error is handled, by closing the form.
     */
    @Override
    public void OnErrorData(String code, Integer tag) {
        if(tag==3){
            yyDialog.dismiss();
        }
    }

    /**
     * Renders a drawable at its intrinsic size into a new bitmap. It keeps alpha unless the
     * drawable reports itself opaque. A drawable with no intrinsic size, such as one reporting -1,
     * makes createBitmap throw.
     */
    Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();// 取drawable的长宽
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);// 取drawable的颜色格式
        Canvas canvas = new Canvas(bitmap);// 建立对应bitmap的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);// 把drawable内容画到画布中
        return bitmap;
    }
}
