/*
 * Builds the home tab: a banner carousel, a scrolling notice flipper, four sale images, a
 * two-column goods grid and a row of service shortcuts, each opening a screen through the hosting
 * MainActivity. Data loads as one chain on the shared user presenter: banners, then notices, then
 * sale images, then goods. Each step is started from the previous step's success or failure
 * callback, so a failed step still lets the later ones load. The pull-to-refresh spinner is
 * stopped only at the last step. Card shortcuts check login, identity and card state held in
 * BaseApplication, and may first fetch the card list through the card presenter before choosing
 * which card screen to open.
 */
package com.prisavo.prisavo.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.card.AutoBindingCardActivity;
import com.prisavo.prisavo.activity.card.CradTransactionHistoryActivity;
import com.prisavo.prisavo.activity.card.ReadCardActivity;
import com.prisavo.prisavo.activity.card.RechargeCardActivity;
import com.prisavo.prisavo.activity.highway.GaoSuTongXingActivity;
import com.prisavo.prisavo.activity.mall.GoodsDetailsActivity;
import com.prisavo.prisavo.activity.mall.SelectCardTypeActivity;
import com.prisavo.prisavo.activity.user.MyPurseChargeActivity;
import com.prisavo.prisavo.activity.user.NewLoginActivity;
import com.prisavo.prisavo.activity.user.RealNameAuthenticationActivity;
import com.prisavo.prisavo.adapter.RollViewPagerAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.BBSAfficheData;
import com.prisavo.prisavo.bean.BBSBroadData;
import com.prisavo.prisavo.bean.CityCountData;
import com.prisavo.prisavo.bean.GoodsOnSaleData;
import com.prisavo.prisavo.bean.PrefectureGoodsData;
import com.prisavo.prisavo.bean.PrefectureGoodsItemData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.DensityUtil;
import com.prisavo.prisavo.helper.ImageLoaderUtils;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.CardPresenter2;
import com.prisavo.prisavo.network.UserPresenter;
import com.prisavo.prisavo.widget.HomeModePopup;
import com.prisavo.prisavo.widget.ScaleImageView;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation always casts getActivity() to MainActivity and calls its openActivity or
 * openActivityWithBundle, so this fragment is meant to be hosted by MainActivity.
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.home_title_right)
    protected LinearLayout home_title_right;

    @BindView(R.id.rollpagerview_home_fragmen_main)
    protected RollPagerView rollPagerView;

    @BindView(R.id.swiperefreshlayout_home_fragmen_main)
    protected SwipeRefreshLayout swiperefreshlayout_home_fragmen_main;

    @BindView(R.id.honme_baimingdan_ll)
    protected LinearLayout honme_baimingdan_ll;

    @BindView(R.id.honme_comm_ll)
    protected LinearLayout honme_comm_ll;

    @BindView(R.id.home_baimingdan_gonggao)
    protected ScaleImageView home_baimingdan_gonggao;

    @BindView(R.id.home_comm_gonggao)
    protected ImageView home_comm_gonggao;

    /**
     * Despite its id, this layout is the container that refreshGoodsGrid fills with goods rows and
     * 10dp separators.
     */
    @BindView(R.id.home_onsale)
    protected LinearLayout linearLayout;

    /**
     * Filled by initAfficheFlipper with one child per notice, in afficheList order; the click
     * handler relies on that order to map the displayed child back to a notice.
     */
    @BindView(R.id.marquee_view_home_fragmen_main)
    public ViewFlipper mViewFlipper;

    /**
     * The four sale slots are filled by bindSaleImages by sale_region "1" to "4". Each view's tag
     * holds the GoodsOnSaleData that a click opens.
     */
    @BindView(R.id.Imageone)
    protected ImageView imageViewOne;
    @BindView(R.id.Imagetwo)
    protected ImageView imageViewTwo;
    @BindView(R.id.Imagethree)
    protected ImageView imageViewThree;
    @BindView(R.id.Imagefour)
    protected ImageView imageViewFour;

    /**
     * Set by loadCityCount, either from the server value or from a fixed fallback sentence on
     * failure.
     */
    @BindView(R.id.tvCityCount)
    protected TextView tvCityCount;

    private RollViewPagerAdapter rollAdapter;
    private HomeModePopup titlePopup;
    /**
     * Shared by the whole load chain. Each step sets its callback right after starting its
     * request, and the next step is only started from inside that callback.
     */
    private UserPresenter homeService;
    /**
     * Used by loadCityCount, checkCardAndNavigate, checkCardAndRecharge and checkCardBinding, each
     * of which sets its own callback after issuing its request.
     */
    private CardPresenter2 cardService;
    /**
     * Replaced wholesale by loadBanners on success and kept as-is on failure. Index i matches
     * carousel page i because picUrls is built from it in the same order.
     */
    private List<BBSBroadData> broadList = new ArrayList<>();
    /**
     * Replaced by loadAffiches on success; indices match the flipper's children.
     */
    private List<BBSAfficheData> afficheList = new ArrayList<>();
    private List<PrefectureGoodsItemData> goodsList = new ArrayList<>();
    private List<GoodsOnSaleData> saleList = new ArrayList<>();
    /**
     * Image URLs shown by the carousel. refreshPicUrls clears and refills this same list instead
     * of assigning a new one, so the instance handed to the adapter in initRollPager stays the one
     * being updated.
     */
    private List<String> picUrls = new ArrayList<>();

    /**
     * Handles the title-bar popup. A tap on its item opens the highway screen or, when logged out,
     * the login screen. Dismissing the popup undoes the dimming applied in showPopupMenu.
     */
    private HomeModePopup.HomeModeListener popupListener = new HomeModePopup.HomeModeListener() {
        @Override
        public void onBackMoneyClick() {
            // Uses MainActivity.checkLogin here, while the shortcut handlers below use
            // BaseApplication.isLogin.
            if (((MainActivity) getActivity()).checkLogin()) {
                ((MainActivity) getActivity()).openActivity(GaoSuTongXingActivity.class);
            } else {
                ((MainActivity) getActivity()).openActivity(NewLoginActivity.class);
            }
        }

        @Override
        public void onPopupDismiss() {
            // Restores full opacity after showPopupMenu dimmed the window to 0.66.
            setWindowAlpha(1f);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_main;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The presenters and popup must exist before loadBanners and loadCityCount run below,
        // since both issue requests through them.
        homeService = new UserPresenter(getActivity());
        cardService = new CardPresenter2(getActivity());
        titlePopup = new HomeModePopup(getActivity(), popupListener);
        initRefresh();
        // Must run before loadBanners: its success path calls refreshPicUrls, which notifies
        // rollAdapter created here.
        initRollPager();
        showTitleRight();
        loadBanners();
        loadCityCount();

        // One listener class serves all four sale images; it tells them apart by view id.
        imageViewOne.setOnClickListener(new SaleImageClickListener());
        imageViewTwo.setOnClickListener(new SaleImageClickListener());
        imageViewThree.setOnClickListener(new SaleImageClickListener());
        imageViewFour.setOnClickListener(new SaleImageClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-shows the title-bar button each time the tab returns to the foreground.
        showTitleRight();
    }

    private void initRefresh() {
        // A pull restarts the chain from loadBanners; the city count is not reloaded. The spinner
        // is turned off in loadPrefectureGoods, at the end of the chain, whether that last request
        // succeeds or fails.
        swiperefreshlayout_home_fragmen_main.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新动作代码
                loadBanners();
                showTitleRight();
            }
        });
    }

    private void initRollPager() {
        // The adapter is given picUrls, which later loads refill in place.
        rollAdapter = new RollViewPagerAdapter(rollPagerView, getContext(), picUrls);
        rollPagerView.setAdapter(rollAdapter);
        rollPagerView.setHintView(new ColorPointHintView(getActivity(), Color.YELLOW, Color.GRAY));
        rollAdapter.notifyDataSetChanged();
        rollPagerView.a();
        rollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Guards taps before any banner has loaded. Otherwise page index i is used
                // directly on broadList, whose order matches picUrls.
                if (broadList.isEmpty()) return;

                // 处理点击
                openBroadTarget(broadList.get(i).getShow_type(), broadList.get(i).getShow_url(), broadList.get(i).getService_no());
            }
        });
    }

    private void initAfficheFlipper() {
        // Clears the previous notices so a refresh does not stack a second copy of each.
        mViewFlipper.removeAllViews();

        for (BBSAfficheData affiche : afficheList) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.marquee_item_view_home_fragmen_main, null);
            TextView textView = view.findViewById(R.id.tv_marquee_item_view_home_fragmen_main);
            textView.setText(affiche.getBbs_title());
            mViewFlipper.addView(view);
        }

        mViewFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (afficheList.isEmpty()) return;

                // Children were added in afficheList order, so the displayed child index is also
                // the notice's position in the list.
                int position = mViewFlipper.getDisplayedChild();

                Bundle bundle = new Bundle();
                // Opens the mall server's notice page for this notice, identified by its
                // service_no.
                bundle.putString("url", "http://mall.example:2080/malls/news_web/affiche?id=" + afficheList.get(position).getService_no());
                ((MainActivity) getActivity()).openActivityWithBundle(BannerActivity.class, bundle);
            }
        });
    }

    private void showTitleRight() {
        home_title_right.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.home_title_right)
    public void onClick_title_right() {
        showPopupMenu();
    }

    /**
     * Card application needs no login check; the target screen is opened directly.
     */
    @OnClick({R.id.handling_image_card, R.id.handling_text_card})
    public void onClick_handlingCard() {
        ((MainActivity) getActivity()).openActivity(SelectCardTypeActivity.class);
    }

    @OnClick({R.id.image_recharge2, R.id.text_recharge2})
    public void onClick_recharge() {
        // Logged-out users go to login. If either the card list or the cached card list already
        // has entries, recharge opens at once; otherwise the cards are fetched first.
        if (!BaseApplication.getInstance().isLogin()) {
            ((MainActivity) getActivity()).openActivity(NewLoginActivity.class);
        } else {
            if (hasRechargeCard()) {
                ((MainActivity) getActivity()).openActivity(RechargeCardActivity.class);
            } else {
                checkCardAndNavigate(CardAction.RECHARGE);
            }
        }
    }

    @OnClick({R.id.image_card_transaction, R.id.text_card_transaction})
    public void onClick_transaction() {
        if (!BaseApplication.getInstance().isLogin()) {
            ((MainActivity) getActivity()).openActivity(NewLoginActivity.class);
        } else {
            // Unlike recharge, only the main card list counts here, not the cached card list.
            if (hasTransactionCard()) {
                ((MainActivity) getActivity()).openActivity(CradTransactionHistoryActivity.class);
            } else {
                checkCardAndNavigate(CardAction.TRANSACTION);
            }
        }
    }

    @OnClick({R.id.iv_read_card, R.id.tv_read_card})
    public void onClickReadCard() {
        if (!BaseApplication.getInstance().isLogin()) {
            ((MainActivity) getActivity()).openActivity(NewLoginActivity.class);
        } else {
            // Checks run in order: review passed, then real-name authenticated, then card bound;
            // only when all pass does the read-card screen open. A failed review only shows a
            // toast.
            if (BaseApplication.getInstance().isCheckPassed()) {
                // Passed review but not yet authenticated: sends the user to real-name
                // authentication first.
                if (!BaseApplication.getInstance().isAuthenticated()) {
                    // 未实名认证
                    ((MainActivity) getActivity()).openActivity(RealNameAuthenticationActivity.class);
                } else {
                    // 已实名认证
                    if (!isCardBound()) {
                        // 未绑定
                        checkCardBinding();
                    } else {
                        ((MainActivity) getActivity()).openActivity(ReadCardActivity.class);
                    }
                }
            } else {
                // 实名认证审核未通过
                ToastUtils.showLong(getActivity(), "实名认证审核失败，请联系客服！");
            }
        }
    }

    @OnClick({R.id.image_metroCard, R.id.trxt_retro_card})
    public void onClick_retro() {
        ((MainActivity) getActivity()).openActivity(MetroActivity.class);
    }

    /**
     * Switches the main screen to its second tab instead of opening a new activity.
     */
    @OnClick({R.id.image_public_bus, R.id.text_public_bus})
    public void onClick_publicbus() {
        ((MainActivity) getActivity()).mTabLayout.getTabAt(1).select();
    }

    @OnClick({R.id.image_branch, R.id.text_branch})
    public void onClick_wangdian() {
        ((MainActivity) getActivity()).openActivity(BranchActivity.class);
    }

    @OnClick({R.id.image_information, R.id.text_information})
    public void onClickInformation() {
        ((MainActivity) getActivity()).openActivity(InformationActivity.class);
    }

    /**
     * Opens the bus screen with type 1 and no login check; the payment-code shortcut below works
     * the same way.
     */
    @OnClick(R.id.image_gongjiaoshengche2)
    public void onClick_gongjiaoshengche() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        ((MainActivity) getActivity()).openActivityWithBundle(BusActivity.class, bundle);
    }

    @OnClick(R.id.image_gaosutongxing3)
    public void onClick_gaosutongxing() {
        // Highway and wallet recharge shortcuts both require login before opening their screen
        // with type 1.
        if (!BaseApplication.getInstance().isLogin()) {
            ((MainActivity) getActivity()).openActivity(NewLoginActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            ((MainActivity) getActivity()).openActivityWithBundle(GaoSuTongXingActivity.class, bundle);
        }
    }

    @OnClick(R.id.image_saomazhifu2)
    public void onClick_saomazhifu() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        ((MainActivity) getActivity()).openActivityWithBundle(FuKunMaActivity.class, bundle);
    }

    @OnClick(R.id.image_qianbaochongzhi3)
    public void onClick_qianbaochongzhi() {
        if (!BaseApplication.getInstance().isLogin()) {
            ((MainActivity) getActivity()).openActivity(NewLoginActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            ((MainActivity) getActivity()).openActivityWithBundle(MyPurseChargeActivity.class, bundle);
        }
    }

    private void refreshPicUrls() {
        // Rebuilds the URLs from broadList in list order so page positions stay aligned with
        // broadList indices.
        picUrls.clear();

        for (BBSBroadData broad : broadList) {
            picUrls.add(broad.getBbs_pic());
        }

        rollAdapter.notifyDataSetChanged();
    }

    private void showPopupMenu() {
        // Anchors the popup under the title button, shifted 300 px (600 / 2) to the left, then
        // dims the window behind it.
        titlePopup.showAsDropDown(home_title_right, -600 / 2, 0);
        setWindowAlpha(0.66f);
    }

    /**
     * 加载互联互通城市数量
     */
    public void loadCityCount() {
        // Issues the request first, then sets the callback. On success the server's code_value is
        // placed into the sentence; on failure a fixed count of 240 is shown.
        cardService.loadAll();
        cardService.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                CityCountData data = (CityCountData) response.getData();
                tvCityCount.setText("全国" + data.getCode_value() + "多个城市互联互通");
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                tvCityCount.setText("全国240多个城市互联互通");
            }
        });
    }

    /**
     * Shows a loading dialog and fetches the user's cards. Each callback dismisses the dialog
     * first. For TRANSACTION it then opens history or, when still no card, the read-card screen
     * with type 3. For RECHARGE it hands on to checkCardAndRecharge for a second request.
     */
    public void checkCardAndNavigate(final CardAction action) {
        ((MainActivity) getActivity()).showLoading("读取卡信息中……");

        cardService.fetchBalance(BaseApplication.getInstance().getToken());
        cardService.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                ((MainActivity) getActivity()).dismissLoading();

                // The app-wide card list is replaced only when the response carries a non-null
                // list; otherwise its old contents stay.
                if (null != response.getData() && null != ((ListResponse) response.getData()).getList()) {
                    BaseApplication.getInstance().getCardList().clear();
                    BaseApplication.getInstance().getCardList().addAll(((ListResponse) response.getData()).getList());
                }

                // The action is final so that the anonymous callback can read it after the request
                // returns.
                switch (action) {
                    case RECHARGE:
                        checkCardAndRecharge(action);
                        break;
                    case TRANSACTION:
                        if (hasTransactionCard()) {
                            ((MainActivity) getActivity()).openActivity(CradTransactionHistoryActivity.class);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 3);
                            ((MainActivity) getActivity()).openActivityWithBundle(ReadCardActivity.class, bundle);
                        }
                        break;
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                ((MainActivity) getActivity()).dismissLoading();
                // A null response falls back to a generic network-error message; otherwise the
                // server's message is shown.
                if (null != response) {
                    ToastUtils.showLong(getActivity(), response.getMsg());
                } else {
                    ToastUtils.showLong(getActivity(), "网络异常，请重试");
                }
            }
        });
    }

    /**
     * Second card lookup for recharge. Results are appended to the cached card list, and
     * hasRechargeCard then decides between the recharge screen and the read-card screen with type
     * 4.
     */
    public void checkCardAndRecharge(final CardAction action) {
        ((MainActivity) getActivity()).showLoading("读取卡信息中……");

        cardService.fetchNotice(BaseApplication.getInstance().getToken());
        cardService.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                ((MainActivity) getActivity()).dismissLoading();

                if (null != response.getData() && null != ((ListResponse) response.getData()).getList()) {
                    // Adds to the cached list without clearing it first, unlike the main card list
                    // in checkCardAndNavigate.
                    BaseApplication.getInstance().getCachedCardList().addAll(((ListResponse) response.getData()).getList());
                }

                // Only RECHARGE is handled; any other action just dismisses the loading dialog.
                switch (action) {
                    case RECHARGE:
                        if (hasRechargeCard()) {
                            ((MainActivity) getActivity()).openActivity(RechargeCardActivity.class);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 4);
                            ((MainActivity) getActivity()).openActivityWithBundle(ReadCardActivity.class, bundle);
                        }
                        break;
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                ((MainActivity) getActivity()).dismissLoading();
                if (null != response) {
                    ToastUtils.showLong(getActivity(), response.getMsg());
                } else {
                    ToastUtils.showLong(getActivity(), "网络异常，请重试");
                }
            }
        });
    }

    /**
     * First link of the load chain. On success broadList takes the response list and the carousel
     * URLs are rebuilt. Both branches go on to loadAffiches, so a banner failure still lets the
     * rest of the page load.
     */
    private void loadBanners() {
        homeService.loadProfile();
        homeService.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                ListResponse<BBSBroadData> list = (ListResponse<BBSBroadData>) response.getData();
                broadList = list.getList();

                refreshPicUrls();
                rollAdapter.notifyDataSetChanged();

                // Skipped when no banners came back, so an empty carousel is left as it is.
                if (!broadList.isEmpty()) {
                    rollPagerView.b();
                }

                // 加载滚动公告
                loadAffiches();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // On failure the banners from an earlier load are still present, so the same
                // non-empty check applies to them.
                if (!broadList.isEmpty()) {
                    rollPagerView.b();
                }
                loadAffiches();
            }
        });
    }

    /**
     * Second link: replaces the notices and rebuilds the flipper on success, then continues to
     * loadSaleImages either way.
     */
    private void loadAffiches() {
        homeService.loadSettings();
        homeService.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                ListResponse<BBSAfficheData> list = (ListResponse<BBSAfficheData>) response.getData();
                afficheList = list.getList();

                initAfficheFlipper();
                loadSaleImages();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                loadSaleImages();
            }
        });
    }

    /**
     * Last link of the chain. On success it replaces goodsList and rebuilds the grid. Both
     * branches stop the refresh spinner, which ends a pull-to-refresh.
     */
    public void loadPrefectureGoods() {
        homeService.loadHistory();
        homeService.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                PrefectureGoodsData data = (PrefectureGoodsData) response.getData();
                goodsList = data.getGoodsList();
                refreshGoodsGrid();

                swiperefreshlayout_home_fragmen_main.setRefreshing(false);
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                swiperefreshlayout_home_fragmen_main.setRefreshing(false);
            }
        });
    }

    /**
     * Third link: on success stores the sale list and binds the four images, then always continues
     * to loadPrefectureGoods.
     */
    public void loadSaleImages() {
        homeService.loadCoupons();
        homeService.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                ListResponse<GoodsOnSaleData> data = (ListResponse<GoodsOnSaleData>) response.getData();
                saleList = data.getList();

                bindSaleImages();
                loadPrefectureGoods();
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                loadPrefectureGoods();
            }
        });
    }

    /**
     * Reads the GoodsOnSaleData stored as the tapped view's tag. A slot never bound by
     * bindSaleImages has no tag, and onSaleImageClick ignores the resulting null.
     */
    private class SaleImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Imageone:
                    GoodsOnSaleData one = (GoodsOnSaleData) imageViewOne.getTag();
                    onSaleImageClick(one);
                    break;
                case R.id.Imagetwo:
                    GoodsOnSaleData two = (GoodsOnSaleData) imageViewTwo.getTag();
                    onSaleImageClick(two);
                    break;
                case R.id.Imagethree:
                    GoodsOnSaleData three = (GoodsOnSaleData) imageViewThree.getTag();
                    onSaleImageClick(three);
                    break;
                case R.id.Imagefour:
                    GoodsOnSaleData four = (GoodsOnSaleData) imageViewFour.getTag();
                    onSaleImageClick(four);
                    break;
            }
        }
    }

    /**
     * Each entry goes to the slot named by its sale_region. A later entry with the same region
     * overwrites an earlier one, entries with any other region are skipped, and a null list leaves
     * all slots unchanged.
     */
    private void bindSaleImages() {
        if (null != saleList) {
            for (int i = 0; i < saleList.size(); i++) {
                if (saleList.get(i).getSale_region().equals("1")) {
                    ImageLoaderUtils.loadImage(imageViewOne, saleList.get(i).getSale_url());
                    imageViewOne.setTag(saleList.get(i));
                } else if (saleList.get(i).getSale_region().equals("2")) {
                    ImageLoaderUtils.loadImage(imageViewTwo, saleList.get(i).getSale_url());
                    imageViewTwo.setTag(saleList.get(i));
                } else if (saleList.get(i).getSale_region().equals("3")) {
                    ImageLoaderUtils.loadImage(imageViewThree, saleList.get(i).getSale_url());
                    imageViewThree.setTag(saleList.get(i));
                } else if (saleList.get(i).getSale_region().equals("4")) {
                    ImageLoaderUtils.loadImage(imageViewFour, saleList.get(i).getSale_url());
                    imageViewFour.setTag(saleList.get(i));
                }
            }
        }
    }

    /**
     * Taps on slots that hold no sale data do nothing.
     */
    private void onSaleImageClick(GoodsOnSaleData sale) {
        if (null != sale) {
            openSaleTarget(sale.getSale_type(), sale.getSale_goods(), sale.getSale_no());
        }
    }

    /**
     * Here a binding_flag of "0" counts as bound; checkCardBinding writes "0" after either of its
     * outcomes.
     */
    private boolean isCardBound() {
        return BaseApplication.getInstance().getUserData().getBinding_flag().equals("0");
    }

    private boolean hasTransactionCard() {
        return !BaseApplication.getInstance().getCardList().isEmpty();
    }

    /**
     * True if either the fetched card list or the cached card list has an entry.
     */
    private boolean hasRechargeCard() {
        if (!BaseApplication.getInstance().getCardList().isEmpty()) {
            return true;
        }

        return !BaseApplication.getInstance().getCachedCardList().isEmpty();
    }

    /**
     * Lays out goods two per row, with a 10dp separator after each row. The old rows are removed
     * first, and an empty list leaves the container empty.
     */
    private void refreshGoodsGrid() {
        linearLayout.removeAllViews();

        int total = goodsList.size();
        // Rounds up so an odd count gets a final half row. Example: 5 goods gives 5 / 2 = 2, plus
        // 1 for the remainder, so 3 rows holding indices 0-1, 2-3 and 4.
        int viewTotal = total / 2;
        if (total % 2 == 1) {
            viewTotal = viewTotal + 1;
        }

        for (int i = 0; i < viewTotal; i++) {
            // Index of the left item in row i; the right item is num + 1.
            int num = i * 2;

            View view = getActivity().getLayoutInflater().inflate(R.layout.goods_base_item, null);
            LinearLayout layout1 = view.findViewById(R.id.goods_base_item_left);
            ImageView imageViewLeft = view.findViewById(R.id.goods_base_item_left_image);
            TextView goodsNameLeft = view.findViewById(R.id.goods_base_item_left_name);
            TextView goodsPriceLeft = view.findViewById(R.id.goods_base_item_left_price);
            TextView goodsNumberLeft = view.findViewById(R.id.goods_base_item_left_num);

            goodsNameLeft.setText(goodsList.get(num).getGoods_name());
            goodsPriceLeft.setText(String.valueOf(goodsList.get(num).getSell_price()));
            ImageLoaderUtils.loadImage(imageViewLeft, goodsList.get(num).getAttach_path());
            goodsNumberLeft.setText("" + goodsList.get(num).getCount());

            // The goods number travels in the tag so the shared click code can read it from the
            // tapped view.
            layout1.setTag(goodsList.get(num).getGoods_no());
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsNo", (String) v.getTag());
                    ((MainActivity) getActivity()).openActivityWithBundle(GoodsDetailsActivity.class, bundle);
                }
            });

            // True only for the last row of an odd count, for example num 4 when total is 5.
            // INVISIBLE rather than GONE keeps the right cell's space in the row.
            if (num == total - 1) {
                view.findViewById(R.id.goods_base_item_right).setVisibility(View.INVISIBLE);
            } else {
                num = num + 1;

                LinearLayout layout2 = view.findViewById(R.id.goods_base_item_right);
                ImageView imageViewRight = view.findViewById(R.id.goods_base_item_right_image);
                TextView goodsNameRight = view.findViewById(R.id.goods_base_item_right_name);
                TextView goodsPriceRight = view.findViewById(R.id.goods_base_item_right_price);
                TextView goodsNumberRight = view.findViewById(R.id.goods_base_item_right_num);


                ImageLoaderUtils.loadImage(imageViewRight, goodsList.get(num).getAttach_path());
                goodsNameRight.setText(goodsList.get(num).getGoods_name());
                goodsPriceRight.setText(String.valueOf(goodsList.get(num).getSell_price()));

                layout2.setTag(goodsList.get(num).getGoods_no());
                goodsNumberRight.setText("" + goodsList.get(num).getCount());

                layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsNo", (String) v.getTag());
                        ((MainActivity) getActivity()).openActivityWithBundle(GoodsDetailsActivity.class, bundle);
                    }
                });
            }
            linearLayout.addView(view);

            View sep = new View(getActivity());
            // Separator height is converted from 10dp to pixels for the current screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(), 10));
            sep.setLayoutParams(params);
            linearLayout.addView(sep);
        }
    }

    /**
     * Opens a banner's target by show_type. A null type opens the mall server's banner info page
     * for the service number. A goods link opens goods details with the target as goodsNo. An ad
     * link opens the target as a web page. The text type opens the banner info page as well. Any
     * other type does nothing.
     */
    private void openBroadTarget(String type, String target, String serviceNo) {
        if (null == type) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://mall.example:2080/malls/web_index/bbs_broad_info?id=" + serviceNo);
            ((MainActivity) getActivity()).openActivityWithBundle(WebMainActivity.class, bundle);
            return;
        }

        if (type.equals("商品列表")) {

        } else if (type.equals("商品链接")) {
            Bundle bundle = new Bundle();
            bundle.putString("goodsNo", target);

            ((MainActivity) getActivity()).openActivityWithBundle(GoodsDetailsActivity.class, bundle);
        } else if (type.equals("广告链接")) {
            // 网页链接，直接跳转
            Bundle bundle = new Bundle();

            String url = target;
            // Only activity pages receive the login token, and only when the user is logged in;
            // any other URL is opened unchanged.
            if (target.contains("activity/index.html")) {
                if (BaseApplication.getInstance().isLogin()) {
                    String token = BaseApplication.getInstance().getToken();
                    url = url + "?token=" + token;
                }
            }

            bundle.putString("url", url);
            ((MainActivity) getActivity()).openActivityWithBundle(WebMainActivity.class, bundle);

        } else if (type.equals("文本编辑")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://mall.example:2080/malls/web_index/bbs_broad_info?id=" + serviceNo);

            ((MainActivity) getActivity()).openActivityWithBundle(WebMainActivity.class, bundle);
        }
    }

    /**
     * Same type dispatch as openBroadTarget, but web targets open in BannerActivity. The text type
     * uses the mall's goods text page, and no token is ever appended.
     */
    private void openSaleTarget(String type, String target, String serviceNo) {
        if (type.equals("商品列表")) {

        } else if (type.equals("商品链接")) {
            Bundle bundle = new Bundle();
            bundle.putString("goodsNo", target);

            ((MainActivity) getActivity()).openActivityWithBundle(GoodsDetailsActivity.class, bundle);
        } else if (type.equals("广告链接")) {
            // 网页链接，直接跳转
            Bundle bundle = new Bundle();
            bundle.putString("url", target);

            ((MainActivity) getActivity()).openActivityWithBundle(BannerActivity.class, bundle);
        } else if (type.equals("文本编辑")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://mall.example:2080/malls/web_index/getgoodstxt?id=" + serviceNo);

            ((MainActivity) getActivity()).openActivityWithBundle(BannerActivity.class, bundle);
        }
    }

    /**
     * Asks the server for a card linked to the user's card id. With no card data the user is told
     * none is bound and sent to read a card. With data the user is sent to automatic binding. Both
     * branches set binding_flag to "0", so a later read-card tap passes isCardBound.
     */
    private void checkCardBinding() {
        cardService.createCard(BaseApplication.getInstance().getToken(), BaseApplication.getInstance().getUserData().getCard_id(), null, null);
        cardService.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                if (null == response.getData()) {
                    ToastUtils.showLong(getActivity(), "您名下未绑定桂民卡");
                    BaseApplication.getInstance().getUserData().setBinding_flag("0");
                    ((MainActivity) getActivity()).openActivity(ReadCardActivity.class);
                } else {
                    BaseApplication.getInstance().getUserData().setBinding_flag("0");
                    ((MainActivity) getActivity()).openActivity(AutoBindingCardActivity.class);
                }
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                // Failure shows the server message, or a generic network message when the response
                // is null, and opens no screen.
                if (null != response) {
                    ToastUtils.showLong(getActivity(), response.getMsg());
                } else {
                    ToastUtils.showLong(getActivity(), "网络异常，请重试");
                }
            }
        });
    }

    /**
     * Applies the given alpha to the host window's attributes and adds the dim-behind flag.
     * showPopupMenu passes 0.66, and the popup's dismiss callback restores 1.
     */
    public void setWindowAlpha(Float f) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Tells checkCardAndNavigate and checkCardAndRecharge which screen to pick once the card lists
     * have been fetched.
     */
    private enum CardAction {
        RECHARGE, TRANSACTION, BANDING
    }
}
