/*
 * Feeds a ListView of VR entries, one row per VrBean, showing cover, name, labels, counts and
 * collect and praise state. Each getView call refills a new or recycled row and attaches fresh
 * listeners bound to that row's position. A tap on the blinking VR icon opens the entry's url in
 * WebViewActivity. Share, praise and collect taps first re-read the stored login flag and send a
 * logged-out user to LoginActivity. Praise and collect change nothing here; they pass the entry id
 * and a boolean taken from its current flag to the callback set through
 * setInspirationAdapterCallBack.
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
import com.cyvirex.ruanfan.bean.VrBean;
import com.cyvirex.ruanfan.home.LoginActivity;
import com.cyvirex.ruanfan.interfaces.InspirationAdapterCallBack;
import com.cyvirex.ruanfan.mall.WebViewActivity;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ViewHolder;
import com.cyvirex.ruanfan.view.photoview.log.Logs;

import java.util.ArrayList;
import java.util.List;

    public class VRAdapter extends BaseAdapter {

        private Context mContext;

        /**
         * Held by reference, so rows the owner adds to the same list show up after
         * notifyDataSetChanged.
         */
        private List<VrBean> list = new ArrayList<>();

        /**
         * Read in the constructor, and again by each tap that needs a login.
         */
        private boolean isLogin;
        /**
         * Optional; while it is null, praise and collect taps by a logged-in user do nothing.
         */
        private InspirationAdapterCallBack callback;

        public void setInspirationAdapterCallBack(InspirationAdapterCallBack mInspirationAdapterCallBack) {
            this.callback = mInspirationAdapterCallBack;
        }


        public VRAdapter(Context context, List<VrBean> list) {
            this.mContext = context;
            this.list = list;
            // Only a starting value; each tap reads the flag again before using it.
            isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are reused, so every view below is set again for this position and no state
            // from an earlier row shows through.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_multi_pic, null);
            }

            ImageView iv_vr = ViewHolder.get(convertView, R.id.iv_vr);
            // Applied on every bind so a recycled row gets the blink again.
            setFlickerAnimation(iv_vr);

            ImageView iv_example = ViewHolder.get(convertView, R.id.iv_example);
            // Only the first row shows the example marker.
            iv_example.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            iv_vr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty url is replaced with a single space before it is passed on,
                    // so the extra is never null.
                    String url = TextUtils.isEmpty(list.get(position).url) ? " " : list.get(position).url;
                    ((BaseActivity) mContext).startActivity(new Intent(mContext, WebViewActivity.class).putExtra("data", url).putExtra("flag", 2));
                }
            });


            TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
            TextView tv_label = ViewHolder.get(convertView, R.id.tv_label);
            TextView tv_right = ViewHolder.get(convertView, R.id.tv_right);
            final TextView tv_collect = ViewHolder.get(convertView, R.id.tv_collect);
            final TextView tv_share = ViewHolder.get(convertView, R.id.tv_share);
            final TextView tv_praise = ViewHolder.get(convertView, R.id.tv_praise);
            SimpleDraweeView sdv_img = ViewHolder.get(convertView, R.id.sdv_img);
            SimpleDraweeView sdv_user = ViewHolder.get(convertView, R.id.sdv_user);
            SimpleDraweeView sdv_user2 = ViewHolder.get(convertView, R.id.sdv_user2);

            // Set on every bind so a reused row always ends up in the same state.
            tv_right.setVisibility(View.GONE);
            sdv_user.setVisibility(View.GONE);
            sdv_user2.setVisibility(View.VISIBLE);
            sdv_user2.setImageURI(Uri.parse(""));


            // The aspect ratio is width over height, so a row 460px wide gets an image about 500px
            // tall.
            sdv_img.setAspectRatio(.92f);
            // The "_512" suffix is appended to the cover address as it stands.
            sdv_img.setImageURI(Uri.parse(list.get(position).cover + "_512"));
            tv_name.setText(list.get(position).name);
            tv_label.setText(list.get(position).labels);
            tv_collect.setText(list.get(position).collectNum);
            tv_share.setText(list.get(position).shareNum);

            // A null gamsList shows "0"; otherwise the count is the list size, so 12 entries show
            // "12".
            tv_praise.setText(list.get(position).gamsList == null ? "0" : String.valueOf(list.get(position).gamsList.size()));


            Logs.i("当前收藏状态：" + list.get(position).isCollect + ",position=" + position);
            // The collect icon is drawn only when isCollect is exactly "0"; null or any other
            // value takes the else branch.
            if ("0".equals(list.get(position).isCollect)) {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.blue_clip_small);
                // setCompoundDrawables draws nothing unless the drawable's bounds are set first,
                // so the bounds come from its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_collect.setCompoundDrawables(drawable, null, null, null);
            } else {
                // The row shows no icon when it is first drawn.
                tv_collect.setCompoundDrawables(null, null, null, null);
            }
            // Same rule as the collect icon, driven by isGam.
            if ("0".equals(list.get(position).isGam)) {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.blue_scene_icon_like_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_praise.setCompoundDrawables(drawable, null, null, null);
            } else {
                // The row shows no icon when it is first drawn.
                tv_praise.setCompoundDrawables(null, null, null, null);
            }
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logs.i("VRAdapter.tv_share.setOnClickListener..");
                    // Read again here so a login made after this adapter was built counts, and so
                    // share sees the fresh value in the field.
                    isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
                    if (isLogin) {
                        share(tv_share, list.get(position));
                    } else {
                        ((BaseActivity) mContext).newActivity(LoginActivity.class);
                    }
                }
            });


            tv_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
                    if (isLogin) {
                        if (callback != null) {
                            // An isGam of "0" sends true and any other value sends false; the id,
                            // "5" and the position go along unchanged.
                            String dianzan = list.get(position).isGam;
                            Logs.i("dianzan==" + dianzan);
                            if ("0".equals(dianzan)) {
                                callback.onClickDianzan(list.get(position).id, "5", true, position);
                            } else {
                                callback.onClickDianzan(list.get(position).id, "5", false, position);

                            }
                        }
                    } else {
                        ((BaseActivity) mContext).newActivity(LoginActivity.class);
                    }
                }
            });


            tv_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isLogin = SharedPreferencesUtils.getInstance().getBoolean("isLogin");
                    if (isLogin) {
                        if (callback != null) {
                            String str = list.get(position).isCollect;

                            // Sends the stored userId, the entry id, "3", true when isCollect is
                            // "0" and false otherwise, and the position.
                            if ("0".equals(list.get(position).isCollect)) {
                                callback.onClickCollect(SharedPreferencesUtils.getInstance().getString("userId"), list.get(position).id, "3", true, position);
                            } else {
                                callback.onClickCollect(SharedPreferencesUtils.getInstance().getString("userId"), list.get(position).id, "3", false, position);
                            }
                        }
                    } else {
                        ((BaseActivity) mContext).newActivity(LoginActivity.class);
                    }
                }
            });


            return convertView;
        }



    /**
     * The share tap calls this only after refreshing isLogin and finding it true, so from that
     * path the login dialog branch is not reached. It sets the share icon, then opens the share
     * dialog with the entry's name, url, id and cover, and cancelling the dialog sets the same
     * icon again.
     */
    public void share(final TextView tv_share, final VrBean bean) {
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
     * Builds a new alpha blink on each call: fully visible to invisible in 500 ms and back again,
     * repeating, so one full cycle takes one second.
     */
    private void setFlickerAnimation(ImageView iv_chat_head) {
        Animation animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
        animation.setDuration(500); // duration - half a second
        animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
        animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
        animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in
        iv_chat_head.setAnimation(animation);
    }
}
