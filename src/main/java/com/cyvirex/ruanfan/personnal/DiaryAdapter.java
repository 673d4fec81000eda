/*
 * Adapts a caller-owned list of diary entries to item_diary rows for a ListView. convertView is
 * reused when given, and child views are looked up through ViewHolder.get. Each row shows the
 * first image of an entry, its content, forwardNum and gamNum. When tag is 0, the bottom view is
 * shown only on the last row.
 */
package com.cyvirex.ruanfan.personnal;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.DiaryBean;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DiaryAdapter extends BaseAdapter {
    private Context mContext;
    private List<DiaryBean> list=new ArrayList<DiaryBean>();
    /**
     * Only 0 is handled in getView; with any other value the bottom view keeps whatever visibility
     * the layout or a recycled row left it with.
     */
    private int tag;

    public DiaryAdapter(Context mContext,List<DiaryBean> list,int tag) {
        this.mContext = mContext;
        this.list=list;
        this.tag=tag;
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
        // The position doubles as the row id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when the ListView offers no recycled one; it is inflated
            // without a parent and the ListView attaches it.
            convertView = View.inflate(mContext, R.layout.item_diary, null);
        }
        SimpleDraweeView sid_img=ViewHolder.get(convertView,R.id.sid_img);
        TextView tv_name=ViewHolder.get(convertView,R.id.tv_name);
        TextView tv_fx=ViewHolder.get(convertView,R.id.tv_fx);
        TextView tv_dz=ViewHolder.get(convertView,R.id.tv_dz);

        // Only the first image is shown, and an entry without images shows none.
        if (list.get(position).imageList.size()>0){
            sid_img.setImageURI(Uri.parse(list.get(position).imageList.get(0).path));
        } else {
            sid_img.setImageURI(Uri.parse(""));
        }
        tv_name.setText(list.get(position).content);
        tv_fx.setText(list.get(position).forwardNum);
        tv_dz.setText(list.get(position).gamNum);
        View view_bottom=convertView.findViewById(R.id.view_bottom);
        // Example: with 5 entries, only position 4 shows view_bottom, and positions 0 to 3 hide
        // it, which also clears a recycled last row.
        if (tag==0){
            if (position == list.size() - 1) {
                view_bottom.setVisibility(View.VISIBLE);
            } else {
                view_bottom.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
