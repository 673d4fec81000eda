/*
 * ListView adapter over merchants in which at most one row, the index held in item, is drawn
 * expanded. Collapsed rows show rl_list. The expanded row shows rl_expand, which holds a
 * horizontal RecyclerView of the merchant's own merchant list. Each merchant's isSelect flag marks
 * that its expand animation has already run, so redrawing the row does not replay it. Expanding
 * grows the row from minHeight by changeH over 500 ms. Tapping the name shrinks it from maxHeight
 * by the same amount and then hides rl_expand. In dp, 150 + 170 = 320, so both animations span the
 * same range.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.MerchantBean;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.HorizontalItemDecoration;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.util.List;

public class BrandAdapter extends BaseAdapter {

    private Context mContext;
    public int item;// 当前展开的项，等于列表长度时表示没有展开项

    private final List<MerchantBean> merchantList;

    private int minHeight;
    private int maxHeight;
    private int changeH;

    public BrandAdapter(Context context, List<MerchantBean> merchantList) {
        mContext = context;
        this.merchantList = merchantList;
        // The constructor sets item to the list's current size. If the list is empty here, item is
        // 0, so once data arrives the first row draws expanded.
        item = merchantList.size();

        // All three heights are converted from dp to pixels once, using this context.
        minHeight = DisplayUtil.dip2px(mContext, 150);
        maxHeight = DisplayUtil.dip2px(mContext, 320);
        changeH = DisplayUtil.dip2px(mContext, 170);
    }

    @Override
    public int getCount() {
        // A null list is reported as 0 rows.
        return merchantList == null ? 0 : merchantList.size();
    }

    @Override
    public MerchantBean getItem(int position) {

        return merchantList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so each binding gets
        // its own views and click listener.
        convertView = View.inflate(mContext, R.layout.item_brand, null);
        final MerchantBean merchantBean = merchantList.get(position);

        SimpleDraweeView sdv = ViewHolder.get(convertView, R.id.sdv);
        final SimpleDraweeView sdv_list = ViewHolder.get(convertView, R.id.sdv_list);
        TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
        TextView tvCount = ViewHolder.get(convertView, R.id.tv_count);

        RecyclerView recycler = ViewHolder.get(convertView, R.id.recycler);
        final RelativeLayout rl_list = ViewHolder.get(convertView, R.id.rl_list);
        final RelativeLayout rl_expand = ViewHolder.get(convertView, R.id.rl_expand);
        TextView tv_list_name = ViewHolder.get(convertView,R.id.tv_list_name);


        // Each binding builds a new horizontal layout manager, inner adapter and spacing
        // decoration for the merchant's nested list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);

        BrandRecyclerAdapter adapter = new BrandRecyclerAdapter(mContext, merchantBean.getMerchantsList());
        recycler.setAdapter(adapter);

        HorizontalItemDecoration decoration=new HorizontalItemDecoration(DisplayUtil.dip2px(mContext, 8));
        recycler.addItemDecoration(decoration);


        tvName.setText(merchantList.get(position).getName());
        tv_list_name.setText(merchantList.get(position).getName());
        // The count label uses the size of the nested list. For example, three entries give "共3个".
        tvCount.setText("共" + merchantBean.getMerchantsList().size() + "个");
        sdv.setImageURI(Uri.parse(merchantList.get(position).backImg));
        sdv_list.setImageURI(Uri.parse(merchantList.get(position).backImg));
        // The expanded row animates only while its isSelect is false, then sets the flag, so later
        // redraws show it expanded without growing it again.
        if (item == position) {
            rl_expand.setVisibility(View.VISIBLE);
            rl_list.setVisibility(View.GONE);
            if (!merchantList.get(position).isSelect()) {
                // rl_expand is first set to minHeight so the grow animation starts from the
                // collapsed size.
                DisplayUtil.setLayoutParams(rl_expand, convertView.getWidth(), minHeight);
                startScaleTo(convertView, rl_expand, changeH);
                merchantList.get(position).setIsSelect(true);
            }
        } else {
            rl_list.setVisibility(View.VISIBLE);
            rl_expand.setVisibility(View.GONE);
            // Clearing the flag on rows that are not expanded lets a later selection animate
            // again.
            if (merchantList.get(position).isSelect()) {
                merchantList.get(position).setIsSelect(false);
            }
        }

        // Collapsing sets item to the list size, meaning no row is expanded, without a data
        // refresh. It shrinks the parent of rl_expand, and the animation's end listener hides
        // rl_expand.
        tvName.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                rl_list.setVisibility(View.VISIBLE);
                item = merchantList.size();
                merchantList.get(position).setIsSelect(false);
                endScaleTo((View) rl_expand.getParent(), rl_expand, changeH);
            }
        });

        return convertView;
    }


    /**
     * 开始展开
     *
     * @param view
     * @param changeView
     */
    public void startScaleTo(final View view, final View changeView, final int move) {
        // Each frame sets both views to minHeight + move × t and keeps the row's current width.
        // For example, with move = changeH and t = 0.5, the height is 150 + 85 = 235 dp in pixels.
        // willChangeBounds returning true marks the animation as one that resizes the view.
        Animation animation = new Animation() {
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {

                DisplayUtil.setLayoutParams(view, view.getWidth(),
                        minHeight + (int) (move * interpolatedTime));
                DisplayUtil.setLayoutParams(changeView, view.getWidth(),
                        minHeight + (int) (move * interpolatedTime));

            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }

        };
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    /**
     * 开始收起
     *
     * @param view
     * @param changeView
     */
    public void endScaleTo(final View view, final View changeView,
                           final int move) {
        // Only view is resized, from maxHeight down to maxHeight − move. With move = changeH, this
        // ends at minHeight when t = 1.
        Animation animation = new Animation() {
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {

                DisplayUtil.setLayoutParams(view, view.getWidth(),
                        maxHeight - (int) (move * interpolatedTime));

            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }

        };
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // rl_expand is hidden only once the shrink finishes, so its content stays visible
                // while the row closes.
                changeView.setVisibility(View.GONE);
            }
        });
        animation.setDuration(500);
        view.startAnimation(animation);
    }

}
