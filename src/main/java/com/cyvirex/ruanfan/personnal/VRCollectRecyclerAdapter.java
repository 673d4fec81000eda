/*
 * Shows collected VR entries as item_collect rows with a cover image, a name and labels, plus a
 * bottom spacer on the last row. When the adapter was built with num equal to 2, tapping a row
 * copies that entry's url, id, collect and gam flags, cover and name into a VrBean. It then opens
 * VrInfoActivity with that bean serialized under the "data" key. The per-row listener set during
 * binding replaces the one each ViewHolder installs on the same itemView, because binding runs
 * after the holder is created.
 */
package com.cyvirex.ruanfan.personnal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.VRCollectBean;
import com.cyvirex.ruanfan.bean.VrBean;
import com.cyvirex.ruanfan.inspiration.VrInfoActivity;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;

import java.util.List;

public class VRCollectRecyclerAdapter extends RecyclerView.Adapter<VRCollectRecyclerAdapter.ViewHolder> {

    private Context context;
    private final List<VRCollectBean> collectList;
    /**
     * Mode flag read only in the row click handler; rows open the detail screen only when it
     * equals 2.
     */
    private final int num;
    /**
     * Static, so one listener is shared by every instance of this adapter; setting it on one
     * replaces it for all of them.
     */
    private static RecyclerViewItemClickListener clickListener;
    private static int TAG = 0;

    public VRCollectRecyclerAdapter(Context context, List<VRCollectBean> collectList, int num) {
        this.context = context;
        this.num = num;
        this.collectList = collectList;
    }

    public void setClickListener(RecyclerViewItemClickListener clickListener) {
        VRCollectRecyclerAdapter.clickListener = clickListener;
    }

    @Override
    public VRCollectRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect, parent, false);
        VRCollectRecyclerAdapter.ViewHolder vh = new VRCollectRecyclerAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(VRCollectRecyclerAdapter.ViewHolder holder,  final int position) {
        // Fresco's aspect ratio is width over height, so the row at position 1 (0.92) is drawn
        // less tall than every other row (0.73).
        holder.sdv.setAspectRatio(position == 1 ? 0.92f : 0.73f);
        VRCollectBean collectBean = collectList.get(position);
        holder.sdv.setImageURI(Uri.parse(collectBean.getCover()));
        holder.sdvHeader.setImageURI(Uri.parse(""));
        holder.tv_name.setText(collectBean.getName());
        holder.tv_desc.setText(collectBean.getLabels());

        holder.sdvHeader.setEnabled(false);

        // Recycled holders may still carry VISIBLE from a former last row, so both branches are
        // needed to show view_bottom on the last row only.
        if (position == collectList.size()-1) {
            holder.view_bottom.setVisibility(View.VISIBLE);
        } else {
            holder.view_bottom.setVisibility(View.GONE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time; if the list changes without a
                // rebind, this index can point at a different entry or past the end.
                String id = collectList.get(position).getId();
                // Same as num == 2; for any other num the tap does nothing.
                if (3 == num+1) {
                    VrBean vrBean = new VrBean();
                    vrBean.url = collectList.get(position).getUrl();
                    vrBean.id = id;
                    vrBean.isCollect = collectList.get(position).getIsCollect();
                    vrBean.isGam = collectList.get(position).getIsGam();
                    vrBean.cover = collectList.get(position).getCover();
                    vrBean.name = collectList.get(position).getName();

                    Intent intent = new Intent(context, VrInfoActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("data", vrBean);
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return collectList == null ? 0 : collectList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SimpleDraweeView sdv,sdvHeader;
        private TextView tv_name,tv_desc;
        private View view_bottom;

        public ViewHolder(View itemView) {
            super(itemView);
            sdv = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            sdvHeader = (SimpleDraweeView) itemView.findViewById(R.id.sdv_header);
            tv_desc= (TextView) itemView.findViewById(R.id.tv_desc);
            view_bottom = itemView.findViewById(R.id.view_bottom);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(v, getLayoutPosition());
        }

    }
}
