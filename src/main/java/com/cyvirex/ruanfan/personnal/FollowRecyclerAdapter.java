/*
 * Binds a list of followed entries into RecyclerView rows that show an avatar, a name and a
 * description, each with an unfollow button. Pressing the button sends an attention request for
 * that entry's id and type. On success the entry is removed from the list and every row is
 * redrawn. Row taps go to the click listener stored by the constructor or by setClickListener. The
 * constructor keeps the caller's list by reference, so removals made here also change the caller's
 * list.
 */
package com.cyvirex.ruanfan.personnal;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.attentionBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.RecyclerViewItemClickListener;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FollowRecyclerAdapter extends RecyclerView.Adapter<FollowRecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * A value of 1 hides the unfollow button on every row as it is bound.
     */
    private int tag;
    private List<attentionBean> list = new ArrayList<>();

    public void setClickListener(RecyclerViewItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Because it is static, one listener is shared by every instance of this adapter and every
     * ViewHolder. Each constructor or setClickListener call replaces it for all of them.
     */
    private static RecyclerViewItemClickListener clickListener;
    public FollowRecyclerAdapter(Context context, RecyclerViewItemClickListener clickListener,int tag,List<attentionBean> list) {
        this.context = context;
        this.clickListener = clickListener;
        this.tag=tag;
        this.list=list;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToParent false, so RecyclerView
        // attaches it itself while the parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow, parent, false);

        return new ViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.sdv_img.setImageURI(Uri.parse(list.get(position).path));
        holder.tv_name.setText(list.get(position).name);
        holder.tv_content.setText(list.get(position).description);
        if(tag==1){
            holder.tv_not_follow.setVisibility(View.INVISIBLE);
        }
        holder.tv_not_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list entry is read through the position captured at bind time, and that entry
                // is the one removed. "1" is passed as the fourth argument of the attention request.
                final attentionBean followed = list.get(position);
                WebServiceApi.getInstance().attention(SharedPreferencesUtils.getInstance().getString("userId"), followed.id, followed.type, "1",new APICallback.OnResposeListener() {
                    @Override
                    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
                        // The entry is removed by object, not by index, so the entry captured at
                        // click time is the one dropped even if the list changed while the request
                        // was running.
                        list.remove(followed);
                        // The whole list is redrawn because removing an entry shifts the positions
                        // of every row after it.
                        notifyDataSetChanged();
                        ToastUtil.showToast(context,"取消关注成功",Toast.LENGTH_SHORT);
                    }

                    // Failures and errors are ignored: the row stays and no message is shown.
                    @Override
                    public void OnFailureData(String error, Integer tag) {

                    }

                    @Override
                    public void OnErrorData(String code, Integer tag) {

                    }
                },context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's four views once when the holder is created, then forwards whole-row taps
     * along with the holder's current layout position.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RecyclerViewItemClickListener listener;
        private TextView tv_name;
        private TextView tv_content;
        private TextView tv_not_follow;
        private SimpleDraweeView sdv_img;
        public ViewHolder(View itemView, RecyclerViewItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            tv_not_follow = (TextView) itemView.findViewById(R.id.tv_not_follow);
            tv_name= (TextView) itemView.findViewById(R.id.tv_name);
            tv_content= (TextView) itemView.findViewById(R.id.tv_content);
            sdv_img= (SimpleDraweeView) itemView.findViewById(R.id.sdv_img);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (listener != null) {
                clickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
