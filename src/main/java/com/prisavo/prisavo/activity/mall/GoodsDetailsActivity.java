/*
 * Shows one goods item, chosen by the goodsNo extra, in a three-tab pager and handles buying it.
 * initViews finds the pager and runs initData, which builds the fragments and calls loadGoodsInfo.
 * Its success callback fills goodsInfo, specList, groupDataList and maxNumber, sets up the pager
 * and only then sets dataLoaded. A buy tap goes straight to the order screen for goods without
 * spec groups, or otherwise opens a SpecPopup. The popup's listener refreshes price, stock and
 * image as options are picked and, on confirm, matches the chosen option ids to a combination
 * before starting BuyOrderActivity. maxNumber and numberText are shared by the popup refresh and
 * the quantity buttons.
 */
package com.prisavo.prisavo.activity.mall;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.order.BuyOrderActivity;
import com.prisavo.prisavo.activity.user.NewLoginActivity;
import com.prisavo.prisavo.activity.user.RealNameAuthenticationActivity;
import com.prisavo.prisavo.adapter.TabPagerAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.bean.GoodsDetailsGroupData;
import com.prisavo.prisavo.bean.GoodsInfoBean;
import com.prisavo.prisavo.bean.SpecDetailBean;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.helper.WxShareUtils;
import com.prisavo.prisavo.network.UserPresenter;
import com.prisavo.prisavo.widget.NoScrollViewPager;
import com.prisavo.prisavo.widget.SpecPopup;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品详情
 */

public class GoodsDetailsActivity
    extends BaseActivity {

	/**
	 * Tab order must match the order in which initData adds fragments: info, detail, comments.
	 */
	private String[] tabTitles = {"商品", "详情", "评价"};

	/**
	 * Static, so all instances share one reference and the latest initViews or onResume overwrites it; it also
	 * anchors the spec popup and is shown or hidden by the load callbacks.
	 */
	public static NoScrollViewPager pager;
	public TabPagerAdapter pagerAdapter;

	/**
	 * Replaced by every showSizePopup call and null until the first one.
	 */
	public SpecPopup sizePopup;
	/**
	 * Quantity label inside the popup, looked up in showSizePopup, so the quantity and confirm
	 * code only work after a popup has been shown.
	 */
	public TextView numberText;
	private String goodsNo;
	public GoodsInfoBean goodsInfo = null;
	/**
	 * Upper bound for the purchase quantity: starts at 1, is set from goods stock on load, and is
	 * reset to 1 and then to the matched combination's stock in updateSelection; 0 blocks
	 * confirming.
	 */
	private int maxNumber = 1;

	@BindView(R.id.goodsdetails_title_tablayout)
	protected TabLayout mTabLayout;

	@BindView(R.id.layout_load_again)
	protected LinearLayout layout_load_again;

	@BindView(R.id.goodsdetails_title_name)
	protected TextView tv_title;

	private UserPresenter presenter;
	private List<BaseFragment> fragments;
	private GoodsInfoFragment goodsInfoFragment;
	private GoodsDetailFragment goodsDetailFragment;
	private GoodsCommentFragment goodsCommentFragment;

	/**
	 * One entry per spec group; index i of every selectPos list refers to specList.get(i).
	 */
	private List<GoodsInfoBean.SpecEntity> specList;
	/**
	 * Each combination's getId is compared with the sorted, comma-joined option ids built in
	 * findGroupData.
	 */
	private List<GoodsDetailsGroupData> groupDataList;
	/**
	 * 被选中的规则列表
	 */
	private List<GoodsInfoBean.SpecEntity> selectedSpecList;
	/**
	 * Set only after a load that returned data, so onClickBuy can dereference goodsInfo once it is
	 * true.
	 */
	private boolean dataLoaded = false;

	/**
	 * selectPos holds the chosen option index per spec group, or -1 for none; isUpdate true means
	 * refresh the popup, false means the user confirmed.
	 */
	public SpecPopup.SpecSelectListener specSelectListener = new SpecPopup.SpecSelectListener() {
		@Override
		public void onSpecSelected(ArrayList<Integer> selectPos, boolean isUpdate) {
			if (isUpdate) {
				//刷新弹窗中的价格、库存和图片
				if (sizePopup != null) {
					LogUtil.logError("goods_spec", "更新sizePopWin的显示");
					String imageurl = getSelectedImage(selectPos);
					Log.d(simpleName, "saveSelect: " + imageurl);
					updateSelection(selectPos, imageurl);
				}

			} else {
				// Checked before completeness, so the no-stock toast shows even when some groups
				// are still unselected.
				if (maxNumber == 0) {
					ToastUtils.showShort(GoodsDetailsActivity.this, "无库存，不可下单");
					return;
				}

				// If any group is still -1 the confirm does nothing and the popup stays open.
				boolean isSelectGroupFull = true;
				//判断是否已经选择满了
				for (int i = 0; i < specList.size(); i++) {
					if (selectPos.get(i) == -1) {
						isSelectGroupFull = false;
					}
				}
				//如果选择满了
				if (isSelectGroupFull) {
					// Stays null for goods with no spec groups, so the order bundle then carries a
					// null combination.
					GoodsDetailsGroupData groupData = null;
					if (specList.size() > 0) {
						//如果购买这些商品规则,存在有对应的规则组合，则get到对应的规则组合
						groupData = findGroupDataByPositions(selectPos);
						if (groupData == null) {
							ToastUtils.showShort(GoodsDetailsActivity.this, "暂时无货");
							return;
						}
					}

					//商品实体，传递给订单页面
					GoodsInfoBean.GoodsEntity goodsEntity = goodsInfo.getGoods();
					//dak 列表，传递给订单页面
					List<GoodsInfoBean.DakEntity> dakList = goodsInfo.getDak_list();

					Bundle bundle = new Bundle();
					bundle.putSerializable("goodsDetailsGroupData", groupData);
					bundle.putSerializable("selectSpecCopyList", (Serializable)selectedSpecList);
					bundle.putSerializable("goodsEntity", goodsEntity);
					bundle.putSerializable("dakEntityList", (Serializable)dakList);
					// Quantity as adjusted in the popup, kept between 1 and maxNumber by
					// numberClickListener.
					String buyNum = numberText.getText().toString().trim();
					bundle.putString("buyNum", buyNum);
					//采购最大数量
					bundle.putInt("mMaxNumber", maxNumber);

					LogUtil.logError("goods_spec", "有匹配的组合信息为： " + groupData.getId_name());
					LogUtil.logError("goods_spec", "buyNum = " + buyNum);
					//购买
					if (!BaseApplication.getInstance().isLogin()) {
						openActivity(NewLoginActivity.class);
					} else {
						//如果当前选中商品为记名卡
						if (goodsInfo.getGoods().getGoods_type_no().equals("75cd10e0a1994ea7a3825e792f63f49e")) {
							if (BaseApplication.getInstance().isCheckPassed()) {
								//如果已经实名认证
								if (BaseApplication.getInstance().isAuthenticated()) {
									BuyOrderActivity.start(GoodsDetailsActivity.this, bundle);
								} else {
									ToastUtils.showLong(GoodsDetailsActivity.this, "购买记名卡需要实名认证才能购买");
									openActivity(RealNameAuthenticationActivity.class);
								}
							} else {
								ToastUtils.showLong(GoodsDetailsActivity.this, "实名认证审核失败，请联系客服！");
							}
						} else {
							BuyOrderActivity.start(GoodsDetailsActivity.this, bundle);
						}
					}
				}
			}
		}

		// Restores full window opacity after showSizePopup dimmed it to 0.4.
		@Override
		public void onPopupDismiss() {
			//取消选择后，将窗口设为正常
			setWindowAlpha(1f);
		}
	};

	@OnClick(R.id.goodsdetails_back)
	public void onClickBack() {
		finish();
	}

	@OnClick(R.id.layout_load_again)
	public void onClickLoadAgain() {
		// The retry view only appears after a failed load; without a goodsNo the tap does nothing.
		if (!TextUtils.isEmpty(goodsNo))
			loadGoodsInfo();
	}

	@Override
	protected void initViews() {
		super.initViews();
		// The pager must be assigned before initData, because the load callbacks show or hide it.
		pager = (NoScrollViewPager)findViewById(R.id.goodsdetails_show_viewpager);
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		pager = (NoScrollViewPager)findViewById(R.id.goodsdetails_show_viewpager);
	}

	/**
	 * With no extras or an empty goodsNo, fragments stay null and nothing loads, so the pager is
	 * never set up and buy taps are ignored because dataLoaded stays false.
	 */
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			goodsNo = bundle.getString("goodsNo");

		specList = new ArrayList<>();
		selectedSpecList = new ArrayList<>();
		groupDataList = new ArrayList<>();
		presenter = new UserPresenter(this);
		if (!TextUtils.isEmpty(goodsNo)) {
			fragments = new ArrayList<>();
			goodsInfoFragment = new GoodsInfoFragment();
			goodsDetailFragment = new GoodsDetailFragment();
			// Only the comment fragment receives goodsNo here.
			goodsCommentFragment = GoodsCommentFragment.newInstance(goodsNo);
			fragments.add(goodsInfoFragment);
			fragments.add(goodsDetailFragment);
			fragments.add(goodsCommentFragment);
			loadGoodsInfo();
		}
	}

	/**
	 * Runs after every successful load, retries included; an offscreen limit equal to the fragment
	 * count (3) keeps all tabs alive.
	 */
	private void setupViewPager() {
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
		pager.setAdapter(pagerAdapter);
		pager.setNoScroll(false);
		pager.setOffscreenPageLimit(fragments.size());
		mTabLayout.setupWithViewPager(pager);
	}


	@OnClick(R.id.goodsdetails_buy)
	public void onClickBuy() {
		// Taps before a successful load are ignored.
		if (!dataLoaded) return;
		// Goods without spec groups skip the popup: quantity is fixed at "1" and no combination is
		// sent.
		if (goodsInfo.getSpec_list().size() == 0) {
			if (maxNumber == 0) {
				ToastUtils.showShort(GoodsDetailsActivity.this, "无库存，无法下单");
				return;
			} else {
				//商品实体，传递给订单页面
				GoodsInfoBean.GoodsEntity goodsEntity = goodsInfo.getGoods();
				//dak 列表，传递给订单页面
				List<GoodsInfoBean.DakEntity> dakList = goodsInfo.getDak_list();

				Bundle bundle = new Bundle();
				bundle.putSerializable("goodsDetailsGroupData", null);
				bundle.putSerializable("selectSpecCopyList", (Serializable)selectedSpecList);
				bundle.putSerializable("goodsEntity", goodsEntity);
				bundle.putSerializable("dakEntityList", (Serializable)dakList);
				bundle.putString("buyNum", "1");
				//采购最大数量
				bundle.putInt("mMaxNumber", maxNumber);
				if (!BaseApplication.getInstance().isLogin()) {
					openActivity(NewLoginActivity.class);
				} else {
					// Unlike the popup confirm path, this branch does not check isAuthNotRejected.
					if (goodsInfo.getGoods().getGoods_type_no().equals("75cd10e0a1994ea7a3825e792f63f49e")
						&& !BaseApplication.getInstance().isAuthenticated()) {
						ToastUtils.showLong(this, "购买记名卡需要实名认证才能购买");
						openActivity(RealNameAuthenticationActivity.class);
					} else {
						BuyOrderActivity.start(GoodsDetailsActivity.this, bundle);
					}
				}
			}
		} else {
			showSizePopup();
		}

	}

	/**
	 * 网络加载商品详情
	 */
	private void loadGoodsInfo() {
		// loadDetail is given goodsNo before loadPage registers the callback that receives the
		// result.
		presenter.loadDetail(goodsNo);
		presenter.setCallback(new ResultCallback() {
			@Override
			public void notifySuccess(ApiResponse apiResponse) {
				layout_load_again.setVisibility(View.GONE);
				pager.setVisibility(View.VISIBLE);
				goodsInfo = (GoodsInfoBean)apiResponse.getData();
				if (goodsInfo != null) {
					groupDataList = goodsInfo.getGroup();
					// These replace the empty lists from initData; a non-empty stock_number is
					// parsed, so "15" gives maxNumber 15, and an empty one gives 0.
					specList = goodsInfo.getSpec_list();
					//库存上限
					if (!TextUtils.isEmpty(goodsInfo.getGoods().getStock_number()))
						maxNumber = Integer.valueOf(goodsInfo.getGoods().getStock_number());
					else
						maxNumber = 0;
					setupViewPager();
					dataLoaded = true;
				} else {
					// Null data leaves dataLoaded false, so buy taps stay ignored.
					maxNumber = 0;
					ToastUtils.showShort(GoodsDetailsActivity.this, "暂无数据");
				}
			}

			@Override
			public void notifyFailure(ApiResponse apiResponse) {
				// Failure swaps the pager for the retry layout whose tap calls loadGoodsInfo
				// again.
				layout_load_again.setVisibility(View.VISIBLE);
				pager.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * 显示规格
	 */
	public void showSizePopup() {
		// A new popup is built on every call, with both listeners attached; numberText is then
		// read from its content view.
		sizePopup = new SpecPopup(this, 1, goodsInfo.getSpec_list(), numberClickListener, specSelectListener);
		numberText = (TextView)sizePopup.getContentView().findViewById(R.id.goods_rule_numTv);
		sizePopup.showAtLocation(pager, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		String price = goodsInfo.getGoods().getSell_price_show();
		String goodsImageUrl = goodsInfo.getGoods().getPageimg();
		// Stock shows "0" until a full selection finds a matching combination.
		sizePopup.setGoodsInfo(price, "0", goodsImageUrl, "");
		// The dim is undone by onPopupDismiss.
		setWindowAlpha(0.4f);
	}

	/**
	 * 设置弹出的时候背景
	 *
	 * @param alpha 设置的透明度
	 */
	public void setWindowAlpha(Float alpha) {
		// Alpha is written into the window attributes, dimming behind is enabled, and the
		// attributes are applied back.
		WindowManager.LayoutParams layoutParams = getSelf().getWindow().getAttributes();
		layoutParams.alpha = alpha;
		getSelf().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getSelf().getWindow().setAttributes(layoutParams);
	}

	/**
	 * 获取被选中的图片。
	 */
	private String getSelectedImage(ArrayList<Integer> selectGroupPos) {

		// Returns "" while any group is unselected. A colour group gives its option image or falls
		// back to the page image; any other group gives the page image only while no image is set
		// yet. With groups [颜色, 尺码] fully chosen, the result is the colour's image.
		String imageUrl = "";
		Log.d(simpleName, "getImage: " + selectGroupPos);
		boolean isSelectGroupFull = true;
		//判断是否已经选择满了
		for (int i = 0; i < specList.size(); i++) {
			if (selectGroupPos.get(i) == -1) {
				isSelectGroupFull = false;
			}
		}
		//如果选择满了
		if (isSelectGroupFull) {
			for (int i = 0; i < specList.size(); i++) {
				int pos = selectGroupPos.get(i);
				String title = specList.get(i).getSpec_info_name();
				Log.d(simpleName, "getImage: " + title);
				if (title.equals("颜色")) {
					SpecDetailBean specDetailBean = specList.get(i).getList().get(pos);
					//颜色规格使用所选颜色的图片
					imageUrl = specDetailBean.getImage_path();
					//所选颜色没有图片
					if (TextUtils.isEmpty(imageUrl)) {
						//如果该商品没有图片，则设置默认
						if (TextUtils.isEmpty(goodsInfo.getGoods().getPageimg()))
							imageUrl = "";
						else //设置商品图片为imageUrl
							imageUrl = goodsInfo.getGoods().getPageimg();
					}
				} else if (TextUtils.isEmpty(imageUrl)) {
					//如果该商品没有图片，则设置默认
					if (TextUtils.isEmpty(goodsInfo.getGoods().getPageimg()))
						imageUrl = "";
					else //设置商品图片为imageUrl
						imageUrl = goodsInfo.getGoods().getPageimg();
				}
			}
		}
		return imageUrl;
	}

	/**
	 * 不同规则组合下对应显示不同的信息
	 *
	 * @param selectGroupPos 被选中的规则组合
	 */
	private void updateSelection(ArrayList<Integer> selectGroupPos, String imageurl) {

		// Defaults shown when the selection is incomplete or unmatched: the goods' show price and
		// stock "0".
		String price = "";
		String stock_number = "0";
		boolean isSelectGroupFull = true;
		//判断是否已经选择满了
		for (int i = 0; i < specList.size(); i++) {
			if (selectGroupPos.get(i) == -1) {
				isSelectGroupFull = false;
			}
		}
		// Because maxNumber is reset to 1 before the lookup, an incomplete or unmatched selection
		// still allows quantity 1 while stock reads "0".
		price = goodsInfo.getGoods().getSell_price_show();
		//重置购买数量
		maxNumber = 1;
		numberText.setText("" + maxNumber);
		//如果选择满了
		if (isSelectGroupFull) {
			String[] selectGroup = new String[specList.size()];
			for (int i = 0; i < selectGroup.length; i++) {
				int position = selectGroupPos.get(i);
				LogUtil.logError("goods_spec", "position = " + position);
				if (position >= 0) {
					SpecDetailBean specDetailBean = specList.get(i).getList().get(position);
					selectGroup[i] = specDetailBean.getId();
					LogUtil.logError("goods_spec", "selectGroup[i] = " + specDetailBean.getSpec_info_name());
				}

			}
			// A match supplies price, stock and the new cap; with stock 5 the popup shows 5 and
			// add stops at 5.
			GoodsDetailsGroupData groupData = findGroupData(selectGroup);
			if (groupData != null) {
				price = groupData.getPrice() + "";
				stock_number = groupData.getStock_number() + "";
				maxNumber = groupData.getStock_number();
			}
		}
		sizePopup.setGoodsInfo(price, stock_number, imageurl, "");
		//无库存时数量显示为0
		if (maxNumber == 0) {
			// With zero stock the label reads 0, so add and minus report no stock and confirm is
			// refused.
			numberText.setText("" + maxNumber);
		}

	}

	/**
	 * 通过各规则组的选中位置找到相匹配的组合信息
	 *
	 * @param selectGroup 各规则组中被选中的位置
	 * @return 返回相匹配的组合信息
	 */
	private GoodsDetailsGroupData findGroupDataByPositions(List<Integer> selectGroup) {
		// Rebuilds selectedSpecList from scratch, one group copy per spec group in the same order,
		// holding only a copy of the chosen option, or a blank SpecDetailBean when the group is
		// unselected.
		int specListSize = specList.size();
		selectedSpecList = new ArrayList<>();
		String[] selectGroupId = new String[specListSize];
		for (int i = 0; i < specListSize; i++) {
			int position = selectGroup.get(i);
			addSelectedSpec(specList.get(i));
			List<SpecDetailBean> selectSpecList = new ArrayList<>();
			LogUtil.logError("goods_spec", "position = " + position);
			if (position >= 0) {
				SpecDetailBean specDetailBean = specList.get(i).getList().get(position);
				selectSpecList.add(copySpecDetail(specDetailBean));
				selectedSpecList.get(i).setList(selectSpecList);
				selectGroupId[i] = specDetailBean.getId();
				LogUtil.logError("goods_spec", "selectGroup[i] = " + specDetailBean.getSpec_info_name());
			} else {
				selectedSpecList.get(i).getList().add(new SpecDetailBean());
			}

		}

		return findGroupData(selectGroupId);
	}

	/**
	 * Sorts the caller's array in place as strings, then joins it with commas; {"3","12"} becomes
	 * "12,3". The result must equal a combination's getId exactly; the last match wins, and null
	 * is returned when none match or the list is empty.
	 */
	private GoodsDetailsGroupData findGroupData(String[] selectGroup) {
		//将选中的规格号升序排序后用逗号拼接
		Arrays.sort(selectGroup);
		String selectGroupString = "";
		for (int i = 0; i < selectGroup.length; i++) {
			if (i != 0) selectGroupString += ",";
			selectGroupString += selectGroup[i];
		}
		LogUtil.logError("goods_spec", "selectGroupString = " + selectGroupString);
		//遍历数据，找到对应的规则组合
		GoodsDetailsGroupData groupData = null;
		for (int i = 0; i < groupDataList.size(); i++) {
			LogUtil.logError("goods_spec", "goodsDetailsGroupDataList.get(i).getId() = " + groupDataList.get(i).getId_name());
			String groupIds = groupDataList.get(i).getId();
			LogUtil.logError("goods_spec", groupIds);
			if (selectGroupString.equals(groupIds)) {
				groupData = groupDataList.get(i);
			}
		}

		return groupData;
	}

	/**
	 * 复制规则组（不含规格列表）并加入选中列表
	 */
	private void addSelectedSpec(GoodsInfoBean.SpecEntity specEntity) {
		// Copies the group's own fields but not its option list; findGroupDataByPositions attaches
		// the chosen option afterwards.
		GoodsInfoBean.SpecEntity specEntity2 = new GoodsInfoBean.SpecEntity();
		specEntity2.setGoods_no(specEntity.getGoods_no());
		specEntity2.setId(specEntity.getId());
		specEntity2.setImage_path(specEntity.getImage_path());
		specEntity2.setOrder_sn(specEntity.getOrder_sn());
		specEntity2.setSpec_id(specEntity.getSpec_id());
		specEntity2.setSpec_info_name(specEntity.getSpec_info_name());

		selectedSpecList.add(specEntity2);
	}

	private SpecDetailBean copySpecDetail(SpecDetailBean specDetailBean) {
		// The copy keeps the option's own id alongside its spec_id.
		SpecDetailBean specDetailBean1 = new SpecDetailBean();
		specDetailBean1.setGoods_no(specDetailBean.getGoods_no());
		specDetailBean1.setId(specDetailBean.getId());
		specDetailBean1.setImage_path(specDetailBean.getImage_path());
		specDetailBean1.setOrder_sn(specDetailBean.getOrder_sn());
		specDetailBean1.setSpec_info_name(specDetailBean.getSpec_info_name());
		specDetailBean1.setSpec_id(specDetailBean.getSpec_id());

		return specDetailBean1;
	}


	@OnClick(R.id.service_online)
	public void OnClickServiceOnline() {
		// Customer service needs a login; otherwise the login screen opens.
		if (!BaseApplication.getInstance().isLogin()) {
			openActivity(NewLoginActivity.class);
		} else {
			// The product card is attached only once goods are loaded; missing title, price or
			// detail fall back to "暂无描述", and the picture is left empty without a page image,
			// otherwise prefixed with the mall base address.
			ConsultSource source = new ConsultSource("shopapp",
				BaseApplication.getInstance().getUserData().getMobile(), "custom information string");
			if (goodsInfo != null && goodsInfo.getGoods() != null) {
				GoodsInfoBean.GoodsEntity goodsEntity = goodsInfo.getGoods();
				ProductDetail.Builder builder = new ProductDetail.Builder();
				if (goodsEntity != null) {
					builder.setTitle(goodsEntity.getGoods_name() == null ? "暂无描述" : goodsEntity.getGoods_name());
					builder.setShow(1);
					//每次都发送商品信息到会话窗口
					builder.setAlwaysSend(true);
					//网址需要拼接的
					builder.setPicture(goodsEntity.getPageimg() == null ? "" : "http://shop.example:2080/malls/" +
						goodsEntity.getPageimg());
					builder.setNote(goodsEntity.getSell_price_show() == null ?
						"暂无描述" : goodsEntity.getSell_price_show());
					builder.setDesc(goodsEntity.getDetail() == null ? "暂无描述" : goodsEntity.getDetail());
					source.productDetail = builder.build();
				}
			}

			// These options are applied globally through Unicorn.updateOptions before the session
			// opens; the right avatar is set only when the user has a photo.
			YSFOptions options = new YSFOptions();
			options.uiCustomization = new UICustomization();
			options.uiCustomization.msgBackgroundColor = 0xfff0f0f0;
			//标题居中
			options.uiCustomization.titleCenter = true;
			if (!TextUtils.isEmpty(BaseApplication.getInstance().getUserData().getUser_photo())) {
				options.uiCustomization.rightAvatar =
					"http://shop.example:2080/malls/" + BaseApplication.getInstance().getUserData().getUser_photo();
			}
			Unicorn.updateOptions(options);
			Unicorn.openServiceActivity(getSelf(), "在线客服", source);
		}

	}


	@OnClick(R.id.service_shane)
	public void OnClickShane() {
		if (goodsInfo == null) return;
		// The two items are tagged 0 and 1; the tag is read back on click and passed to the share
		// helper as its second argument, and both share the same title, text and goods page built
		// from goodsNo.
		QMUIBottomSheet.BottomGridSheetBuilder builder = new QMUIBottomSheet.BottomGridSheetBuilder(getSelf());
		builder.addItem(R.mipmap.icon_more_operation_share_friend, "分享到微信", 0, 0)
			.addItem(R.mipmap.icon_more_operation_share_moment, "分享到朋友圈", 1, 0)
			.setOnSheetItemClickListener((dialog, view) -> {
				dialog.dismiss();
				int tag = (int)view.getTag();
				switch (tag) {
					case 0:
						WxShareUtils.shareWebpage(getSelf(), 0,
							goodsInfo.getGoods().getGoods_name(),
							"示例出行卡，真正的出行无忧", "http://shop.example:2080/malls/web_goods/info?id=" + goodsNo);
						break;
					case 1:
						WxShareUtils.shareWebpage(getSelf(), 1,
							goodsInfo.getGoods().getGoods_name(),
							"示例出行卡，真正的出行无忧", "http://shop.example:2080/malls/web_goods/info?id=" + goodsNo);
						break;
				}

			})
			.build().show();

	}

	/**
	 * 购买数量增加或减少,以及最小最大值设置
	 */
	public View.OnClickListener numberClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Reads the current quantity from numberText on each click: add stops at maxNumber,
			// minus stops at 1, and both refuse at 0. With maxNumber 3, add goes 1→2→3 and then
			// shows a toast.
			int goodsNum = 0;
			switch (view.getId()) {
				case R.id.goods_rule_addRelative:
					goodsNum = Integer.valueOf((String)numberText.getText());
					if (goodsNum == 0) {
						ToastUtils.showShort(GoodsDetailsActivity.this, "无库存");
					} else if (goodsNum == maxNumber) {
						//库存判断
						ToastUtils.showShort(GoodsDetailsActivity.this, "不能再加了哦");
					} else {
						goodsNum = goodsNum + 1;
						numberText.setText(String.valueOf(goodsNum));
					}
					break;
				case R.id.goods_rule_minusRelative:
					goodsNum = Integer.valueOf((String)numberText.getText());
					if (goodsNum == 0) {
						//库存判断
						ToastUtils.showShort(GoodsDetailsActivity.this, "无库存");
					} else if (goodsNum == 1) {
						ToastUtils.showShort(GoodsDetailsActivity.this, "不能再减了哦");
					} else {
						goodsNum = goodsNum - 1;
						numberText.setText(String.valueOf(goodsNum));
					}
					break;
				default:
					break;
			}

		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.goodsdetails_activity;
	}

}
