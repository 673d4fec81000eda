/*
 * Turns an error string of the form prefix_code into a short toast. The text after the first
 * underscore is read as a numeric code from 1 to 25 and mapped to a fixed Chinese message. Any
 * open progress dialog held by DialogUtils is cancelled, and then the message is shown.
 */
package com.cyvirex.ruanfan.util;

import android.content.Context;
import android.widget.Toast;

public class ErrorUtils {

    public static void showErrorMsg(Context context, String error) {
        String errorMsg = "";
        // Takes the piece between the first and second underscores, so "E_7" and "E_7_x" both give
        // "7"; a string with no underscore throws ArrayIndexOutOfBoundsException.
        String errorMsgSplit = error.split("_")[1];
        // Throws NumberFormatException if that piece is not a plain integer, before any dialog is
        // cancelled.
        int errorCodeInt = Integer.parseInt(errorMsgSplit);

        // Each known code picks one message, e.g. 7 gives the already-followed text and 19 the
        // wrong-password text; a code outside 1 to 25 matches no case and leaves errorMsg as
        // initialised.
        switch (errorCodeInt) {
            case 1:
                errorMsg = "系统错误";
                break;
            case 2:
                errorMsg = "参数错误";
                break;
            case 3:
                errorMsg = "没有数据";
                break;
            case 4:
                errorMsg = "验证码不正确";
                break;
            case 5:
                errorMsg = "验证码类型不正确";
                break;
            case 6:
                errorMsg = "手机号码已存在";
                break;
            case 7:
                errorMsg = "已经关注过";
                break;
            case 8:
                errorMsg = "没有关注过";
                break;
            case 9:
                errorMsg = "已经收藏过";
                break;
            case 10:
                errorMsg = "没有收藏过";
                break;
            case 11:
                errorMsg = "不能转发自己的日志";
                break;
            case 12:
                errorMsg = "已转发过的日志不能重复转发";
                break;
            case 13:
                errorMsg = "用户被禁用，无法登录";
                break;
            case 14:
                errorMsg = "验证码超时";
                break;
            case 15:
                errorMsg = "用户不存在";
                break;
            case 16:
                errorMsg = "优惠券不存在";
                break;
            case 17:
                errorMsg = "已经领取过优惠券";
                break;
            case 18:
                errorMsg = "手机号码不存在";
                break;
            case 19:
                errorMsg = "密码错误";
                break;
            case 20:
                errorMsg = "已经点赞过";
                break;
            case 21:
                errorMsg = "没有点赞过";
                break;
            case 22:
                errorMsg = "订单不存在";
                break;
            case 23:
                errorMsg = "收货地址不存在";
                break;
            case 24:
                errorMsg = "收货地址不属于该用户";
                break;
            case 25:
                errorMsg = "已经预约过";
                break;
        }

        // Cancels the shared dialog so it does not stay open while the error toast is shown.
        if (DialogUtils.mProgressDialog != null) {
            DialogUtils.mProgressDialog.cancel();
        }
        ToastUtil.showToast(context, errorMsg, Toast.LENGTH_SHORT);
    }
}
