/*
 * Connects GoodsDetailsActivity's annotated fields and click methods to the views under a root
 * view. The constructor looks up each required view, casts it where a field needs a type, and
 * wraps each click method in a DebouncingOnClickListener, which drops rapid repeat clicks. unbind
 * undoes all of this. The clickable views are kept in fields only so that unbind can detach their
 * listeners.
 */
package com.prisavo.prisavo.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  private GoodsDetailsActivity target;

  private View viewBack;

  private View viewLoadAgain;

  private View viewBuy;

  private View viewServiceOnline;

  private View viewServiceShane;

  /**
   * Each lookup fails with an exception naming the field or method when its id is absent from
   * source; layout_load_again's single view serves both a field and a click method.
   */
  @UiThread
  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.goodsdetails_title_tablayout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_load_again, "field 'layout_load_again' and method 'onClickLoadAgain'");
    target.layout_load_again = Utils.castView(view, R.id.layout_load_again, "field 'layout_load_again'", LinearLayout.class);
    viewLoadAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLoadAgain();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.goodsdetails_title_name, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goodsdetails_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.goodsdetails_buy, "method 'onClickBuy'");
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBuy();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_online, "method 'OnClickServiceOnline'");
    viewServiceOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickServiceOnline();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_shane, "method 'OnClickShane'");
    viewServiceShane = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickShane();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailsActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's bound fields so they stop holding views after unbinding.
    target.mTabLayout = null;
    target.layout_load_again = null;
    target.tv_title = null;

    // Every listener set in the constructor is removed here, and the stored view is dropped.
    viewLoadAgain.setOnClickListener(null);
    viewLoadAgain = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewServiceOnline.setOnClickListener(null);
    viewServiceOnline = null;
    viewServiceShane.setOnClickListener(null);
    viewServiceShane = null;
  }
}
