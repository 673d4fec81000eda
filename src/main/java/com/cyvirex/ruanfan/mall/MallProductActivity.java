/*
 * Shows four product tabs, each a fragment picked by a radio button, and gives each tab a
 * full-screen filter popup whose own radio group picks a filter category. A category change clears
 * the lists it feeds and asks WebServiceApi for data, with this activity as the callback.
 * OnSuccessData then fills the grid of the popup for the current tab, picked by num, and records
 * the reply tag in tag_flag. A tap on a grid item reads num and tag_flag to learn what kind of
 * item it is, marks it as chosen, hands its id to the open tab's fragment and closes the popup.
 * num, tag_flag, the paging counters and the text list mallClassifyBeanList are shared by all four
 * popups, so text replies land in the popup of whichever tab is current when they arrive.
 */
package com.cyvirex.ruanfan.mall;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cyvirex.ruanfan.R;
import com.cyvirex.ruanfan.base.BaseActivity;
import com.cyvirex.ruanfan.bean.MallClassifyBean;
import com.cyvirex.ruanfan.bean.MerchantInfoBean;
import com.cyvirex.ruanfan.http.APIResponse;
import com.cyvirex.ruanfan.http.WebServiceApi;
import com.cyvirex.ruanfan.util.FragmentController;
import com.cyvirex.ruanfan.view.NoScrollGridView;
import com.cyvirex.ruanfan.view.photoview.log.Logs;

import java.util.ArrayList;
import java.util.List;

public class MallProductActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, BGARefreshLayout.BGARefreshLayoutDelegate {
	/**
	 * Tag for the Log.i calls that trace num, tag_flag and the tapped position.
	 */
	private static final String TAG = "LOGTAG";

	private FragmentController mFragmentController;
	/**
	 * Fragment tags indexed by tab number 0 to 3, in the order single, art, package, designer. The
	 * same entry is used to add a fragment and to find it again with
	 * findFragmentByTag(tapTags[num]).
	 */
	private String[] tapTags = { "单品", "艺术品", "套餐", "布艺" };
	/**
	 * Fragment classes in the same order as tapTags. setFragment reads both arrays at one index,
	 * and the casts in the item and 不限 handlers rely on that order, so the two arrays must stay
	 * aligned.
	 */
	private Class[] cla = { SingleFragment.class, ArtFragment.class,
			PackageFragment.class, DesignerBrandFragment.class };

	private RadioButton rb_designer, rb_single, rb_art, rb_package;
	private RadioGroup radioGroup;

	private ImageView iv_back, iv_search, iv_screen;
	private EditText et_search;
	/**
	 * One popup per tab, built once in assignViews and reused on every open.
	 */
	private PopupWindow artPopwindow, designerPopwindow, singlePopwindow,
			packagePopwindow;
	/**
	 * gridView1 to gridView4 sit in the single, art, package and designer popups in that order;
	 * each reply replaces the adapter of one of them.
	 */
	private NoScrollGridView gridView1, gridView2, gridView3, gridView4;
	// 存放四个 popwindow 筛选分类信息
	private List<MerchantInfoBean> merchantInfoBeanList1 = new ArrayList<MerchantInfoBean>();
	/**
	 * Image items for the designer popup's grid. A tag 2 reply appends to it while num is 2 or 3,
	 * so it only shrinks through clearPop4.
	 */
	private List<MerchantInfoBean> merchantInfoBeanList3 = new ArrayList<MerchantInfoBean>();
	/**
	 * Image items for the package popup's grid, replaced as a whole by each tag 6 reply.
	 */
	private List<MerchantInfoBean> merchantInfoBeanList4 = new ArrayList<MerchantInfoBean>();

	/**
	 * Replaced as a whole by a tag 2 reply that arrives while num is 2.
	 */
	private List<MerchantInfoBean> merchantInfoBeanList2 = new ArrayList<MerchantInfoBean>();

	/**
	 * One text list shared by every popup. Each tag 1, 3 or 5 reply clears it and refills it with
	 * a leading 不限 row whose id is "-1", and chooseSelected marks rows in it.
	 */
	private List<MallClassifyBean> mallClassifyBeanList = new ArrayList<MallClassifyBean>();
	/**
	 * Page requested from merchanList2; reset to 1 by pull-to-refresh and raised by one on each
	 * load-more.
	 */
	public int pageNum = 1;
	/**
	 * Page count taken from the latest tag 2 reply; it caps load-more.
	 */
	private int totalPage = 1;
	/**
	 * Tag of the latest reply that names the open grid's data. Item taps read it to decide whether
	 * a row is a text category or an image item, and to pick the type sent to the fragment.
	 */
	private Integer tag_flag = 0;
	/**
	 * Index of the current tab, 0 to 3, set in onCheckedChanged. It starts at 0 and routes
	 * requests, replies, popup opening and closing, and fragment lookups.
	 */
	private int num;
	/**
	 * Reassigned by initPopWindow1, initPopWindow3 and initPopWindow4, so after assignViews it
	 * holds the designer popup's layout.
	 */
	private BGARefreshLayout mDesignerRefreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logs.i("MallProductActivity");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_mall_product);
		// Starts with the soft keyboard hidden, even though the screen has a search field.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Must run before showCurrentTag, which checks radio buttons and adds fragments through
		// the controller created here.
		assignViews();
		Intent intent = getIntent();

		showCurrentTag(intent);
	}

	/**
	 * Replies are routed by num when they arrive, so only the open tab's default filter list is
	 * asked for, each time a tab opens.
	 */
	private void askDefaultList() {
		switch (num) {
		case 0:
			// Cleared first because a tag 2 reply appends to merchantInfoBeanList1 rather than
			// replacing it.
			clearPop1();
			WebServiceApi.getInstance().merchanList2(pageNum, this, MallProductActivity.this);
			break;
		case 1:
			WebServiceApi.getInstance().mallClassify("2", this, MallProductActivity.this);
			break;
		case 2:
			WebServiceApi.getInstance().brandClassify(pageNum, this, MallProductActivity.this);
			break;
		case 3:
			// Cleared first for the same reason: tag 2 replies append to merchantInfoBeanList3.
			clearPop4();
			WebServiceApi.getInstance().merchanList2(pageNum, this, MallProductActivity.this);
			break;
		}
	}

	/**
	 * Builds the fragment controller and all four popups before wiring the toolbar and tab
	 * buttons. This way every grid and popup exists before any tab is checked or any reply
	 * arrives.
	 */
	private void assignViews() {
		mFragmentController = new FragmentController(
				getSupportFragmentManager(), R.id.realtabcontent,
				tapTags, MallProductActivity.this);

		// Called in this order, so the last assignment of mDesignerRefreshLayout, from
		// initPopWindow4, is the one that stays.
		initPopWindow1();
		initPopWindow2();
		initPopWindow3();
		initPopWindow4();

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setImageResource(R.mipmap.ic_back);
		// This activity's onClick has no case for iv_back, so only the super.onClick call there
		// can act on it.
		iv_back.setOnClickListener(this);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		et_search = (EditText) findViewById(R.id.et_search);
		iv_screen = (ImageView) findViewById(R.id.iv_screen);
		// Tapping the screen icon opens the popup of the current tab.
		iv_screen.setOnClickListener(this);

		radioGroup = (RadioGroup) findViewById(R.id.rg);
		// The listener is attached before showCurrentTag checks a button, so that check goes
		// through onCheckedChanged.
		radioGroup.setOnCheckedChangeListener(this);
		rb_single = (RadioButton) findViewById(R.id.rb_single);
		rb_art = (RadioButton) findViewById(R.id.rb_art);
		rb_package = (RadioButton) findViewById(R.id.rb_package);
		rb_designer = (RadioButton) findViewById(R.id.rb_designer);
	}

	private void showCurrentTag(Intent intent) {
		/*
		 * 显示进入的标签：根据传入的 data 设置 RadioButton 的选中状态，
		 * 并显示 tapTag 对应的 fragment
		 */
		int tag = intent.getIntExtra("data", 0);
		// Checking a button that was not already checked fires onCheckedChanged, which also sets
		// num and asks for the default list; setFragment then runs a second time for the same tab.
		// A data value outside 0 to 3 checks nothing and adds no fragment, leaving num at 0.
		switch (tag) {
		case 0:
			rb_single.setChecked(true);
			setFragment(0);
			break;
		case 1:
			rb_art.setChecked(true);
			setFragment(1);
			break;
		case 2:
			rb_package.setChecked(true);
			setFragment(2);
			break;
		case 3:
			rb_designer.setChecked(true);
			setFragment(3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// All four popups give their close view the id R.id.dismiss and send clicks here, so num
		// decides which popup is closed.
		switch (view.getId()) {
		case R.id.dismiss:
			switch (num) {
			case 0:
				singlePopwindow.dismiss();
				break;
			case 1:
				artPopwindow.dismiss();
				break;
			case 2:
				packagePopwindow.dismiss();
				break;
			case 3:
				designerPopwindow.dismiss();
				break;
			}
			break;
		case R.id.iv_screen:
			// 弹出筛选框
			switch (num) {
			case 0:
				// showAsDropDown anchors the popup below the tapped screen icon.
				showPopWindow1(view);
				break;
			case 1:
				showPopWindow2(view);
				break;
			case 2:
				showPopWindow3(view);
				break;
			case 3:
				showPopWindow4(view);
				break;
			default:
				break;
			}
			break;

		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// rb_mall leaves this screen instead of switching tabs.
		case R.id.rb_mall:
			onBackPressed();
			break;
		// num must be set before askDefaultList, which routes its request by num. setFragment does
		// not read num, so its place relative to that assignment does not matter.
		case R.id.rb_single:
			setFragment(0);
			num = 0;
			askDefaultList();
			break;
		case R.id.rb_art:
			setFragment(1);
			num = 1;
			askDefaultList();
			break;
		case R.id.rb_package:
			num = 2;
			setFragment(2);
			askDefaultList();
			break;
		case R.id.rb_designer:
			num = 3;
			setFragment(3);
			askDefaultList();
			break;
		}
	}

	private void setFragment(int tag) {
		// The tag given here is what findFragmentByTag(tapTags[num]) looks up later.
		mFragmentController.add(cla[tag], tapTags[tag], null);

	}

	/**
	 * 初始化单品筛选框 分类：品牌 分类 风格 区域
	 */
	private void initPopWindow1() {
		View popView = View.inflate(MallProductActivity.this,
				R.layout.pop_single_screen, null);
		singlePopwindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// ColorDrawable(0) gives the popup a fully transparent background.
		singlePopwindow.setBackgroundDrawable(new ColorDrawable(0));
		singlePopwindow.setOutsideTouchable(true);
		// 设置软件盘弹出机制
		singlePopwindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		singlePopwindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		View dismiss = popView.findViewById(R.id.dismiss);
		// Close clicks go to this activity's onClick, which dismisses by num.
		dismiss.setOnClickListener(this);

		RadioGroup radioGroup = (RadioGroup) popView
				.findViewById(R.id.radiogroup);
		mDesignerRefreshLayout = (BGARefreshLayout) popView
				.findViewById(R.id.pull_refresh_view);
		final TextView tv_unlimited = (TextView) popView
				.findViewById(R.id.tv_unlimited);
		// Clears the brand filter by sending type 2 with id "-1", the same id the text lists give
		// their 不限 row. The cast assumes num is 0 whenever this popup is open.
		tv_unlimited.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SingleFragment singleFragment = (SingleFragment) getSupportFragmentManager()
						.findFragmentByTag(tapTags[num]);
				singleFragment.updateData(2, "-1");
				if (singlePopwindow.isShowing())
					singlePopwindow.dismiss();
				showAndChangeColorForTextView(tv_unlimited, true, true);
				// 清除已选择项
				if (merchantInfoBeanList1.size() > 0) {
					// -1 matches no index, so chooseImageSelected only unmarks every image.
					chooseImageSelected(merchantInfoBeanList1, -1);
					((BaseAdapter) gridView1.getAdapter())
							.notifyDataSetChanged();
				}
			}
		});

		// Each option empties the grid's old data first, so the grid shows nothing until the reply
		// installs a new adapter.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_01:
					// 显示不限
					// 清除已选择或已加载项
					clearPop1();
					showAndChangeColorForTextView(tv_unlimited, true, true);
					WebServiceApi.getInstance().merchanList2(pageNum, MallProductActivity.this,
							MallProductActivity.this);
					break;
				case R.id.rb_02:
					// 隐藏不限
					clearPop1();
					// Only the brand option shows 不限 as a separate view, because the text lists
					// carry their own 不限 row from OnSuccessData.
					showAndChangeColorForTextView(tv_unlimited, false, false);
					WebServiceApi.getInstance().mallClassify("1", MallProductActivity.this,
							MallProductActivity.this);
					break;
				case R.id.rb_03:
					// 隐藏不限
					clearPop1();
					showAndChangeColorForTextView(tv_unlimited, false, false);
					WebServiceApi.getInstance().styleList(1, MallProductActivity.this,
							MallProductActivity.this);

					break;
				case R.id.rb_04:
					// 隐藏不限
					clearPop1();
					showAndChangeColorForTextView(tv_unlimited, false, false);
					WebServiceApi.getInstance().afflatusAreaList(1, MallProductActivity.this,
							MallProductActivity.this);
					break;
				}
			}
		});

		gridView1 = (NoScrollGridView) popView.findViewById(R.id.gridview);
		// The 不限 view is passed in so a brand tap can show it again in the unselected colour.
		setOnItemClick(gridView1, tv_unlimited);
	}

	/**
	 * 清除已加载项
	 */
	private void clearPop1() {
		// The null checks cover the time before any reply has given the grid an adapter, such as
		// the first askDefaultList call.
		if (mallClassifyBeanList.size() > 0)
			mallClassifyBeanList.clear();
		if (merchantInfoBeanList1.size() > 0)
			merchantInfoBeanList1.clear();
		// 通知列表刷新
		if (gridView1 != null && gridView1.getAdapter() != null)
			((BaseAdapter) gridView1.getAdapter()).notifyDataSetChanged();
	}

	private void showAndChangeColorForTextView(final TextView tv,
			final boolean isShowNow, final boolean isSelected) {
		// runOnUiThread runs the change at once when already on the main thread and posts it
		// otherwise.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isShowNow) {
					tv.setVisibility(View.VISIBLE);
				} else {
					tv.setVisibility(View.GONE);
				}
				// true picks radio_unselect_text_color and false picks gray; the 不限 handlers pass
				// true after applying 不限, and brand taps pass false.
				if (isSelected) {
					tv.setTextColor(getResources().getColor(
							R.color.radio_unselect_text_color));
				} else {
					tv.setTextColor(getResources().getColor(R.color.gray));
				}
			}

		});

	}

	/**
	 * 艺术品筛选框 分类：分类
	 */
	private void initPopWindow2() {
		View popView = View.inflate(MallProductActivity.this,
				R.layout.pop_art_screen, null);
		artPopwindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		artPopwindow.setBackgroundDrawable(new ColorDrawable(0));
		artPopwindow.setOutsideTouchable(true);
		artPopwindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		artPopwindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		View dismiss = popView.findViewById(R.id.dismiss);
		dismiss.setOnClickListener(this);

		RadioGroup radioGroup = (RadioGroup) popView
				.findViewById(R.id.radiogroup);
		gridView2 = (NoScrollGridView) popView.findViewById(R.id.gridview);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_01:
					clearPop2();
					WebServiceApi.getInstance().mallClassify("2", MallProductActivity.this,
							MallProductActivity.this);
					break;
				case R.id.rb_02:
					clearPop2();
					// This option asks for no list: it closes the popup and sends type 4 with a
					// null id to the art fragment.
					artPopwindow.dismiss();
					ArtFragment artFragment = (ArtFragment) getSupportFragmentManager()
							.findFragmentByTag(tapTags[1]);
					artFragment.update(4, null);

					break;
				}
			}
		});

		// No 不限 view here, because the art branch of setOnItemClick never uses one.
		setOnItemClick(gridView2, null);
	}

	/**
	 * 清除已加载项
	 */
	private void clearPop2() {
		// Touches only the shared text list, since no image list belongs to the art popup.
		if (mallClassifyBeanList.size() > 0)
			mallClassifyBeanList.clear();

		if (gridView2 != null && gridView2.getAdapter() != null)
			((BaseAdapter) gridView2.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * 套餐筛选框 分类：品牌 分类 风格
	 */
	private void initPopWindow3() {
		View popView = View.inflate(MallProductActivity.this,
				R.layout.pop_package_screen, null);
		packagePopwindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		packagePopwindow.setBackgroundDrawable(new ColorDrawable(0));
		packagePopwindow.setOutsideTouchable(true);
		packagePopwindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		packagePopwindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		View dismiss = popView.findViewById(R.id.dismiss);
		mDesignerRefreshLayout = (BGARefreshLayout) popView
				.findViewById(R.id.pull_refresh_view);
		final TextView tv_unlimited = (TextView) popView
				.findViewById(R.id.tv_unlimited);

		gridView3 = (NoScrollGridView) popView.findViewById(R.id.gridview);

		// Sends type 6 with "-1" to the package fragment. Unlike the other 不限 handlers, it leaves
		// the image marks in merchantInfoBeanList4 unchanged.
		tv_unlimited.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PackageFragment packageFragment = (PackageFragment) getSupportFragmentManager()
						.findFragmentByTag(tapTags[num]);
				packageFragment.updateData(6, "-1");
				if (packagePopwindow.isShowing())
					packagePopwindow.dismiss();
				showAndChangeColorForTextView(tv_unlimited, true, true);
			}
		});

		RadioGroup radioGroup = (RadioGroup) popView
				.findViewById(R.id.radiogroup);
		dismiss.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_01:
					// The brand request's reply is handled as tag 6, which always fills gridView3
					// with merchantInfoBeanList4.
					clearPop3();
					showAndChangeColorForTextView(tv_unlimited, true, true);
					WebServiceApi.getInstance().brandClassify(pageNum, MallProductActivity.this,
							MallProductActivity.this);
					break;
				case R.id.rb_02:
					clearPop3();
					showAndChangeColorForTextView(tv_unlimited, false, false);
					WebServiceApi.getInstance().mallClassify("5", MallProductActivity.this,
							MallProductActivity.this);
					break;
				case R.id.rb_03:
					clearPop3();
					showAndChangeColorForTextView(tv_unlimited, false, false);
					WebServiceApi.getInstance().styleList(5, MallProductActivity.this,
							MallProductActivity.this);
					break;
				}
			}
		});

		setOnItemClick(gridView3, tv_unlimited);
	}

	/**
	 * 清除已加载项
	 */
	private void clearPop3() {
		if (mallClassifyBeanList.size() > 0)
			mallClassifyBeanList.clear();

		// merchantInfoBeanList4 holds this popup's brand images.
		if (merchantInfoBeanList4.size() > 0)
			merchantInfoBeanList4.clear();
		if (gridView3 != null && gridView3.getAdapter() != null) {
			((BaseAdapter) gridView3.getAdapter()).notifyDataSetChanged();

		}

	}

	/**
	 * 布艺筛选框 分类：品牌 风格
	 */
	private void initPopWindow4() {
		View popView = View.inflate(MallProductActivity.this,
				R.layout.pop_designer_screen, null);
		designerPopwindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		designerPopwindow.setBackgroundDrawable(new ColorDrawable(0));
		designerPopwindow.setOutsideTouchable(true);
		designerPopwindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		designerPopwindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		View dismiss = popView.findViewById(R.id.dismiss);
		RadioGroup radioGroup = (RadioGroup) popView
				.findViewById(R.id.radiogroup);
		mDesignerRefreshLayout = (BGARefreshLayout) popView
				.findViewById(R.id.pull_refresh_view);
		gridView4 = (NoScrollGridView) popView.findViewById(R.id.gridview);

		dismiss.setOnClickListener(this);
		final TextView tv_unlimited = (TextView) popView.findViewById(R.id.tv_unlimited);
		// Sends type 2 with "-1" to the designer fragment, then unmarks every brand image in
		// merchantInfoBeanList3.
		tv_unlimited.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DesignerBrandFragment designerFragment = (DesignerBrandFragment) getSupportFragmentManager()
						.findFragmentByTag(tapTags[num]);
				designerFragment.updateData(2, "-1");
				if (designerPopwindow.isShowing())
					designerPopwindow.dismiss();
				// 设置“不限”可见
				showAndChangeColorForTextView(tv_unlimited, true, true);
				// 清除已选择项
				if (merchantInfoBeanList3.size() > 0)
					chooseImageSelected(merchantInfoBeanList3, -1);
				// The adapter stays null until the first reply for this grid, so it is checked
				// before notifying.
				if (gridView4.getAdapter() != null)
					((BaseAdapter) gridView4.getAdapter()).notifyDataSetChanged();
			}
		});

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_01:
					// Cleared first because the tag 2 reply appends to merchantInfoBeanList3.
					clearPop4();
					showAndChangeColorForTextView(tv_unlimited, true, true);
					WebServiceApi.getInstance().merchanList2(pageNum, MallProductActivity.this,
							MallProductActivity.this);


					break;
				case R.id.rb_02:
					clearPop4();
					showAndChangeColorForTextView(tv_unlimited, false, false);
					WebServiceApi.getInstance().styleList(3, MallProductActivity.this,
							MallProductActivity.this);

					break;
				}
			}
		});


		setOnItemClick(gridView4, tv_unlimited);
	}

	/**
	 * 清除已加载项
	 */
	private void clearPop4() {
		// Empties both lists the designer grid can show, the brand images and the shared text
		// list.
		if (merchantInfoBeanList3.size() > 0)
			merchantInfoBeanList3.clear();
		if (mallClassifyBeanList.size() > 0)
			mallClassifyBeanList.clear();
		if (gridView4 != null && gridView4.getAdapter() != null)
			((BaseAdapter) gridView4.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Restarts paging at 1 and requests that page again.
		pageNum = 1;
		WebServiceApi.getInstance().merchanList2(pageNum, this,
				MallProductActivity.this);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(
			BGARefreshLayout refreshLayout) {
		// Example: with totalPage 3, pageNum goes 1 to 2 and then 2 to 3, each time starting a
		// request and returning true. At 3 the method returns false and requests nothing.
		if (pageNum >= totalPage) {
			return false;
		}
		pageNum += 1;
		WebServiceApi.getInstance().merchanList2(pageNum, this,
				MallProductActivity.this);
		return true;
	}

	private void showPopWindow1(View v) {
		singlePopwindow.showAsDropDown(v);
	}

	private void showPopWindow2(View v) {
		artPopwindow.showAsDropDown(v);
	}

	private void showPopWindow3(View v) {
		packagePopwindow.showAsDropDown(v);
	}

	private void showPopWindow4(View v) {
		designerPopwindow.showAsDropDown(v);
	}

	@Override
	public void OnFailureData(String error, Integer tag) {
		super.OnFailureData(error, tag);
	}

	@Override
	public void OnErrorData(String code, Integer tag) {
		super.OnErrorData(code, tag);
	}

	@Override
	public void OnSuccessData(APIResponse apiResponse, Integer tag) {
		super.OnSuccessData(apiResponse, tag);
		// A brand reply always fills the package grid, so it names the open grid's data only there.
		if (tag != 6 || num == 2)
			tag_flag = tag;
		Log.i(TAG, "OnSuccessData>>>>>>>>>>>>>>num=" + num + ",tag=" + tag);

		// tag is unboxed here and in the check above, so a null tag throws NullPointerException.
		switch (tag) {
		case 1:
			// 首项为"不限"，默认选中
			mallClassifyBeanList.clear();
			MallClassifyBean bean = new MallClassifyBean();
			bean.name = "不限";
			bean.isSelect = true;
			bean.id = "-1";
			mallClassifyBeanList.add(bean);

			// Example: a reply with four categories gives a five-row list, so grid position 0 is
			// always the -1 row and position n is reply item n-1.
			mallClassifyBeanList.addAll(apiResponse.data.list);
			// Each reply builds a new adapter over the shared list, and num picks which popup's
			// grid shows it in one column.
			ScreenTextAdapter arrAdapter = new ScreenTextAdapter(
					MallProductActivity.this, mallClassifyBeanList);
			switch (num) {
			case 0:
				gridView1.setNumColumns(1);
				gridView1.setAdapter(arrAdapter);
				break;
			case 1:
				gridView2.setNumColumns(1);
				gridView2.setAdapter(arrAdapter);
				break;
			case 2:
				gridView3.setNumColumns(1);
				gridView3.setAdapter(arrAdapter);
				break;
			case 3:
				gridView4.setNumColumns(1);
				gridView4.setAdapter(arrAdapter);
				break;
			}
			break;
		// Image replies append instead of replacing, so load-more pages pile up in the list; the
		// clearPop methods and askDefaultList empty it before a fresh request.
		case 2:
			switch (num) {
			case 0:
				totalPage = apiResponse.data.page.totalPage;
				merchantInfoBeanList1.addAll(apiResponse.data.list);
				Log.i(TAG, "merchantInfoBeanList1.size()="
						+ merchantInfoBeanList1.size());
				ScreenPictureAdapter screenPictureAdapter = new ScreenPictureAdapter(
						MallProductActivity.this, merchantInfoBeanList1);
				gridView1.setNumColumns(2);
				gridView1.setAdapter(screenPictureAdapter);
				break;
			// While num is 1, a tag 2 reply changes nothing except totalPage staying as it was.
			case 1:

				break;
			case 2:
				totalPage = apiResponse.data.page.totalPage;
				merchantInfoBeanList2.clear();
				merchantInfoBeanList2.addAll(apiResponse.data.list);
				screenPictureAdapter = new ScreenPictureAdapter(
						MallProductActivity.this, merchantInfoBeanList2);
				gridView1.setNumColumns(2);
				gridView1.setAdapter(screenPictureAdapter);
				// 无 break，继续执行 case 3
			case 3:
				totalPage = apiResponse.data.page.totalPage;
				merchantInfoBeanList3.addAll(apiResponse.data.list);
				screenPictureAdapter = new ScreenPictureAdapter(
						MallProductActivity.this, merchantInfoBeanList3);
				gridView4.setNumColumns(2);
				gridView4.setAdapter(screenPictureAdapter);
				break;

			}
			break;
		// Same build as tag 1, with the 不限 row first and the reply items after it.
		case 3:
			mallClassifyBeanList.clear();
			MallClassifyBean fenggeBean = new MallClassifyBean();
			fenggeBean.name = "不限";
			fenggeBean.id = "-1";
			fenggeBean.isSelect = true;
			mallClassifyBeanList.add(fenggeBean);

			mallClassifyBeanList.addAll(apiResponse.data.list);
			ScreenTextAdapter fengGeAdapter = new ScreenTextAdapter(
					MallProductActivity.this, mallClassifyBeanList);
			switch (num) {
			case 0:
				gridView1.setNumColumns(1);
				gridView1.setAdapter(fengGeAdapter);
				break;
			case 1:
				gridView2.setNumColumns(1);
				gridView2.setAdapter(fengGeAdapter);
				break;
			case 2:
				gridView3.setNumColumns(1);
				gridView3.setAdapter(fengGeAdapter);
				break;
			case 3:
				gridView4.setNumColumns(1);
				gridView4.setAdapter(fengGeAdapter);
				break;
			}
			break;
		// Same build again: 不限 row first, reply rows after.
		case 5:
			mallClassifyBeanList.clear();
			MallClassifyBean quyuBean = new MallClassifyBean();
			quyuBean.name = "不限";
			quyuBean.id = "-1";
			quyuBean.isSelect = true;
			mallClassifyBeanList.add(quyuBean);

			mallClassifyBeanList.addAll(apiResponse.data.list);
			ScreenTextAdapter quyuAdapter = new ScreenTextAdapter(
					MallProductActivity.this, mallClassifyBeanList);

			switch (num) {
			case 0:

				gridView1.setNumColumns(1);
				gridView1.setAdapter(quyuAdapter);
				break;
			case 1:
				gridView2.setNumColumns(1);
				gridView2.setAdapter(quyuAdapter);
				break;
			case 2:
				gridView3.setNumColumns(1);
				gridView3.setAdapter(quyuAdapter);
				break;
			case 3:
				gridView4.setNumColumns(1);
				gridView4.setAdapter(quyuAdapter);
				break;
			}
			break;
		// Unlike the other cases, this one ignores num and always fills the package popup's grid,
		// replacing its list.
		case 6:
			merchantInfoBeanList4.clear();
			merchantInfoBeanList4.addAll(apiResponse.data.list);
			ScreenPictureAdapter screenPictureAdapter3 = new ScreenPictureAdapter(
					MallProductActivity.this, merchantInfoBeanList4);
			gridView3.setNumColumns(2);
			gridView3.setAdapter(screenPictureAdapter3);

			break;
		}

	}

	/**
	 * 为筛选框的 gridView 设置点击事件，根据当前页签和数据类型更新对应的 fragment
	 */
	private void setOnItemClick(NoScrollGridView view, final TextView un_limite_tv) {
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Stays null when tag_flag matches no inner case, and the fragment still receives
				// that null.
				String objectId = null;
				Log.i(TAG, "num=" + num + ",分类->tag=" + tag_flag + ",position="
						+ position);

				switch (num) {
				case 0:
					switch (tag_flag) {
					// tag_flag 2 means the grid holds MerchantInfoBean images, so the item is read
					// as one and its id sent.
					case 2:
						MerchantInfoBean pingpaiBean = (MerchantInfoBean) gridView1
								.getAdapter().getItem(position);

						Log.i(TAG, "num=" + num + ",分类->tag=" + tag_flag
								+ ",position=" + position + ","
								+ pingpaiBean.getId() + ","
								+ pingpaiBean.getType());
						objectId = pingpaiBean.getId();
						// The art popup passes null here, so the 不限 view is only touched when it
						// exists.
						if (un_limite_tv != null)
							showAndChangeColorForTextView(un_limite_tv, true,
									false);
						chooseImageSelected(merchantInfoBeanList1, position);
						((BaseAdapter) gridView1.getAdapter())
								.notifyDataSetChanged();
						break;
					case 1:
						MallClassifyBean myBean = (MallClassifyBean) gridView1
								.getAdapter().getItem(position);

						Log.i(TAG, "num=" + num + ",分类->tag=" + tag_flag
								+ ",position=" + position + "," + myBean.name
								+ "," + myBean.id);
						objectId = myBean.id;
						// position indexes mallClassifyBeanList directly, because the adapter was
						// built on that list with the 不限 row at 0.
						chooseSelected(mallClassifyBeanList, position);
						((BaseAdapter) gridView1.getAdapter())
								.notifyDataSetChanged();
						break;
					case 3:
						MallClassifyBean fgBean = (MallClassifyBean) gridView1
								.getAdapter().getItem(position);

						Log.i(TAG, "num=" + num + ",分类->tag=" + tag_flag
								+ ",position=" + position + "," + fgBean.name
								+ "," + fgBean.id);
						objectId = fgBean.id;
						chooseSelected(mallClassifyBeanList, position);
						((BaseAdapter) gridView1.getAdapter())
								.notifyDataSetChanged();

						break;
					case 5:
						MallClassifyBean qyBean = (MallClassifyBean) gridView1
								.getAdapter().getItem(position);
						Log.i(TAG, "num=" + num + ",分类->tag=" + tag_flag
								+ ",position=" + position + "," + qyBean.name
								+ "," + qyBean.id);
						objectId = qyBean.id;
						chooseSelected(mallClassifyBeanList, position);
						((BaseAdapter) gridView1.getAdapter())
								.notifyDataSetChanged();
						break;
					}

					// Runs after every tap in this branch. The cast assumes the fragment tagged
					// tapTags[0] is a SingleFragment.
					SingleFragment singleFragment = (SingleFragment) getSupportFragmentManager()
							.findFragmentByTag(tapTags[num]);
					singleFragment.updateData(tag_flag, objectId);
					if (singlePopwindow.isShowing())
						singlePopwindow.dismiss();
					break;
				case 1:
					switch (tag_flag) {
					case 1:

						Log.i(TAG, "num=" + num + ",分类->tag=" + tag_flag
								+ ",position=" + position);

						MallClassifyBean yishuBean = (MallClassifyBean) gridView2
								.getAdapter().getItem(position);

						objectId = yishuBean.id;
						chooseSelected(mallClassifyBeanList, position);
						((BaseAdapter) gridView2.getAdapter())
								.notifyDataSetChanged();
						break;
					}
					ArtFragment artFragment = (ArtFragment) getSupportFragmentManager()
							.findFragmentByTag(tapTags[num]);
					artFragment.update(tag_flag, objectId);
					if (artPopwindow.isShowing())
						artPopwindow.dismiss();
					break;
				case 2:
					switch (tag_flag) {
					case 1:

						Log.i(TAG, "num=" + num + ",分类->tag=" + tag_flag
								+ ",position=" + position);
						MallClassifyBean packageProBean = (MallClassifyBean) gridView3
								.getAdapter().getItem(position);
						objectId = packageProBean.id;
						chooseSelected(mallClassifyBeanList, position);
						((BaseAdapter) gridView3.getAdapter())
								.notifyDataSetChanged();
						break;
					case 3:
						Log.i(TAG, "num=" + num + ",风格->tag=" + tag_flag
								+ ",position=" + position);
						// If the grid still shows images while tag_flag is 3, the cast fails. The
						// exception is logged, objectId stays null, and the fragment is still
						// updated.
						try {
							MallClassifyBean packageStyleBean = (MallClassifyBean) gridView3
									.getAdapter().getItem(position);
							objectId = packageStyleBean.id;
							chooseSelected(mallClassifyBeanList, position);
							((BaseAdapter) gridView3.getAdapter())
									.notifyDataSetChanged();
						} catch (ClassCastException e) {
							Logs.e(e.getMessage());
						}
						break;
					case 6:
						// 套餐品牌id
						Log.i(TAG, "num=" + num + ",品牌->tag=" + tag_flag
								+ ",position=" + position);
						// tag_flag 6 comes from the package brand reply, so items are
						// MerchantInfoBean from merchantInfoBeanList4.
						MerchantInfoBean packageProIDBean = (MerchantInfoBean) gridView3
								.getAdapter().getItem(position);
						objectId = packageProIDBean.getId();
						if (un_limite_tv != null)
							showAndChangeColorForTextView(un_limite_tv, true,
									false);
						chooseImageSelected(merchantInfoBeanList4, position);
						((BaseAdapter) gridView3.getAdapter())
								.notifyDataSetChanged();
						break;
					}
					PackageFragment packageFragment = (PackageFragment) getSupportFragmentManager()
							.findFragmentByTag(tapTags[num]);
					packageFragment.updateData(tag_flag, objectId);
					if (packagePopwindow.isShowing())
						packagePopwindow.dismiss();
					break;
				case 3:
					switch (tag_flag) {
					case 2:
						// 布艺品牌
						Log.i(TAG, "num=" + num + ",品牌->tag=" + tag_flag
								+ ",position=" + position);
						// Designer brand images come from merchantInfoBeanList3, the list that tag
						// 2 replies fill while num is 3.
						MerchantInfoBean buyiFenggeBnea = (MerchantInfoBean) gridView4
								.getAdapter().getItem(position);
						objectId = buyiFenggeBnea.getId();
						// 显示“不限”选项
						if (un_limite_tv != null)
							showAndChangeColorForTextView(un_limite_tv, true,
									false);
						chooseImageSelected(merchantInfoBeanList3, position);
						((BaseAdapter) gridView4.getAdapter())
								.notifyDataSetChanged();
						break;
					case 3:
						Log.i(TAG, "num=" + num + ",风格->tag=" + tag_flag
								+ ",position=" + position);
						MallClassifyBean buyiProductBnea = (MallClassifyBean) gridView4
								.getAdapter().getItem(position);
						objectId = buyiProductBnea.id;
						chooseSelected(mallClassifyBeanList, position);
						((BaseAdapter) gridView4.getAdapter())
								.notifyDataSetChanged();
						break;
					}
					Log.i(TAG, "onItemClick: tag_flag=" + tag_flag
							+ ",objectId=" + objectId);
					DesignerBrandFragment desFragment = (DesignerBrandFragment) getSupportFragmentManager()
							.findFragmentByTag(tapTags[num]);
					desFragment.updateData(tag_flag, objectId);
					if (designerPopwindow.isShowing())
						designerPopwindow.dismiss();
					break;
				}
			}
		});
	}

	/**
	 * 选择展示效果，单选，选中哪一个则将选择的信息item 设置为已选，其余之前选中的设置为未选
	 * 
	 * @param mallClassifyBeanList
	 * @param selectedPosiotion
	 */
	private void chooseSelected(List<MallClassifyBean> mallClassifyBeanList,
			int selectedPosiotion) {
		// Unmarks every row, then marks one. Example: with 5 rows and position 2, only row 2 ends
		// selected; position 7 leaves all unmarked. There is no lower bound check, so a negative
		// position reaches get.
		int size = mallClassifyBeanList.size();
		for (int i = 0; i < size; i++) {
			mallClassifyBeanList.get(i).isSelect = false;
		}
		if (selectedPosiotion <= size - 1) {
			mallClassifyBeanList.get(selectedPosiotion).isSelect = true;
		}
	}

	/**
	 * 选择展示效果，单选，选中哪一个则将选择的信息item 设置为已选，其余之前选中的设置为未选
	 * 
	 * @param merchantInfoBeanList
	 * @param selectedPosiotion
	 */
	private void chooseImageSelected(List<MerchantInfoBean> merchantInfoBeanList,
			int selectedPosiotion) {
		// Same pattern, but it also rejects negative positions, so -1 just unmarks every image, as
		// the 不限 handlers use it.
		int size = merchantInfoBeanList.size();
		for (int i = 0; i < size; i++) {
			merchantInfoBeanList.get(i).setSelected(false);
		}
		if (selectedPosiotion >= 0 && selectedPosiotion <= size - 1) {
			merchantInfoBeanList.get(selectedPosiotion).setSelected(true);
		}
	}

}
