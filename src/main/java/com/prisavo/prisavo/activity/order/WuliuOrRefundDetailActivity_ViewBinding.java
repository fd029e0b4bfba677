/*
 * Butter Knife binding for the delivery detail activity: the constructor finds the back button
 * area, the title text and the RecyclerView in the given root view and writes them into the
 * activity's fields, and unbind sets those fields back to null.
 */
package com.prisavo.prisavo.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class WuliuOrRefundDetailActivity_ViewBinding implements Unbinder {
  private WuliuOrRefundDetailActivity target;

  @UiThread
  public WuliuOrRefundDetailActivity_ViewBinding(WuliuOrRefundDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view is
    // not the expected type.
    target.layout_detail_info_back = Utils.findRequiredViewAsType(source, R.id.layout_detail_info_back, "field 'layout_detail_info_back'", LinearLayout.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.rv_detail_info = Utils.findRequiredViewAsType(source, R.id.rv_detail_info, "field 'rv_detail_info'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WuliuOrRefundDetailActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_detail_info_back = null;
    target.tv_title_name = null;
    target.rv_detail_info = null;
  }
}
