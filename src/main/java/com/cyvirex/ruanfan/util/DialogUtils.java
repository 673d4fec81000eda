/*
 * Keeps at most one ProgressDialog in the static mProgressDialog: show cancels any current one
 * before making and showing a new one, and cancel dismisses it and clears the field. dialogToast
 * shows a one-button AlertDialog that is not tracked.
 */
package com.cyvirex.ruanfan.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtils {

    /**
     * 当前的加载框，同一时刻只有一个
     */
    public static ProgressDialog mProgressDialog;

    public static void show(String msg, Context context) {
        cancel();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * 没有加载框时什么也不做
     */
    public static void cancel() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when cancel threw, so a later call never acts on a stale dialog.
        mProgressDialog = null;
    }

    public static void dialogToast(String msg, Context context) {
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
    }
}
