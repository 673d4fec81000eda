/*
 * Order confirmation screen that shows the items passed in by intent and lets the user pick an
 * address, a coupon, a points deduction and a payment method before submitting and paying. Price
 * state is shared: sumPrice comes from the intent, and setRealPrice subtracts couponPrice and
 * integralPrice to get realPrice, which the dialogs and confirmOrder use. The server replies
 * through OnSuccessData, told apart by tag: 1 is the points balance requested in onCreate, 2 is
 * the order confirmation, and 3 is the WeChat signing. Payment results return through the launch
 * extra "isSuccess", onNewIntent, or the "ruanfan" broadcast while resumed, and each opens the
 * state dialog. The address, coupon and payment-type screens report back through onActivityResult.
 */
package com.cyvirex.ruanfan.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.AddressBean;
import com.cyvirex.ruanfan.bean.OrderInfo;
import com.cyvirex.ruanfan.bean.WxPayBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.personnal.PersonalActivity;
import com.cyvirex.ruanfan.util.AlipayUtils;
import com.cyvirex.ruanfan.util.DateUtils;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.cyvirex.ruanfan.util.WxPayUtils;
import com.cyvirex.ruanfan.view.NoScrollListView;
import com.cyvirex.ruanfan.view.photoview.log.Logs;
import com.mingle.widget.CheckBox;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing TextWatcher lets et_integral report each edit straight to onTextChanged.
 */
public class CreateOrderActivity extends BaseActivity implements APICallback.OnResposeListener, TextWatcher {
    private TextView tvAddrName, tvAddrPhone, tvAddress, tvProDesc, tvAllPrice, tvPay;//收货人信息：姓名,电话,地址
    private TextView tv_no_score,tv_integral,tv_coupon_money;//积分抵现，无可使用积分提醒，优惠券金额
    private RelativeLayout rl_coupon;//选择优惠券
    private LinearLayout ll_addr;//地址
    private EditText et_integral,etMessage;//积分使用， 订单留言
    private NoScrollListView listview;//套餐商品list
    private AddressBean addressBean;
    private CheckBox rb_integral;//积分抵现
    private PackageProAdapter packageProAdapter;
    /**
     * Request codes that onActivityResult uses to tell which sub-screen returned.
     */
    private final int ADDR=1001,COUPON=1003,PAY=1004;
    private String type,packageId;
    /**
     * realPrice is only recomputed in setRealPrice, so any change to couponPrice or integralPrice
     * must be followed by that call.
     */
    private double sumPrice,realPrice;//订单总价，实际支付价格(减去积分和优惠券)
    private double couponPrice,integralPrice;//优惠券金额、积分抵现金额
    /**
     * payType holds "1" for Alipay, "2" for WeChat or "3" for offline; score is the points balance
     * from tag 1; deductScore is the points entered, and it is null when none are used.
     */
    private String payType,score,orderNum,couponIds,message,deductScore;//支付方式，可使用积分，商户订单号，优惠券id,订单留言
    /**
     * Read once when the activity object is built, not on each request.
     */
    String userId = SharedPreferencesUtils.getInstance().getString("userId");
    private TextView tv_sure, tv_dlg_desc, tv_dlg_coupon, tv_dlg_paystyle, tv_pay_money, tv_dlg_integral, tv_dlg_price;
    private List<OrderInfo> orderInfoList = new ArrayList<>();//商品集合
    /**
     * Formats with two decimals, so 12.5 becomes "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");//格式化为小数点两位
    private WxPayBean payInfo;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Here and in the broadcast receiver, "0" means payment success and "1" means failure; any
        // other value is ignored.
        String isSuccess = intent.getStringExtra("isSuccess");
        if ("0".equals(isSuccess)) {//支付成功
            showPayStateDialog(true, 1);
        } else if ("1".equals(isSuccess)) {//支付失败
            showPayStateDialog(false, 1);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_create_order);
        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Without this extra the list stays empty, so the item count shows 0.
        if (getIntent().getSerializableExtra("orderInfoList")!=null){
            orderInfoList=(List<OrderInfo>) getIntent().getSerializableExtra("orderInfoList");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))){
            type = getIntent().getStringExtra("type");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("price"))) {// 单品，套餐的价格
            // The price extra must be numeric text, because Double.valueOf throws on anything
            // else.
            sumPrice=Double.valueOf(getIntent().getStringExtra("price"));
        }
        packageId=getIntent().getStringExtra("packageId");// 套餐的id
        realPrice=sumPrice;//默认实际付款价格为订单总价
        // The balance arrives as tag 1 in OnSuccessData and decides whether the points option is
        // shown.
        WebServiceApi.getInstance().score(userId, this, this);//获取可使用积分
        //支付页返回
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isSuccess"))){
            String isSuccess=getIntent().getStringExtra("isSuccess");
            // The launch extra uses "true" and "false", not the "0" and "1" codes of the other two
            // result paths.
            if ("true".equals(isSuccess)) {
                showPayStateDialog(true, 1);
            } else if ("false".equals(isSuccess)) {
                showPayStateDialog(false, 1);
            }
        }
        assignViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause must stay paired; broadcasts sent
        // while paused are not received.
        IntentFilter intentFilter = new IntentFilter("ruanfan");
        registerReceiver(mResultReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mResultReceiver);
    }

    public BroadcastReceiver mResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String isSuccess = intent.getStringExtra("isSuccess");
            if ("0".equals(isSuccess)) {//支付成功
                showPayStateDialog(true, 1);
            } else if ("1".equals(isSuccess)) {//支付失败
                showPayStateDialog(false, 1);
            }
        }
    };


    /**
     * 初始化控件，显示商品列表和订单总价
     */
    private void assignViews() {
        initTitleBar(getResources().getString(R.string.create_order));
        tvAddrName = (TextView) findViewById(R.id.tv_addr_name);
        tvAddrPhone = (TextView) findViewById(R.id.tv_addr_phone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        rb_integral = (CheckBox) findViewById(R.id.rb_integral);
        et_integral = (EditText) findViewById(R.id.et_integral);
        tv_coupon_money = (TextView) findViewById(R.id.tv_coupon_money);
        rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
        etMessage = (EditText) findViewById(R.id.et_message);
        // The box is still empty at setup; the real message is re-read when the order is
        // confirmed.
        message = etMessage.getText().toString().trim();//留言
        tvProDesc = (TextView) findViewById(R.id.tv_pro_desc);
        // For example, 3 items priced at 59.9 give "共3件商品，¥59.90".
        tvProDesc.setText("共" + orderInfoList.size() + "件商品，¥" + df.format(sumPrice));
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        tvAllPrice = (TextView) findViewById(R.id.tv_all_price);
        tvAllPrice.setText(String.valueOf(df.format(sumPrice)));
        tvPay = (TextView) findViewById(R.id.tv_pay);//提交订单
        ll_addr = (LinearLayout) findViewById(R.id.ll_addr);
        listview = (NoScrollListView) findViewById(R.id.listview);
        packageProAdapter = new PackageProAdapter(this, orderInfoList);
        listview.setAdapter(packageProAdapter);
        ll_addr.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        rl_coupon.setOnClickListener(this);
        // Ticking clears the field, which fires onTextChanged with empty text and resets the
        // deduction. Unticking zeroes the points amount and deductScore and recomputes the price.
        rb_integral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                et_integral.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (!et_integral.getText().toString().trim().equals("")) {
                    integralPrice = Integer.parseInt(et_integral.getText().toString().trim()) / 100;
                }
                tv_integral.setText(isChecked ? String.valueOf(df.format(integralPrice)) : "-0.00");
                if (isChecked) {//清空输入框
                    // setText(null) runs the TextWatcher, so the empty-text branch of
                    // onTextChanged also runs here.
                    et_integral.setText(null);
                } else {
                    integralPrice = 0;
                    deductScore = null;
                    setRealPrice();
                }

            }
        });
        et_integral.addTextChangedListener(this);
        tv_no_score = (TextView) findViewById(R.id.tv_no_score);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The confirm button in the pay dialog requires a payment type. The dialog is
            // cancelled as soon as the request is sent, and the response arrives later as tag 2.
            case R.id.tv_sure:
                if (TextUtils.isEmpty(payType)) {
                    ToastUtil.showToast(this, "请选择您的支付方式", Toast.LENGTH_SHORT);
                } else {
                    message = etMessage.getText().toString().trim();//留言
                    Logs.i("确认付款：" + userId + "," + couponIds + "," + type + "," + packageId + "," + payType + "," + deductScore + ","
                            + addressBean.name + "," + addressBean.mobile + "," + addressBean.address + "," + String.valueOf(sumPrice) + ","
                            + String.valueOf(realPrice) + "," + message);
                    if (orderInfoList != null && orderInfoList.size() > 0) {
                        for (OrderInfo orderInfo : orderInfoList) {
                            Logs.i("当前订单列表数据：" + orderInfo.toString());
                        }
                    }
                    // addressBean is non-null here, because the pay dialog only opens once an
                    // address has been chosen. The total is sent unformatted and the amount to pay
                    // as two-decimal text.
                    WebServiceApi.getInstance().confirmOrder(userId, couponIds, type, packageId, payType, deductScore, addressBean.name, addressBean.mobile,
                            addressBean.address, String.valueOf(sumPrice), df.format(realPrice), message, orderInfoList, this, this);
                    alertDialog.cancel();
                }
                break;
            case R.id.ll_addr://选择地址
                Intent intent = new Intent(this, MyAddressActivity.class);
                startActivityForResult(intent, ADDR);
                break;
            case R.id.rl_coupon://选择优惠券
                Intent couponIntent = new Intent(this, CouponActivity.class);
                // The coupon screen gets the order total as a string extra named "price".
                couponIntent.putExtra("price", String.valueOf(sumPrice));
                startActivityForResult(couponIntent, COUPON);
                break;

            case R.id.tv_pay://提交订单
                // The pay dialog is blocked until an address has come back from MyAddressActivity.
                if (addressBean == null) {
                    ToastUtil.showToast(this, "请您正确填写收货人,电话和地址!", Toast.LENGTH_SHORT);
                } else {
                    showPayDialog();
                }
                break;
            case R.id.tv_dlg_paystyle://选择支付方式
                startActivityForResult(new Intent(this, PayStyleActivity.class), PAY);
                break;

            case R.id.tv_back_order://返回我的，dlg
                newActivity(PersonalActivity.class, 3);
                break;
            case R.id.iv_state://dlg
                alertDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 弹出支付dialog
     */
    private void showPayDialog() {
        // showdialog from the base class prepares alertDialog, and its content is then replaced
        // with the pay layout.
        showdialog(Gravity.BOTTOM, false);
        alertDialog.getWindow().setContentView(R.layout.dlg_pay);
        tv_dlg_desc = (TextView) alertDialog.getWindow().findViewById(R.id.tv_dlg_desc);
        tv_dlg_desc.setText("共" + orderInfoList.size() + "件商品,¥" + df.format(sumPrice));
        tv_dlg_integral = (TextView) alertDialog.getWindow().findViewById(R.id.tv_dlg_integral);
        tv_dlg_integral.setText("-" + df.format(integralPrice));
        tv_dlg_price = (TextView) alertDialog.getWindow().findViewById(R.id.tv_dlg_price);
        // Shows the combined discount; a coupon of 10 and points worth 5 display as "-15.00".
        tv_dlg_price.setText("-" + df.format(couponPrice + integralPrice));
        tv_pay_money = (TextView) alertDialog.getWindow().findViewById(R.id.tv_pay_money);
        tv_pay_money.setText(String.valueOf(df.format(realPrice)));
        tv_sure = (TextView) alertDialog.getWindow().findViewById(R.id.tv_sure);
        tv_dlg_coupon = (TextView) alertDialog.getWindow().findViewById(R.id.tv_dlg_coupon);
        tv_dlg_coupon.setText("优惠¥ " + df.format(couponPrice));
        tv_dlg_paystyle = (TextView) alertDialog.getWindow().findViewById(R.id.tv_dlg_paystyle);
        // The field is kept so the PAY result can write the chosen method back into this dialog.
        tv_dlg_paystyle.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    /**
     * 弹出支付/订单提交 状态dialog  flag:1支付；2订单提交
     */
    private void showPayStateDialog(boolean isSuccess, int flag) {
        // flag 1 reports a payment and flag 2 an order submission. On failure the icon and button
        // background change; on success the layout's defaults stay.
        showdialog(Gravity.CENTER, false);
        alertDialog.getWindow().setContentView(R.layout.dlg_payed);
        ImageView iv_state = (ImageView) alertDialog.getWindow().findViewById(R.id.iv_state);
        TextView tv_back_order = (TextView) alertDialog.getWindow().findViewById(R.id.tv_back_order);
        tv_back_order.setOnClickListener(this);
        TextView tv_order_num = (TextView) alertDialog.getWindow().findViewById(R.id.tv_order_num);
        tv_order_num.setText("订单号:" + orderNum);
        TextView tv_order_price = (TextView) alertDialog.getWindow().findViewById(R.id.tv_order_price);
        tv_order_price.setText("¥" + df.format(realPrice));
        TextView tv_order_date = (TextView) alertDialog.getWindow().findViewById(R.id.tv_order_date);
        tv_order_date.setText(DateUtils.getFullDate());
        // This local shadows the tv_sure field of the pay dialog and refers to the state button of
        // this layout.
        TextView tv_sure = (TextView) alertDialog.getWindow().findViewById(R.id.tv_state);
        iv_state.setOnClickListener(this);
        if (1 == flag) {//支付
            if (!isSuccess) {//失败
                iv_state.setImageResource(R.mipmap.ic_pay_fail);
                tv_sure.setBackgroundResource(R.drawable.bg_rectangle_grey_corners);
                tv_sure.setText("付款失败");
            } else {//成功
                tv_sure.setText("付款成功");
            }
        }
        if (2 == flag) {//提交订单
            if (!isSuccess) {//失败
                iv_state.setImageResource(R.mipmap.ic_pay_fail);
                tv_sure.setBackgroundResource(R.drawable.bg_rectangle_grey_corners);
                tv_sure.setText("提交订单失败");
            } else {//成功
                tv_sure.setText("提交订单成功");
            }
        }
        // The state button leaves this screen and closes the dialog.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateOrderActivity.this.onBackPressed();
                alertDialog.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled sub-screens change nothing; an OK result is expected to carry its data intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADDR:
                    addressBean = (AddressBean) data.getSerializableExtra("data");
                    tvAddrName.setText("收货人：" + addressBean.name);
                    tvAddrPhone.setText("联系电话：" + addressBean.mobile);
                    tvAddress.setText("收货地址：" + addressBean.address);
                    break;
                case PAY:
                    // Maps the returned label to its code. An unknown label leaves payType as it
                    // was but still shows the text.
                    String payTypeString = data.getStringExtra("data");
                    if ("支付宝支付".equals(payTypeString)) {
                        payType = "1";
                    } else if ("微信支付".equals(payTypeString)) {
                        payType = "2";
                    } else if ("线下支付".equals(payTypeString)) {
                        payType = "3";
                    }
                    tv_dlg_paystyle.setText(payTypeString);
                    break;
                case COUPON:
                    // The coupon value is read as an int, so only whole amounts arrive, and it
                    // defaults to 0. Points already entered are not re-checked here.
                    couponPrice = data.getIntExtra("couponPrice", 0);
                    tv_coupon_money.setText("" + df.format(couponPrice));
                    couponIds = data.getStringExtra("couponIds");
                    setRealPrice();
                    break;
            }
        }
    }

    @Override
    public void OnFailureData(String error, Integer tag) {

    }

    /**
     * @param apiResponse
     * @param tag         1:查询可用积分  2:确认提交订单   3:微信订单提交，获取签名
     */
    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // A balance of "0" shows the no-points hint; otherwise the box label converts at 100
        // points per yuan, so "250" reads 可使用250积分抵扣2.50元. A null score changes nothing.
        if (1 == tag) {//1:查询可用积分
            if (apiResponse.data.score != null) {
                score = apiResponse.data.score;
                if ("0".equals(score)) {//无可使用积分，设置文字提醒
                    tv_no_score.setVisibility(View.VISIBLE);
                } else {//设置可使用积分，设置勾选
                    rb_integral.setText("可使用" + score + "积分抵扣" + df.format(Integer.parseInt(score) / 100.0) + "元");
                    rb_integral.setVisibility(View.VISIBLE);
                }
            }
        } else if (2 == tag) {//2:确认提交订单
            // Kept so the state dialog can show the order number.
            orderNum = apiResponse.data.orderInfo.orderNum;
            if ("1".equals(payType)) {//支付宝支付
                // A real price of zero or less, for example when coupon and points cover the
                // total, skips the payment SDK and shows success at once.
                if (realPrice<=0){
                    //直接成功显示
                    showPayStateDialog(true, 1);
                }else {
                    AlipayUtils.paySDK("http://203.0.113.10/ruanfan/api/pay/aliPayCallBack", CreateOrderActivity.this, orderNum, "摩范商品","摩范商品" , df.format(realPrice), 0);
                }
            } else if ("2".equals(payType)) {//微信支付
                if (realPrice<=0){
                    //直接成功显示
                    showPayStateDialog(true, 1);
                }else {
                    // Asks for a signed payment; the answer comes back as tag 3.
                    WebServiceApi.getInstance().WXpay(orderNum, this, this);
                    SharedPreferencesUtils.getInstance().putString("payPage", "2");//2：创建订单微信支付中
                }
            } else if ("3".equals(payType)) {//线下支付
                // Offline payment has no online step, so the submitted-order success dialog is
                // shown.
                showPayStateDialog(true, 2);
            }
            // Cleared after every confirmation, so the next confirm requires choosing a method
            // again.
            payType=null;
        }else if (3 == tag){//3:微信支付
            // The WeChat result comes back later through onNewIntent or the broadcast.
            if (apiResponse.data.payInfo!=null) {
                payInfo = apiResponse.data.payInfo;
                WxPayUtils.pay(payInfo, this);
            }
        }
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        // Only a failed WeChat signing shows a failure dialog; other error codes and all failures
        // are ignored.
        if (3 == tag) {
            showPayStateDialog(false, 1);
        }
    }


    /**
     * 在文本框中输入积分时，计算相应的积分抵现金额，实际价格
     */
    @Override
    public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
        // Example with a balance of 500, a total of 20 and a coupon of 5. Entering 600 exceeds the
        // balance, and 1600 is worth 16, which is more than the 15 still due; both are rejected
        // and the field is cleared, which runs the empty branch. Entering 1200 sets the points
        // amount to 12.00 and the real price to 3.00.
        if (!TextUtils.isEmpty(cs)) {
            int integral = Integer.parseInt(cs.toString());
            Log.e("integral", "" + integral);
            // Until the balance has arrived from tag 1, input changes nothing.
            if (!TextUtils.isEmpty(score)) {
                int score1 = Integer.parseInt(score);
                Log.e("score", score);
                if (integral > score1) {//超出系统所有额度，为0
                    ToastUtil.showToast(this, "您没有这么多积分哦", Toast.LENGTH_SHORT);
                    integralPrice = 0.0;
                    et_integral.setText(null);
                } else if (integral / 100.0 - (sumPrice - couponPrice) > 0) {//超出总价-优惠券，为0
                    ToastUtil.showToast(this, "您不需要使用这么多积分哦", Toast.LENGTH_SHORT);
                    integralPrice = 0.0;
                    et_integral.setText(null);
                } else {
                    deductScore = cs.toString();
                    integralPrice = (integral / 100.0);
                    tv_integral.setText("-" + df.format(integralPrice));
                    setRealPrice();
                }
            }
        } else {
            // An empty field, whether typed or set by code, removes the deduction and restores the
            // price.
            deductScore = null;
            integralPrice = 0.0;
            tv_integral.setText("-0.00");
            setRealPrice();
        }

    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    /**
     * Called after each coupon or points change. For example, 59.90 minus a 10 coupon minus 5 in
     * points gives 44.90.
     */
    private void setRealPrice() {
        realPrice = sumPrice - couponPrice - integralPrice;
        tvAllPrice.setText(String.valueOf(df.format(realPrice)));
    }

}
