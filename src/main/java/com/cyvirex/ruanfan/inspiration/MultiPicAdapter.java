/*
 * Binds a list of InspirationBean entries into rows that show a cover image, a designer head, a
 * name, labels, a reservation count and collect, share and like counts, and turns taps into
 * navigation or callbacks. Each getView call rebinds a recycled row completely and attaches fresh
 * listeners, so no row keeps state from an earlier position. Collect and like taps go through
 * NewOnClickListener, which rereads the login flag and passes the chosen action to the
 * InspirationAdapterCallBack set by the host. Share taps open the host activity's share dialog.
 * The constructor registers the adapter as the activity's share listener, so the context must be a
 * BaseActivity.
 */
package com.cyvirex.ruanfan.inspiration;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.InspirationBean;
import com.cyvirex.ruanfan.design.StylistActivity;
import com.cyvirex.ruanfan.home.LoginActivity;
import com.cyvirex.ruanfan.interfaces.InspirationAdapterCallBack;
import com.cyvirex.ruanfan.interfaces.RFShareListener;
import com.cyvirex.ruanfan.mall.WebViewActivity;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ViewHolder;
import com.cyvirex.ruanfan.view.photoview.log.Logs;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RFShareListener only to log share success, failure and cancel.
 */
public class MultiPicAdapter extends BaseAdapter implements RFShareListener {

    /**
     * Holds the caller's list by reference, so changes to it appear after notifyDataSetChanged;
     * the constructor replaces the initial empty list.
     */
    private List<InspirationBean> list = new ArrayList<>();
    private Context mContext;
    /**
     * Login flag shared by the constructor, every NewOnClickListener click and share; share reads
     * this field, not the stored preference.
     */
    private boolean isLogin;

    public MultiPicAdapter(Context context, List<InspirationBean> list) {
        mContext = context;

        this.list = list;
        // Login state is read here and again on each click, so a login made meanwhile counts.
        isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");

        ((BaseActivity) mContext).setRFShareListener(this);
    }

    //灵感页面adapter的监听器
    private InspirationAdapterCallBack callback;

    /**
     * 设置从适配器回调的接口
     *
     * @param mInspirationAdapterCallBack 从适配器回调的接口
     */
    public void setInspirationAdapterCallBack(InspirationAdapterCallBack mInspirationAdapterCallBack) {
        // The callback may stay null; collect and like taps then do nothing after the login check
        // passes.
        callback = mInspirationAdapterCallBack;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the bean, so callers that need data
        // read the list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Rows are reused and only a null convertView is inflated, so every view below must be
            // reset for the new position.
            convertView = View.inflate(mContext, R.layout.item_multi_pic, null);
        }
        final ImageView iv_vr = ViewHolder.get(convertView, R.id.iv_vr);
        // The VR button opens WebViewActivity with flag 2 and the entry's url, or an empty string
        // when url is null or empty.
        iv_vr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url;
                url = TextUtils.isEmpty(list.get(position).url) ? "" : list.get(position).url;
                ((BaseActivity) mContext).startActivity(new Intent(mContext, WebViewActivity.class).putExtra("data", url).putExtra("flag", 2));
            }

        });
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_label = ViewHolder.get(convertView, R.id.tv_label);
        TextView tv_right = ViewHolder.get(convertView, R.id.tv_right);
        TextView tv_collect = ViewHolder.get(convertView, R.id.tv_collect);
        TextView tv_share = ViewHolder.get(convertView, R.id.tv_share);
        TextView tv_praise = ViewHolder.get(convertView, R.id.tv_praise);

        SimpleDraweeView sdv_img = ViewHolder.get(convertView, R.id.sdv_img);
        //设置头像
        SimpleDraweeView sdv_user = ViewHolder.get(convertView, R.id.sdv_user);
        ImageView iv_tc = ViewHolder.get(convertView, R.id.iv_tc);

        sdv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) mContext).startActivity(new Intent(mContext, StylistActivity.class).putExtra("id", list.get(position).designerId));
            }
        });

        // Aspect ratio 0.92 is width over height, so the cover is slightly taller than wide: a
        // view 460 px wide is 500 px tall.
        sdv_img.setAspectRatio(0.92f);
        // The suffix _512 is appended to cover before parsing, so cover must already be a complete
        // URI string.
        sdv_img.setImageURI(Uri.parse(list.get(position).cover + "_512"));
        tv_name.setText(list.get(position).name);
        tv_label.setText(list.get(position).labels);
        tv_right.setText("已有" + list.get(position).reserveNum + "人预约");
        tv_collect.setText(list.get(position).collectNum);// 展示数量
        tv_share.setText(list.get(position).shareNum);// 展示数量
        tv_praise.setText(list.get(position).gamNum);// 展示数量

        //设置粉丝图入口
        iv_tc.setImageResource(R.mipmap.ic_fan_big);
        // isAuth must be non-null here; INVISIBLE keeps the icon's space so the row layout does
        // not shift.
        iv_tc.setVisibility(list.get(position).isAuth.equals("1") ? View.VISIBLE : View.INVISIBLE);

        // A new listener on each bind carries the current position; NewOnClickListener picks the
        // action from the clicked view's id.
        tv_collect.setOnClickListener(new NewOnClickListener(tv_collect, position));
        tv_share.setOnClickListener(new NewOnClickListener(tv_share, position));
        tv_praise.setOnClickListener(new NewOnClickListener(tv_praise, position));

        // For a non-empty list, position % list.size() equals position, e.g. 3 % 10 = 3. isShowVR
        // is only ever set to true here, so a bean with an empty url keeps that flag on later
        // binds.
        if (TextUtils.isEmpty(list.get(position % list.size()).url)) {
            list.get(position % list.size()).isShowVR = true;
        }

        Logs.i("当前收藏状态：" + list.get(position).isCollect + ",position=" + position);

        // isCollect "0" shows the clip icon, and any other value clears it so a recycled row drops
        // an old icon. setBounds is needed because setCompoundDrawables draws nothing for a
        // drawable without bounds.
        if ("0".equals(list.get(position).isCollect)) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.blue_clip_small);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_collect.setCompoundDrawables(drawable, null, null, null);

        } else {
            // The row shows no icon when it is first drawn.
            tv_collect.setCompoundDrawables(null, null, null, null);
        }

        //设置点赞图标
        if ("0".equals(list.get(position).isGam)) {
            // Likes follow the same pattern: isGam "0" gets the like icon, and the same "0" test
            // sends true to onClickDianzan.
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.blue_scene_icon_like_small);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_praise.setCompoundDrawables(drawable, null, null, null);
        } else {
            // The row shows no icon when it is first drawn.
            tv_praise.setCompoundDrawables(null, null, null, null);
        }
        //根据url是否为空决定是否显示VR图标
        if (list.get(position % list.size()).isShowVR) {
            Logs.i("url is empty");
            // clearAnimation stops any flicker left over from a recycled row before the button is
            // hidden.
            iv_vr.clearAnimation();
            iv_vr.setVisibility(View.GONE);

            // The designer head loads only when there is no VR url; otherwise a fixed resource URI
            // in this package is shown.
            sdv_user.setImageURI(Uri.parse(list.get(position).designerHead));
        } else {
            Logs.i("url is not empty");
            iv_vr.setVisibility(View.VISIBLE);
            // The flicker restarts on every bind of a row that has a VR url.
            setFlickerAnimation(iv_vr);
            sdv_user.setImageURI(Uri.parse("res://" + mContext.getPackageName() + "/2130903238"));
        }

        return convertView;
    }

    /**
     * Holds the view and position it was bound to. The action comes from the clicked view's id, so
     * one class serves collect, share and like.
     */
    class NewOnClickListener implements View.OnClickListener {

        private View mV;
        private int mPosition;

        public NewOnClickListener(View v, int position) {
            mV = v;
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // Rereads the stored login flag on every click and writes it into the shared field
            // that share also checks.
            isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
            switch (v.getId()) {
                case R.id.tv_collect:
                    if (isLogin) {
                        if (callback != null) {
                            Logs.i("当前收藏状态：" + list.get(mPosition).isCollect);

                            String objectType = list.get(mPosition).isCollect;
                            Logs.i("当前收藏状态：" + "objectType=" + objectType + ",{ " + ("0".equals(objectType) ? "收藏" : "未收藏") + " }");

                            // isCollect must be non-null here. "0" sends true and any other value
                            // false, always with type "1" and the stored userId.
                            if (list.get(mPosition).isCollect.equals("0"))
                                callback.onClickCollect(SharedPreferencesUtils.getInstance().getString("userId"), list.get(mPosition).id, "1", true, mPosition);
                            else
                                callback.onClickCollect(SharedPreferencesUtils.getInstance().getString("userId"), list.get(mPosition).id, "1", false, mPosition);
                        }
                    } else {
                        ((BaseActivity) mContext).newActivity(LoginActivity.class);
                    }
                    break;
                case R.id.tv_share:
                    if (isLogin) {
                        // mV is the share TextView this listener was built with, so the cast
                        // holds.
                        share((TextView) mV, list.get(mPosition));
                    } else {
                        ((BaseActivity) mContext).newActivity(LoginActivity.class);
                    }
                    break;
                case R.id.tv_praise:
                    if (isLogin) {
                        if (callback != null) {
                            String dianzan = list.get(mPosition).isGam;
                            Logs.i("dianzan==" + dianzan);
                            // Like taps send type "2" and no user id; "0" sends true, and any
                            // other value, null included, sends false.
                            if ("0".equals(dianzan)) //0是未点赞
                                callback.onClickDianzan(list.get(mPosition).id, "2", true, mPosition);
                            else
                                callback.onClickDianzan(list.get(mPosition).id, "2", false, mPosition);
                        }
                    } else {
                        ((BaseActivity) mContext).newActivity(LoginActivity.class);
                    }
                    break;
            }
        }
    }

    /**
     * Called from the share click after isLogin is refreshed. When logged in, it sets the share
     * icon and opens the host's share dialog with the bean's name, url, id, type "1" and cover,
     * and sets the same icon again if the dialog is cancelled.
     */
    public void share(final TextView tv_share, InspirationBean bean) {
        if (isLogin) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.scene_icon_share_small);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_share.setCompoundDrawables(drawable, null, null, null);

            ((BaseActivity) mContext).showShareDialog(bean.name, bean.url, bean.id, "1", bean.cover, new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.scene_icon_share_small);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_share.setCompoundDrawables(drawable, null, null, null);
                }
            });
        } else {
            ((BaseActivity) mContext).showLoginDialog();
        }
    }

    /**
     * These three callbacks only log; they are reached because the constructor registered this
     * adapter on the activity.
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        Logs.e("分享成功回调。。。。");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Logs.e("分享失败回调。。。。");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Logs.e("分享取消回调。。。。");
    }

    /**
     * 可视化闪动效果
     */
    private void setFlickerAnimation(ImageView iv_chat_head) {
        // Alpha goes from fully visible to invisible over 500 ms and then back, repeating forever,
        // so one blink cycle lasts 1000 ms.
        final Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);

        animation.setInterpolator(new LinearInterpolator());

        //循环执行
        animation.setRepeatCount(Animation.INFINITE);
        //来回往复执行
        animation.setRepeatMode(Animation.REVERSE);
        // setAnimation attaches the animation without calling start; it runs from the view's next
        // draw.
        iv_chat_head.setAnimation(animation);
    }


}
