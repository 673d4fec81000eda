/*
 * Turns Retrofit's callback into a three-way listener. A reply whose status is "0" goes to
 * OnSuccessData. Any other status goes to OnErrorData with the server message. A network or HTTP
 * failure goes to OnFailureData. The tag given at construction comes back on every call, so one
 * listener can tell its requests apart. The loading dialog is dismissed here only on the error and
 * failure paths; on success the listener must do it.
 */
package com.cyvirex.ruanfan.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.cyvirex.ruanfan.util.DialogUtils;
import com.cyvirex.ruanfan.util.ErrorUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class APICallback implements Callback<APIResponse> {

    /**
     * Called without a null check on every reply, so a listener must be set before the request
     * returns.
     */
    private OnResposeListener mOnResposeListener;
    private Integer tag;
    private static final String TAG = APICallback.class.getSimpleName();
    private Context context;

    public APICallback(Context context,OnResposeListener onResposeListener, Integer tag) {
        this.mOnResposeListener = onResposeListener;
        this.tag = tag;
        this.context = context;
    }

    public void setOnResposeListener(OnResposeListener onResposeListener){
        this.mOnResposeListener = onResposeListener;
    }

    /**
     * Successful HTTP response.
     *
     */
    @Override
    public void success(APIResponse apiResponse, Response response) {
        String resultCode = apiResponse.status;
        Log.e("LOGTAG","返回数据 = "+new Gson().toJson(apiResponse));
        // The status is compared as text, so only the exact string "0" counts as success.
        if (resultCode.equals("0")) {
            mOnResposeListener.OnSuccessData(apiResponse, tag);
        } else {
            DialogUtils.cancel();
            mOnResposeListener.OnErrorData(apiResponse.msg, tag);
            ErrorUtils.showErrorMsg(context,apiResponse.msg);
        }
    }

    /**
     * Unsuccessful HTTP response due to network failure, non-2XX status code, or unexpected
     * exception.
     */
    @Override
    public void failure(RetrofitError error) {
        Log.e("LOGTAG", "Error : " + error);
        DialogUtils.cancel();
        mOnResposeListener.OnFailureData(error.getMessage(), tag);
    }

    public interface OnResposeListener {
        public void OnSuccessData(APIResponse apiResponse, Integer tag);

        public void OnFailureData(String error, Integer tag);

        public void OnErrorData(String msg, Integer tag);
    }

}
