/*
 * Shows the first page of a goods detail screen. It fills a picture banner, name, price and
 * postage from the goods data held by the hosting GoodsDetailsActivity, and loads the goods'
 * detail page into an embedded web view. initViews sets the order: it caches the activity, copies
 * the goods and spec lists from it, binds the remaining views, attaches listeners, then asks the
 * order presenter for one comment to preview. Slide changes of the detail layout are pushed back
 * into the activity, toggling its title, tab bar and pager scrolling. The spec row opens a popup
 * that the activity owns and listens to.
 */
package com.prisavo.prisavo.activity.mall;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.RollViewPagerAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.GoodsCommentData;
import com.prisavo.prisavo.bean.GoodsDetailsGroupData;
import com.prisavo.prisavo.bean.GoodsInfoBean;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.helper.ImageLoaderUtils;
import com.prisavo.prisavo.helper.ToastUtils;
import com.prisavo.prisavo.network.OrderPresenter;
import com.prisavo.prisavo.network.UserPresenter;
import com.prisavo.prisavo.widget.NineGridTestLayout;
import com.prisavo.prisavo.widget.SlideDetailsLayout;
import com.prisavo.prisavo.widget.SpecPopup;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself as the click listener for its section rows and as the slide listener, so
 * onClick and onSlideStateChanged are both driven by what setListeners attaches.
 */
public class GoodsInfoFragment extends BaseFragment implements View.OnClickListener, SlideDetailsLayout.OnSlideDetailsListener {

    @BindView(R.id.goods_fragment_RollPagerView)
    protected RollPagerView rollPagerView;
    @BindView(R.id.goods_fragment_name)
    protected TextView goods_name;
    @BindView(R.id.goods_fragment_new_price)
    protected TextView goods_new_price;
    @BindView(R.id.goods_fragment_old_price)
    protected TextView goods_old_price;
    @BindView(R.id.goods_fragment_postage)
    protected TextView goods_postage;

    @BindView(R.id.goods_fragment_tv_current_goods)
    protected TextView goods_seltype;
    @BindView(R.id.goods_fragment_ll_current_goods)
    protected LinearLayout ll_goods_currnet;

    @BindView(R.id.goods_info_webView)
    protected BridgeWebView mWebView;

    private FloatingActionButton fabUpSlide;        //向上滑动图标
    private SlideDetailsLayout slideLayout;    //整个父布局
    private ScrollView scrollView;        //滑动布局

    public LinearLayout llActivity;         // 优惠活动布局
    public LinearLayout llComment;          // 全部评论布局
    public LinearLayout llPullUp;           // 上拉查看详情

    public TextView tvCommentCount;         // 评论数量


    private UserPresenter goodsPresenter;

    private ArrayList<Integer> numberList;

    /**
     * Taken from the activity's bean in initLists; loadComments and initWebView both read its
     * goods number, so it must be set before they run.
     */
    private GoodsInfoBean.GoodsEntity goods;              //商品

    /**
     * Replaced by the bean's spec list; onClickCurrentGoods checks its size before opening the
     * popup, and the same list is handed to SpecPopup.
     */
    private List<GoodsInfoBean.SpecEntity> specList;   // 规格列表

    private List<GoodsInfoBean.SpecEntity> specListCopy;
    /**
     * Host activity, cast in initViews; the fragment reads its goodsInfo, pager, title and tab
     * bar, and writes its sizePopup and numberText fields.
     */
    public GoodsDetailsActivity goodsDetailsActivity;
    //商品分组列表信息列表
    private List<GoodsDetailsGroupData> groupList;
    @BindView(R.id.ll_empty_comment)
    protected LinearLayout ll_empty_comment;
    @BindView(R.id.ll_empty_comment1)
    protected LinearLayout ll_empty_comment1;
    @BindView(R.id.user_img_avator)
    protected ImageView user_img_avator;
    @BindView(R.id.tv_name)
    protected TextView tv_name;
    @BindView(R.id.tv_time)
    protected TextView tv_time;
    @BindView(R.id.tv_text)
    protected TextView tv_text;
    @BindView(R.id.tv_type)
    protected TextView tv_type;
    /**
     * Used for a single request per initViews, fetching the comment preview.
     */
    private OrderPresenter commentPresenter;
    @BindView(R.id.mNineGridTestLayout)
    protected NineGridTestLayout nineGridTestLayout;
    @Override
    public int getLayoutId() {
        return R.layout.goods_info_fragment;
    }

    @Override
    public void initViews() {
        super.initViews();

        commentPresenter = new OrderPresenter(getActivity());
        goodsDetailsActivity = (GoodsDetailsActivity) getActivity();

        // Must run before bindViews: bindViews and initWebView read goods, which is only set here,
        // and a null goodsDetailsActivity leaves goods null.
        initLists();

        bindViews(getView());

        setListeners();

        // The query key is the goods number, so this has to follow initLists.
        loadComments();
    }

    /**
     * Requests comments for this goods number with the arguments "1" and "1" and fills one preview
     * card from the reply; an empty or missing list and a failed call both show the placeholder
     * instead.
     */
    private void loadComments() {
        commentPresenter.queryOrders(goods.getGoods_no(), "1","1");

        commentPresenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse data) {
                ListResponse  response = (ListResponse) data.getData();
                // Only the first item is shown; a reply holding 5 comments still fills a single
                // card.
                if (response != null&&response.getList().size()>0){
                    GoodsCommentData goodsCommentData = (GoodsCommentData) response.getList().get(0);
                    ImageLoaderUtils.loadCircleImage(user_img_avator,goodsCommentData.getUser_photo(), true, 400, 400);
                    tv_name.setText(goodsCommentData.getNick_name());
                    tv_time.setText(goodsCommentData.getBbs_date());
                    tv_text.setText(goodsCommentData.getBbs_text());
                    tv_type.setText("颜色分类："+goodsCommentData.getColor());
                    // Bbs_img holds comma-separated image URLs; "a.jpg,b.jpg" gives a two-item
                    // grid with 10 spacing, and an empty value leaves the grid unchanged.
                    if (!TextUtils.isEmpty(goodsCommentData.getBbs_img())){
                        String[] split = goodsCommentData.getBbs_img().split(",");
                        nineGridTestLayout.setSpacing(10);
                        nineGridTestLayout.setUrlList(Arrays.asList(split));
                    }
                    // The two layouts are toggled as a pair in every branch, so only one of the
                    // filled card and the empty placeholder is visible.
                    ll_empty_comment1.setVisibility(View.VISIBLE);
                    ll_empty_comment.setVisibility(View.GONE);
                }else {
                    ll_empty_comment.setVisibility(View.VISIBLE);;
                    ll_empty_comment1.setVisibility(View.GONE);
                }
            }

            @Override
            public void notifyFailure(ApiResponse data) {
                ll_empty_comment.setVisibility(View.VISIBLE);
                ll_empty_comment1.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Lists start empty so specList.size() is safe when goodsDetailsActivity is null; when it is not null,
     * they are replaced by the activity's lists and may be null if the bean holds none.
     */
    private void initLists() {
        numberList = new ArrayList<>();
        specList = new ArrayList<>();
        specListCopy = new ArrayList<>();
        groupList = new ArrayList<>();
        if (goodsDetailsActivity != null) {
            goods = goodsDetailsActivity.goodsInfo.getGoods();
            specList = goodsDetailsActivity.goodsInfo.getSpec_list();
            groupList=goodsDetailsActivity.goodsInfo.getGroup();
        }
    }

    /**
     * Must follow bindViews, because these five views are only looked up there; the four clicks
     * all go to onClick.
     */
    private void setListeners() {
        fabUpSlide.setOnClickListener(this);
        llActivity.setOnClickListener(this);
        llComment.setOnClickListener(this);
        llPullUp.setOnClickListener(this);
        slideLayout.setOnSlideDetailsListener(this);
    }

    /**
     * Looks up the views ButterKnife does not bind, builds the banner, and fills the header texts,
     * using an empty string for a missing goods entity or any empty field.
     */
    private void bindViews(View view) {
        fabUpSlide = (FloatingActionButton) view.findViewById(R.id.fab_up_slide);
        slideLayout = (SlideDetailsLayout) view.findViewById(R.id.sv_switch);
        scrollView = (ScrollView) view.findViewById(R.id.sv_goods_info);
        llActivity = (LinearLayout) view.findViewById(R.id.ll_activity);
        llComment = (LinearLayout) view.findViewById(R.id.ll_comment);
        llPullUp = (LinearLayout) view.findViewById(R.id.ll_pull_up);

        tvCommentCount = (TextView) view.findViewById(R.id.tv_comment_count);

        setupBanner();

        // ORs in the strike-through flag, so the old price is drawn crossed out without clearing
        // the paint's other flags.
        goods_old_price.getPaint().setFlags(goods_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Starts hidden; onSlideStateChanged shows it when the details panel opens.
        fabUpSlide.hide();

        //商品信息
        GoodsInfoBean.GoodsEntity goodsInfo = goodsDetailsActivity.goodsInfo.getGoods();
        String name = "",newPrice = "",oldPrice = "",postage = "";
        if (goodsInfo != null){
            name = (TextUtils.isEmpty(goodsInfo.getGoods_name()))?"":goodsInfo.getGoods_name();
            newPrice = (TextUtils.isEmpty(goodsInfo.getSell_price_show()))?"":goodsInfo.getSell_price_show();
            // The old-price view gets getDak_charge and the postage view gets getDak_type.
            oldPrice = (TextUtils.isEmpty(goodsInfo.getDak_charge()))?"":goodsInfo.getDak_charge();
            postage = (TextUtils.isEmpty(goodsInfo.getDak_type()))?"":goodsInfo.getDak_type();
        }
        goods_name.setText(name);
        goods_new_price.setText(newPrice);
        goods_old_price.setText(oldPrice);
        goods_postage.setText(postage);

        initWebView();
    }

    /**
     * Installs a bridge client on the page view and loads the goods page only when the goods
     * number is non-empty; otherwise the view stays blank.
     */
    private void initWebView() {
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        goodsPresenter = new UserPresenter(getContext());
        if (!TextUtils.isEmpty(goods.getGoods_no())){
            loadGoodsPage(goods.getGoods_no());
        }

    }

    @Override
    public void onDestroyView() {
        // Destroys the web view before the base teardown runs; the null check covers a view that
        // was never bound.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Appends web_goods/info?id= and the goods number to the fixed mall base address; goods number
     * 123 gives a URL ending in web_goods/info?id=123.
     */
    private void loadGoodsPage(String pageid) {
        String goods_content = "web_goods/info?id="+pageid;
        String url = "http://mall.example:2080/malls/"+goods_content;
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_up_slide: // 向上滑动箭头按钮们
                // Scrolls the summary back to its top before closing the details panel, so the
                // summary reappears at its start.
                scrollView.smoothScrollTo(0, 0);
                slideLayout.closeDetails(true);
                break;
            case R.id.ll_activity:  // 优惠活动


                break;
            case R.id.ll_comment:   // 评论一栏
                // Uses the activity's static pager; index 2 is zero-based, so this selects the
                // third page.
                GoodsDetailsActivity.pager.setCurrentItem(2);
                break;
            case R.id.ll_pull_up:   // 向上拉
                // Opens the details panel; the resulting OPEN state then runs the activity changes
                // in onSlideStateChanged.
                slideLayout.openDetails(true);
                break;
        }
    }



    /**
     * Splits the goods attach_path on commas into banner image URLs, so "x.jpg,y.jpg" gives two
     * slides; with no goods info the banner gets an empty list.
     */
    public void setupBanner() {
        //填充图片资源
        List<String> imgs = new ArrayList<>();
        if (goodsDetailsActivity.goodsInfo != null && goodsDetailsActivity.goodsInfo.getGoods() != null) {
            Collections.addAll(imgs, goodsDetailsActivity.goodsInfo.getGoods().getAttach_path().split(","));
        }

        RollViewPagerAdapter rollViewPagerAdapter = new RollViewPagerAdapter(rollPagerView, getContext(), imgs);
        //设置适配器
        rollPagerView.setAdapter(rollViewPagerAdapter);
        //设置指示器（顺序依次）
        rollPagerView.setHintView(new ColorPointHintView(getActivity(), Color.YELLOW, Color.GRAY));

        rollViewPagerAdapter.notifyDataSetChanged();
        //设置点击监听
        rollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    @Override
    public void onSlideStateChanged(SlideDetailsLayout.SlideState state) {
        // While the details panel is open, the pager is locked, the up button shows and the
        // activity's title replaces its tab bar; any other state reverses all four.
        if (state == SlideDetailsLayout.SlideState.OPEN) {
            fabUpSlide.show();
            GoodsDetailsActivity.pager.setNoScroll(true);
            goodsDetailsActivity.tv_title.setVisibility(View.VISIBLE);
            goodsDetailsActivity.mTabLayout.setVisibility(View.GONE);
        } else {
            fabUpSlide.hide();
            GoodsDetailsActivity.pager.setNoScroll(false);
            goodsDetailsActivity.tv_title.setVisibility(View.GONE);
            goodsDetailsActivity.mTabLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.goods_fragment_ll_current_goods)
    public void onClickCurrentGoods() {
        // An empty spec list shows a toast and opens no popup.
        if (specList.size() == 0) {
            ToastUtils.showShort(getContext(), "暂无规格可以选择");
            return;
        }

        showSpecPopup();
    }

    /**
     * Builds a fresh popup on each call, stores it in the activity, wires it to the activity's
     * number and spec listeners, and stores the popup's count TextView in the activity's
     * numberText.
     */
    private void showSpecPopup() {
        if (goodsDetailsActivity.sizePopup != null) {
            goodsDetailsActivity.sizePopup = null;
        }
        goodsDetailsActivity.sizePopup = new SpecPopup(getContext(), 2, specList, goodsDetailsActivity.numberClickListener, goodsDetailsActivity.specSelectListener);
        View contentView = goodsDetailsActivity.sizePopup.getContentView();
        goodsDetailsActivity.numberText = (TextView) contentView.findViewById(R.id.goods_rule_numTv);

        // Anchored to the slide layout at bottom centre; price and image are filled by
        // setGoodsInfo after it is shown.
        goodsDetailsActivity.sizePopup.showAtLocation(slideLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        String sell_price = goodsDetailsActivity.goodsInfo.getGoods().getSell_price_show();
        String img = goodsDetailsActivity.goodsInfo.getGoods().getPageimg();
        goodsDetailsActivity.sizePopup.setGoodsInfo(sell_price, "0", img, "");
        // Dims the activity window to 0.4 alpha while the popup is shown.
        goodsDetailsActivity.setWindowAlpha((float) 0.4);
    }

}
