/*
 * Connects SelectPayTypeActivity to its payment-option views. The balance text and one option row
 * are stored in fields. Every option row and the back button get a debounced click listener that
 * calls the matching handler on the activity. Each clicked view is also held here so that unbind
 * can detach its listener. unbind must run only once; a second call throws.
 */
package com.prisavo.prisavo.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class SelectPayTypeActivity_ViewBinding implements Unbinder {
  private SelectPayTypeActivity target;

  /**
   * These views are kept only for unbinding. Except for the first, these rows have no field on the
   * activity and can be reached only through these references.
   */
  private View qianbaoView;

  private View weixinView;

  private View zhifubaoView;

  private View beibuwanView;

  private View liuzhouView;

  private View yinlianView;

  private View backView;

  @UiThread
  public SelectPayTypeActivity_ViewBinding(final SelectPayTypeActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing from the layout, so every option row and the
    // balance text must exist in the inflated view.
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectpaytype_qianbao, "field 'selectpaytype_qianbao' and method 'onClickQianBao'");
    // This row is both a field and a click target. The same looked-up view is cast and stored
    // before its listener is attached.
    target.selectpaytype_qianbao = Utils.castView(view, R.id.selectpaytype_qianbao, "field 'selectpaytype_qianbao'", LinearLayout.class);
    qianbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickQianBao();
      }
    });
    // The remaining rows are bound for clicks only. Their description string names just the
    // method, which appears in the exception if the view is missing.
    view = Utils.findRequiredView(source, R.id.selectpaytype_weixin, "method 'onClickWeixin'");
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectpaytype_zhifubao, "method 'onClickZhifubao'");
    zhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickZhifubao();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectpaytype_beibuwan, "method 'onClickBeiBuWan'");
    beibuwanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBeiBuWan();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectpaytype_liuzhouyinhang, "method 'onClickLiuZhou'");
    liuzhouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLiuZhou();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectpaytype_yinlian, "method 'onClickYinLian'");
    yinlianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickYinLian();
      }
    });
    view = Utils.findRequiredView(source, R.id.buyorder_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPayTypeActivity target = this.target;
    // Throwing here stops a second unbind from touching views whose references are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_balance = null;
    target.selectpaytype_qianbao = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    qianbaoView.setOnClickListener(null);
    qianbaoView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    zhifubaoView.setOnClickListener(null);
    zhifubaoView = null;
    beibuwanView.setOnClickListener(null);
    beibuwanView = null;
    liuzhouView.setOnClickListener(null);
    liuzhouView = null;
    yinlianView.setOnClickListener(null);
    yinlianView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
