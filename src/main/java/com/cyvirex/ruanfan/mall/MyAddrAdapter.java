/*
 * Shows the user's saved addresses in a ListView: a default marker, the name, phone and address,
 * plus edit and delete actions. Edit opens CreateAddressActivity through the hosting
 * MyAddressActivity, with request code 1002. Delete asks the server to remove the address, and
 * only on success drops the bean from the shared list and redraws. The list belongs to the caller,
 * so changes made here show up in the caller's list too.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.bean.AddressBean;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.cyvirex.ruanfan.util.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class MyAddrAdapter extends BaseAdapter {
    private Context context;
    private List<AddressBean> list;

    public MyAddrAdapter(Context context, List<AddressBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, because size is called on it without a check.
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
        if (convertView == null) {
            // The fade-in runs only when a row is first inflated, over 1000 ms; recycled rows
            // appear without it.
            convertView = View.inflate(context, R.layout.lv_item_myaddr, null);

            //入场动画
            YoYo.with(Techniques.FadeIn)
                    .duration(1000)
                    .playOn(convertView);
        }

        ImageView iv_isdefault = ViewHolder.get(convertView, R.id.iv_isdefault);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_phone = ViewHolder.get(convertView, R.id.tv_phone);
        TextView tv_address = ViewHolder.get(convertView, R.id.tv_address);
        TextView tv_edit = ViewHolder.get(convertView, R.id.tv_edit);
        TextView tv_delete = ViewHolder.get(convertView, R.id.tv_delete);

        // The marker shows only for "1". Any other value hides it but keeps its space (INVISIBLE).
        // isDefault must not be null, because equals is called on it.
        iv_isdefault.setVisibility(list.get(position).isDefault.equals("1") ? View.VISIBLE : View.INVISIBLE);
        tv_name.setText("收货人：" + list.get(position).name);
        tv_address.setText("收货地址：" + list.get(position).address);
        tv_phone.setText("联系电话：" + list.get(position).mobile);

        //编辑地址
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is set on every bind and captures this row's position. The
                // context must be a MyAddressActivity, or the cast below throws
                // ClassCastException. The extras pass edit mode (1), the bean itself and its
                // position.
                Intent intent = new Intent(context, CreateAddressActivity.class);
                intent.putExtra("data", 1);  //编辑
                intent.putExtra("bean", (Serializable) list.get(position));
                intent.putExtra("position", position);
                ((MyAddressActivity) context).startActivityForResult(intent, 1002);
            }
        });

        //删除地址
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the logged-in user's id from shared preferences at click time, not at bind
                // time.
                final String userId = SharedPreferencesUtils.getInstance().getString("userId");
                final AddressBean address = list.get(position);

                // The address is deleted on the server by the id of the row's bean, and that bean
                // is the one dropped here, wherever it stands in the list by then.
                WebServiceApi.getInstance().addressDel(userId, address.id, new APICallback.OnResposeListener(){

                    // On failure nothing is shown and the list is left unchanged.
                    @Override
                    public void OnFailureData(String error, Integer tag) {

                    }

                    @Override
                    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
                        // The toast appears only after the server confirms the delete.
                        ToastUtil.showToast(context, "删除成功", Toast.LENGTH_SHORT);

                        list.remove(address);
                        // Redraws every row, so the remaining rows are bound again at their new
                        // positions.
                        notifyDataSetChanged();

                    }

                    // On an error code the row stays, and the user gets no message.
                    @Override
                    public void OnErrorData(String code, Integer tag) {

                    }
                }, context);

            }
        });

        return convertView;
    }
}
