/*
 * Renders a list of orders. Each row shows the order number, a nested non-scrolling list of its
 * items through OrderProAdapter, a status label, and an action button whose text and effect depend
 * on the order's status string. A tap on the action dispatches by status: it starts payment
 * through WebServiceApi.WXpay and then the helper matching payType, opens the confirm-receipt
 * dialog, or opens OrderCommentActivity. The dialogs use the alertDialog held by the hosting
 * BaseActivity, so context must be a BaseActivity. A confirmed receipt updates the server first,
 * then moves the order to status 3 locally and redraws.
 */
package com.cyvirex.ruanfan.personnal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.OrdersList;
import com.cyvirex.ruanfan.bean.WxPayBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.AlipayUtils;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.cyvirex.ruanfan.util.ViewHolder;
import com.cyvirex.ruanfan.util.WxPayUtils;
import com.cyvirex.ruanfan.view.NoScrollListView;
import com.cyvirex.ruanfan.view.photoview.log.Logs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list, so the caller and the adapter share
     * the same rows.
     */
    private List<OrdersList> orders = new ArrayList<>();
    /**
     * Holds the item list of whichever order was bound most recently.
     */
    private List<OrdersList.OrderInfo> orderInfoList = new ArrayList<>();
    private Context context;
    private Dialog alertDialog;

    public OrderAdapter(Context context, List<OrdersList> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public OrdersList getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the fields below are set on each bind rather than only when a row
        // is inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lv_item_order, null);
        }
        final OrdersList ordersList = orders.get(position);
        TextView tv_order_num = ViewHolder.get(convertView, R.id.tv_order_num);
        tv_order_num.setText("订单号: " + ordersList.orderNum);
        NoScrollListView listview = ViewHolder.get(convertView, R.id.listview);
        // The nested item list is bound only when the order carries one.
        if (ordersList.orderInfoList != null) {
            orderInfoList = ordersList.orderInfoList;
            listview.setAdapter(new OrderProAdapter(context, orderInfoList, ordersList.type));
            Logs.i("ordersList.payType=" + ordersList.payType);
        }

        TextView tv_state = ViewHolder.get(convertView, R.id.tv_state);
        TextView tv_action = ViewHolder.get(convertView, R.id.tv_action);
        View view_bottom = ViewHolder.get(convertView, R.id.view_bottom);
        // Only the last row shows the bottom spacer. With 5 orders, only position 4 does.
        view_bottom.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);

        // Status 0 labels the action as offline payment when payType is 3 and as confirm payment
        // otherwise. Statuses 1 and 4 hide the action, status 2 offers confirm receipt, and status
        // 3 offers writing a comment.
        switch (ordersList.status) {
            case "0":
                if ("3".equals(ordersList.payType)) {
                    tv_action.setText("线下付款");
                } else {
                    tv_action.setText("确认付款");
                }
                tv_state.setText("状态：待付款");
                tv_action.setVisibility(View.VISIBLE);
                break;
            case "1":
                tv_state.setText("状态：待发货");
                tv_action.setVisibility(View.GONE);
                break;
            case "2":
                tv_state.setText("状态：待确认");
                tv_action.setText("确认收货");
                tv_action.setVisibility(View.VISIBLE);
                break;
            case "3":
                tv_state.setText("状态：待评价");
                tv_action.setText("发表评论");
                tv_action.setVisibility(View.VISIBLE);
                break;
            case "4":
                tv_state.setText("状态：已完成");
                tv_action.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // A new listener is set on each bind so that a recycled button acts on the order now bound
        // here, captured as ordersList and position.
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (ordersList.status) {
                    case "0":
                        // Offline payment has no step in the app, so the tap only shows a toast
                        // asking the user to wait for the seller.
                        if ("3".equals(ordersList.payType)) {
                            ToastUtil.showToast(context, "等待商家确认", Toast.LENGTH_LONG);
                        } else {
                            // The order number, pay type and price are copied into finals so the
                            // asynchronous callback uses this order's values.
                            final String orderNum = orders.get(position).orderNum;
                            final String payType = orders.get(position).payType;
                            final String realPrice = orders.get(position).realPrice;
                            // WXpay is called for both online pay types, and its success handler
                            // picks the helper by payType. Type 2 passes the response's payInfo to
                            // WxPayUtils and stores payPage = 1 in SharedPreferences. Type 1 hands
                            // orderNum and realPrice to AlipayUtils.paySDK. Failure and error do
                            // nothing.
                            WebServiceApi.getInstance().WXpay(orderNum, new APICallback.OnResposeListener() {
                                @Override
                                public void OnSuccessData(APIResponse apiResponse, Integer tag) {
                                    if ("2".equals(payType)) {
                                        WxPayBean payInfo = apiResponse.data.payInfo;
                                        WxPayUtils.pay(payInfo, context);
                                        SharedPreferencesUtils.getInstance().putString("payPage", "1");
                                    } else if ("1".equals(payType)) {
                                        AlipayUtils.paySDK("http://203.0.113.10/ruanfan/api/pay/aliPayCallBack",
                                                context, orderNum, "摩范商品", "摩范商品", String.valueOf(realPrice), 0);
                                    }
                                    // Redraws the list without changing the order's status, so the
                                    // row still shows awaiting payment.
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void OnFailureData(String error, Integer tag) {

                                }

                                @Override
                                public void OnErrorData(String code, Integer tag) {

                                }
                            }, context
                            );

                        }
                        break;
                    case "2":
                        showReceiveDialog(ordersList);
                        break;
                    case "3":
                        Intent intent = new Intent(context, OrderCommentActivity.class);
                        // The whole order is passed as a Serializable extra, so the cast needs
                        // OrdersList to implement Serializable or it fails at run time.
                        intent.putExtra("order", (Serializable) orders.get(position));
                        ((BaseActivity) context).startActivity(intent);
                        break;
                    case "4":
                        break;
                    default:
                        break;
                }
            }
        });

        return convertView;
    }

    /**
     * Shows a bottom dialog with the dlg_pay layout. Its confirm button closes it and opens the
     * payment-result dialog in its failure state.
     */
    private void showPayDialog() {
        ((BaseActivity) context).showdialog(Gravity.BOTTOM, false);
        alertDialog = ((BaseActivity) context).alertDialog;
        alertDialog.getWindow().setContentView(R.layout.dlg_pay);

        TextView tv_dlg_desc = (TextView) alertDialog.getWindow().findViewById(R.id.tv_dlg_desc);
        TextView tv_dlg_integral = (TextView) alertDialog.getWindow().findViewById(R.id.tv_dlg_integral);
        TextView tv_dlg_price = (TextView) alertDialog.getWindow().findViewById(R.id.tv_dlg_price);
        TextView tv_pay_money = (TextView) alertDialog.getWindow().findViewById(R.id.tv_pay_money);
        TextView tv_sure = (TextView) alertDialog.getWindow().findViewById(R.id.tv_sure);
        TextView tv_dlg_coupon = (TextView) alertDialog.getWindow().findViewById(R.id.tv_dlg_coupon);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                showPayStateDialog(false);
            }
        });
    }

    /**
     * The dlg_payed layout's own images stand for success. They are swapped for the failure images
     * only when isSuccess is false, and the button just closes the dialog.
     */
    private void showPayStateDialog(boolean isSuccess) {
        ((BaseActivity) context).showdialog(Gravity.CENTER, false);
        alertDialog = ((BaseActivity) context).alertDialog;
        alertDialog.getWindow().setContentView(R.layout.dlg_payed);

        ImageView iv_state = (ImageView) alertDialog.getWindow().findViewById(R.id.iv_state);
        ImageView iv_sure = (ImageView) alertDialog.getWindow().findViewById(R.id.iv_sure);
        if (!isSuccess) {
            iv_state.setImageResource(R.mipmap.ic_pay_fail);
            iv_sure.setImageResource(R.mipmap.btn_pay_fail);
        }

        iv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }

    /**
     * showdialog is called before alertDialog is read from the activity, so the field points at
     * the dialog just set up for this prompt.
     */
    private void showReceiveDialog(final OrdersList ordersList) {
        ((BaseActivity) context).showdialog(Gravity.CENTER, false);
        alertDialog = ((BaseActivity) context).alertDialog;
        alertDialog.getWindow().setContentView(R.layout.dlg_sure);

        TextView tv_content = (TextView) alertDialog.getWindow().findViewById(R.id.tv_content);
        TextView tv_sure = (TextView) alertDialog.getWindow().findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) alertDialog.getWindow().findViewById(R.id.tv_cancel);

        tv_content.setText("你确定收到商品吗？");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                // The dialog closes before the request is sent. The order moves to status 3
                // locally only after the server accepts, which turns its button into the comment
                // action on redraw. On failure or error it stays at status 2.
                WebServiceApi.getInstance().updateOrders(ordersList.orderNum, "3", new APICallback.OnResposeListener() {
                    @Override
                    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
                        ordersList.status = "3";
                        notifyDataSetChanged();
                    }

                    @Override
                    public void OnFailureData(String error, Integer tag) {

                    }

                    @Override
                    public void OnErrorData(String code, Integer tag) {

                    }
                }, context);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }
}
