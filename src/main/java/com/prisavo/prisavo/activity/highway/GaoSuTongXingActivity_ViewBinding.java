/*
 * Binds the activity's QR ImageView, balance TextView and hide-balance CheckBox by layout id. It
 * also wires back, recharge, trade detail and refresh clicks to the matching activity methods
 * through DebouncingOnClickListener. Lookups use findRequired, which fails at bind time if an id
 * is missing. unbind clears every field and listener and may run only once.
 */
package com.prisavo.prisavo.activity.highway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class GaoSuTongXingActivity_ViewBinding implements Unbinder {
  private GaoSuTongXingActivity target;

  private View backView;

  private View rechargeView;

  private View tradeDetailView;

  private View updateView;

  @UiThread
  public GaoSuTongXingActivity_ViewBinding(final GaoSuTongXingActivity target, View source) {
    this.target = target;

    View view;
    // Finds and casts in one step. The quoted text names the field in the error raised when the
    // view is missing or of another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.erweima_image, "field 'imageView'", ImageView.class);
    target.gaosutongxing_money = Utils.findRequiredViewAsType(source, R.id.gaosutongxing_money, "field 'gaosutongxing_money'", TextView.class);
    target.highway_cb_hide = Utils.findRequiredViewAsType(source, R.id.highway_cb_hide, "field 'highway_cb_hide'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'OnClickBack'");
    // Each clickable view is kept so unbind can remove its listener later.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.gaosutongxing_recharge, "method 'Recharge'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Recharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.gaosutongxing_tradedetail, "method 'tradeDetail'");
    tradeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tradeDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.gaosutongxing_update, "method 'onClickUpdate'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GaoSuTongXingActivity target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.gaosutongxing_money = null;
    target.highway_cb_hide = null;

    // Removing the listeners drops their references to the activity once it is unbound.
    backView.setOnClickListener(null);
    backView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    tradeDetailView.setOnClickListener(null);
    tradeDetailView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
