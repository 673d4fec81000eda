/*
 * Shows the user's cart as a paged pull-to-refresh list with swipe-to-delete, a select-all box, an
 * edit toggle and a pay button. Pages are requested through WebServiceApi.shopCarList with this
 * fragment as the callback. A reply for page 1 replaces the list, later replies append to it, and
 * the reply's totalPage caps load-more. The list is shared with ShopCarAdapter, and every
 * selection, count change, deletion or reload runs setTotalPriceText, which rebuilds totalPrice
 * and orderInfoList from the checked entries. The pay button hands exactly those two values to
 * CreateOrderActivity.
 */
package com.cyvirex.ruanfan.personnal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.OrderInfo;
import com.cyvirex.ruanfan.bean.ShopCarList;
import com.cyvirex.ruanfan.http.APICallback;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.mall.CreateOrderActivity;
import com.cyvirex.ruanfan.mall.MallActivity;
import com.cyvirex.ruanfan.util.DisplayUtil;
import com.cyvirex.ruanfan.util.RefreshUtil;
import com.cyvirex.ruanfan.util.SharedPreferencesUtils;
import com.cyvirex.ruanfan.util.ToastUtil;
import com.cyvirex.ruanfan.view.swipemenulistview.SwipeMenu;
import com.cyvirex.ruanfan.view.swipemenulistview.SwipeMenuCreator;
import com.cyvirex.ruanfan.view.swipemenulistview.SwipeMenuItem;
import com.cyvirex.ruanfan.view.swipemenulistview.SwipeMenuListView;
import com.mingle.widget.CheckBox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopCarFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener, APICallback.OnResposeListener {
    private BGARefreshLayout pull_refresh_view;
    private SwipeMenuListView listview;
    private View view;
    /**
     * The page last requested; the reply callbacks read it to choose between replacing and
     * appending, so it must be set before each request.
     */
    private int page = 1;
    private int totalPage = 1;
    private ShopCarAdapter adapter;
    private List<ShopCarList> list = new ArrayList<>();
    /**
     * Rebuilt from scratch by each setTotalPriceText call and sent as-is when paying, so it always
     * matches the last computed total.
     */
    private List<OrderInfo> orderInfoList = new ArrayList<>();
    private CheckBox rbCheckall;
    private TextView tvPay, tvPrice, tvFreight, tv_edit;

    private float totalPrice = 0.0f;
    // 是否全选
    private boolean checkAll = false;
    private LinearLayout llNoContent;
    private ImageView ivStroll;
    /**
     * Mirrored into adapter.isEdit whenever it is toggled.
     */
    private boolean isEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept; when it comes back it is detached from its old
        // parent, since Android throws IllegalStateException when a view that already has a parent
        // is added again, and initView does not run a second time.
        if (view != null){

            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }else{
            view = inflater.inflate(R.layout.fg_shopcar,container,false);
            initView();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset so the reply replaces the list instead of appending to it, every time the fragment
        // returns to the foreground.
        page = 1;
        WebServiceApi.getInstance().shopCarList(SharedPreferencesUtils.getInstance().getString("userId"),String.valueOf(page),this,getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        pull_refresh_view = (BGARefreshLayout) view.findViewById(R.id.pull_refresh_view);
        listview = (SwipeMenuListView) view.findViewById(R.id.listview);
        tv_edit = (TextView) view.findViewById(R.id.tv_edit);
        tv_edit.setText("编辑");
        tv_edit.setVisibility(View.GONE);
        // The adapter's row callbacks all route into setTotalPriceText, which keeps the total and
        // the order list in step with the rows.
        adapter = new ShopCarAdapter(getActivity(),list,new ShopCarAdapter.OnCustomChecked(){
            @Override
            public void setTotalPrice(List<ShopCarList> list) {
                setTotalPriceText(list);
            }
        });
        listview.setAdapter(adapter);
        pull_refresh_view.setDelegate(this);
        RefreshUtil.initRefresh(getActivity(),pull_refresh_view);
        initMenuListView();
        rbCheckall = (CheckBox) view.findViewById(R.id.rb_checkall);
        tvPay = (TextView) view.findViewById(R.id.tv_pay);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        tvFreight = (TextView) view.findViewById(R.id.tv_freight);
        llNoContent = (LinearLayout) view.findViewById(R.id.ll_no_content);
        ivStroll = (ImageView) view.findViewById(R.id.iv_stroll);
        ivStroll.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        tvPay.setOnClickListener(this);
        // 单选、全选
        rbCheckall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The field takes the box's state, and so does every row's flag and the total.
                checkAll = b;
                rbCheckall.setChecked(checkAll);
                // Overwrites the flag of every loaded entry, including entries from later pages
                // that are not on screen.
                for (ShopCarList sc : list) {
                    sc.isChecked = checkAll;
                }
                // Rows rebind with their own listener cleared first, so redrawing the boxes
                // triggers no per-row callbacks; the total is computed once below.
                adapter.notifyDataSetChanged();
                setTotalPriceText(list);

            }
        });
    }

    /**
     * Gives every row a single swipe item for deletion, 56dp wide.
     */
    private void initMenuListView() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem delItem = new SwipeMenuItem(getActivity());
                delItem.setBackground(new ColorDrawable(Color.rgb(0x80, 0xD3,
                        0xCB)));

                delItem.setWidth(DisplayUtil.dip2px(getActivity(),
                        56));

                delItem.setTitle("删除");
                delItem.setTitleSize(16);
                delItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(delItem);
            }
        };
        // set creator
        listview.setMenuCreator(creator);

        // step 2. listener item click event
        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The delete item is the only one added by the creator, so index 0 is the only
                // case.
                switch (index) {
                    case 0:
                        // The entry is removed on the server first; the local row is removed only
                        // in OnSuccessData, and both failure paths leave the list unchanged.
                        WebServiceApi.getInstance().deleteShopCar(list.get(position).id, new APICallback.OnResposeListener() {
                            @Override
                            public void OnSuccessData(APIResponse apiResponse, Integer tag) {
                                // position is the index captured when the menu was tapped, and the
                                // entry at that index is removed.
                                list.remove(position);
                                adapter.notifyDataSetChanged();
                                setTotalPriceText(list);
                                ToastUtil.showToast(getActivity(),"删除成功",Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void OnFailureData(String error, Integer tag) {

                            }

                            @Override
                            public void OnErrorData(String code, Integer tag) {

                            }
                        },getActivity());
                        break;
                }

                return false;
            }
        });

    }


    /**
     * Sums price times count over the checked entries only. For example, price "12.5" with count
     * "2" plus price "3" with count "1" gives 28.0, shown as "总计：¥28.0". price must parse as a
     * float, and count, productId and merchantId as ints, or a NumberFormatException is thrown.
     */
    public void setTotalPriceText(List<ShopCarList> list) {
        totalPrice = 0.0f;
        orderInfoList.clear();
        for (ShopCarList sc : list) {
            if (sc.isChecked) {
                totalPrice = totalPrice + (Float.valueOf(sc.price) * Integer.valueOf(sc.count));
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setColors(sc.colors);
                orderInfo.setCount(Integer.parseInt(sc.count));
                orderInfo.setId(Integer.parseInt(sc.productId));
                orderInfo.setMaterials(sc.materials);
                orderInfo.setSizes(sc.sizes);
                orderInfo.setMerchantId(Integer.parseInt(sc.merchantId));
                orderInfo.setName(sc.name);
                orderInfo.setPath(sc.cover);
                orderInfo.setPrice(sc.price);
                orderInfo.setType(1);
                orderInfo.setShopCarId(sc.id);
                orderInfoList.add(orderInfo);
            }
        }
        tvPrice.setText("总计：¥" + totalPrice);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        page = 1;
        WebServiceApi.getInstance().shopCarList(SharedPreferencesUtils.getInstance().getString("userId"),String.valueOf(page),this,getActivity());
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returns false and sends nothing once the last page is reached. Otherwise it advances the
        // page and requests it; for example, at page 2 of 3, page 3 is requested and true is
        // returned.
        if (page >= totalPage){
            return false;
        }else {
            page ++;
            WebServiceApi.getInstance().shopCarList(SharedPreferencesUtils.getInstance().getString("userId"),String.valueOf(page),this,getActivity());
            return true;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.tv_pay:
                Intent intent = new Intent(getActivity(),CreateOrderActivity.class);
                // orderInfoList is an ArrayList, which implements Serializable; the price extra is
                // the float total as text, e.g. "28.0".
                intent.putExtra("orderInfoList",(Serializable) orderInfoList);
                intent.putExtra("type","1");
                intent.putExtra("price",String.valueOf(totalPrice));
                startActivity(intent);
                break;
            case R.id.iv_stroll:
                ((BaseActivity)getActivity()).newActivity(MallActivity.class);
                break;
            case R.id.tv_edit:
                // Flips edit mode, updates the button label, and redraws the rows so they show or
                // hide the quantity controls.
                isEdit = !isEdit;
                adapter.isEdit = isEdit;
                tv_edit.setText(isEdit ? "完成" :"编辑");
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void OnSuccessData(APIResponse apiResponse, Integer tag) {
        // A first-page reply clears the old rows and stops the refresh spinner; a later page stops
        // the load-more spinner and keeps the rows.
        if (page == 1){
            list.clear();
            pull_refresh_view.endRefreshing();
        }else {
            pull_refresh_view.endLoadingMore();
        }
        totalPage = apiResponse.data.page.totalPage;
        // An empty reply hides the edit button and shows the empty-state panel.
        if (apiResponse.data.list.size() > 0){
            list.addAll (apiResponse.data.list);
            tv_edit.setVisibility(View.VISIBLE);
            llNoContent.setVisibility(View.GONE);
        }else{
            tv_edit.setVisibility(View.GONE);
            llNoContent.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        // The total follows the rows now listed.
        setTotalPriceText(list);
    }

    @Override
    public void OnFailureData(String error, Integer tag) {
        // Stops whichever spinner matches the current page; page keeps the value it was advanced
        // to.
        if (page == 1){
            pull_refresh_view.endRefreshing();
        }else {
            pull_refresh_view.endLoadingMore();
        }
    }

    @Override
    public void OnErrorData(String code, Integer tag) {
        if (page == 1){
            pull_refresh_view.endRefreshing();
        }else {
            pull_refresh_view.endLoadingMore();
        }
    }
}
