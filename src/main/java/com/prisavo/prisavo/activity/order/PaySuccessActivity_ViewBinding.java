/*
 * Binds PaySuccessActivity's review button and home text view from a layout root. Each view serves
 * as both a field and a click source: a click on the review button goes to reviewOnclick, and a
 * click on the home text goes to backMainPageOnclick, each through a debouncing listener. The two
 * views are kept so unbind can remove their listeners. unbind nulls the target and both fields,
 * and a second call throws IllegalStateException.
 */
package com.prisavo.prisavo.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  private View backMainPageView;

  private View reviewOrderView;

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the handler. castView fails when the view with this id
    // is not a Button.
    view = Utils.findRequiredView(source, R.id.tv_review_order, "field 'tv_review_order' and method 'reviewOnclick'");
    target.tv_review_order = Utils.castView(view, R.id.tv_review_order, "field 'tv_review_order'", Button.class);
    reviewOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reviewOnclick();
      }
    });
    // The view with this id must be a TextView, or castView fails with the quoted field name.
    view = Utils.findRequiredView(source, R.id.tv_back_mian_page, "field 'tv_back_mian_page' and method 'backMainPageOnclick'");
    target.tv_back_mian_page = Utils.castView(view, R.id.tv_back_mian_page, "field 'tv_back_mian_page'", TextView.class);
    backMainPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backMainPageOnclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.tv_review_order = null;
    target.tv_back_mian_page = null;

    reviewOrderView.setOnClickListener(null);
    reviewOrderView = null;
    backMainPageView.setOnClickListener(null);
    backMainPageView = null;
  }
}
