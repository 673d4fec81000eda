/*
 * Shows the child premises of a PropertyBean in a cover flow, with the selected item's cover as
 * the page background. The intent's "data" extra supplies the bean, and its childList is copied
 * into list. That list feeds both HousesAdapter and houseList, a set of Spinner entries passed to
 * SpinnerActivity from the right-hand button. A tap opens HousesInfoActivity only when it lands on
 * the item last reported as selected.
 */
package com.cyvirex.ruanfan.design;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.PremisesBean;
import com.cyvirex.ruanfan.bean.PropertyBean;
import com.cyvirex.ruanfan.bean.Spinner;
import com.cyvirex.ruanfan.inspiration.SpinnerActivity;
import com.cyvirex.ruanfan.view.fancycoverflow.FancyCoverFlow;
import com.cyvirex.ruanfan.view.fancycoverflow.ViewUtil;
import com.mingle.widget.ImageView;
import com.mingle.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HousesActivity extends BaseActivity {
	/**
	 * Request code sent as the "code" extra, telling SpinnerActivity which kind of list it is
	 * showing.
	 */
	private static final int HOUSES = 1005;

	private FancyCoverFlow fancyCoverFlow;
	private HousesAdapter adapter;
	private List<PremisesBean> list = new ArrayList<>();
	private List<Spinner> houseList = new ArrayList<>();
	private PropertyBean data = new PropertyBean();
	private ImageView iv_back;
	private TextView tv_right;
	private SimpleDraweeView sdv_bg;
	private com.cyvirex.ruanfan.bean.Spinner housesSpinner;
	/**
	 * Position last reported by onItemSelected; the click handler compares against it.
	 */
	private int select;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_houses);
		// The "data" extra must be present and hold childList, otherwise the next line throws
		// NullPointerException.
		data = (PropertyBean) getIntent().getSerializableExtra("data");
		list.addAll(data.childList);
		initView();
	}

	private void initView() {
		// Builds one Spinner per premises with its name and the bean itself, in the same order as
		// list.
		for (int i = 0; i < list.size(); i++) {
			Spinner spi = new Spinner();
			spi.name = list.get(i).name;
			spi.lpList = list.get(i);
			houseList.add(spi);
		}
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_right = (TextView) findViewById(R.id.tv_right);
		sdv_bg = (SimpleDraweeView) findViewById(R.id.sdv_bg);
		tv_right.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		fancyCoverFlow = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);
		if (adapter == null) {
			adapter = new HousesAdapter(this, list);
		}
		// Sets 4 dp between cover-flow items, converted to pixels for this screen.
		fancyCoverFlow.setSpacing(ViewUtil.Dp2Px(this, 4));
		fancyCoverFlow.setAdapter(adapter);
		fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				select = position;
				// Each selection change swaps the full-screen background to that premises' cover
				// image.
				sdv_bg.setImageURI(Uri.parse(list.get(position).cover));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Taps on any item other than the last selected one are ignored.
				if (position == select) {
					Intent intent = new Intent(HousesActivity.this, HousesInfoActivity.class);
					// The bean is cast to Serializable, so PremisesBean must be serializable at
					// runtime for the extra to be written.
					intent.putExtra("data", (Serializable) list.get(position));
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.tv_right:
			Intent intent = new Intent(this,SpinnerActivity.class);
			intent.putExtra("code", HOUSES);
			// The cast requires the runtime list and its Spinner entries to be serializable.
			intent.putExtra("data", (Serializable)houseList);
			startActivity(intent);
			// Replaces the default transition: the new screen slides in from the right while the
			// current one fades.
			overridePendingTransition(R.anim.in_from_right, R.anim.alpha_exit);
			break;
		default:
			break;
		}
	}
}
