/*
 * Binds the fragment's annotated view fields from an inflated layout and wires the spec row's
 * click to onClickCurrentGoods through a debouncing listener. The constructor looks up each view
 * by id and fails if a required view is missing or has the wrong type. unbind reverses this by
 * nulling every bound field and detaching the click listener, and the target field doubles as the
 * bound flag, so unbind works only once per binding.
 */
package com.prisavo.prisavo.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.widget.NineGridTestLayout;
import com.jude.rollviewpager.RollPagerView;

public class GoodsInfoFragment_ViewBinding implements Unbinder {
  private GoodsInfoFragment target;

  /**
   * Kept so unbind can remove the click listener set on the spec row.
   */
  private View viewCurrentGoods;

  @UiThread
  public GoodsInfoFragment_ViewBinding(final GoodsInfoFragment target, View source) {
    this.target = target;

    target.rollPagerView = Utils.findRequiredViewAsType(source, R.id.goods_fragment_RollPagerView, "field 'rollPagerView'", RollPagerView.class);
    target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_fragment_name, "field 'goods_name'", TextView.class);
    target.goods_new_price = Utils.findRequiredViewAsType(source, R.id.goods_fragment_new_price, "field 'goods_new_price'", TextView.class);
    target.goods_old_price = Utils.findRequiredViewAsType(source, R.id.goods_fragment_old_price, "field 'goods_old_price'", TextView.class);
    target.goods_postage = Utils.findRequiredViewAsType(source, R.id.goods_fragment_postage, "field 'goods_postage'", TextView.class);
    target.goods_seltype = Utils.findRequiredViewAsType(source, R.id.goods_fragment_tv_current_goods, "field 'goods_seltype'", TextView.class);
    // Looked up once and used both for the field and as the click source, so the error text names
    // both.
    View view = Utils.findRequiredView(source, R.id.goods_fragment_ll_current_goods, "field 'll_goods_currnet' and method 'onClickCurrentGoods'");
    target.ll_goods_currnet = Utils.castView(view, R.id.goods_fragment_ll_current_goods, "field 'll_goods_currnet'", LinearLayout.class);
    viewCurrentGoods = view;
    // DebouncingOnClickListener drops a click that follows another before it has been handled, so
    // a quick double tap opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCurrentGoods();
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.goods_info_webView, "field 'mWebView'", BridgeWebView.class);
    target.ll_empty_comment = Utils.findRequiredViewAsType(source, R.id.ll_empty_comment, "field 'll_empty_comment'", LinearLayout.class);
    target.ll_empty_comment1 = Utils.findRequiredViewAsType(source, R.id.ll_empty_comment1, "field 'll_empty_comment1'", LinearLayout.class);
    target.user_img_avator = Utils.findRequiredViewAsType(source, R.id.user_img_avator, "field 'user_img_avator'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.nineGridTestLayout = Utils.findRequiredViewAsType(source, R.id.mNineGridTestLayout, "field 'nineGridTestLayout'", NineGridTestLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsInfoFragment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rollPagerView = null;
    target.goods_name = null;
    target.goods_new_price = null;
    target.goods_old_price = null;
    target.goods_postage = null;
    target.goods_seltype = null;
    target.ll_goods_currnet = null;
    target.mWebView = null;
    target.ll_empty_comment = null;
    target.ll_empty_comment1 = null;
    target.user_img_avator = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_text = null;
    target.tv_type = null;
    target.nineGridTestLayout = null;

    // Removes the listener so the row no longer reaches the fragment through this binding.
    viewCurrentGoods.setOnClickListener(null);
    viewCurrentGoods = null;
  }
}
