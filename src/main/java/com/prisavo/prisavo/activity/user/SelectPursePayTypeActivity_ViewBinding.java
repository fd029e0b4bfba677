/*
 * Connects the seven clickable views of SelectPursePayTypeActivity's layout to that activity's
 * handler methods and undoes the wiring in unbind. The constructor looks up each view by id in
 * source, stores it in a field and sets a DebouncingOnClickListener that calls the matching method
 * on target. The listener collapses clicks that arrive before the main thread resets it, so a
 * quick double tap runs a handler once, for example one startPay request instead of two. unbind
 * clears target and detaches every listener, so the views stop calling into the activity.
 */
package com.prisavo.prisavo.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class SelectPursePayTypeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private SelectPursePayTypeActivity target;

  /**
   * Each view is kept so that unbind can remove its listener later.
   */
  private View viewWeixin;

  private View viewZhifubao;

  private View viewBeiBuWan;

  private View viewQianBao;

  private View viewZhiNengYun;

  private View viewYinLian;

  private View viewBack;

  @UiThread
  public SelectPursePayTypeActivity_ViewBinding(final SelectPursePayTypeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // handler in that error message.
    view = Utils.findRequiredView(source, R.id.selectpursepaytype_weixin, "method 'onClickWeixin'");
    viewWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectpursepaytype_zhifubao, "method 'onClickZhifubao'");
    viewZhifubao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickZhifubao();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectpursepaytype_beibuwan, "method 'onClickBeiBuWan'");
    viewBeiBuWan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBeiBuWan();
      }
    });
    // This id uses the selectpaytype_ prefix rather than selectpursepaytype_, and it must resolve
    // in source like the others.
    view = Utils.findRequiredView(source, R.id.selectpaytype_qianbao, "method 'onClickQianBao'");
    viewQianBao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickQianBao();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectpursepaytype_zhinengyun, "method 'onClickZhiNengYun'");
    viewZhiNengYun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickZhiNengYun();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectpursepaytype_yinlian, "method 'onClickYinLian'");
    viewYinLian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickYinLian();
      }
    });
    // The back button id is buyorder_back and is wired to onBackClick.
    view = Utils.findRequiredView(source, R.id.buyorder_back, "method 'onBackClick'");
    viewBack = view;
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
    // A second unbind throws rather than detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from holding references into the activity after
    // unbinding.
    viewWeixin.setOnClickListener(null);
    viewWeixin = null;
    viewZhifubao.setOnClickListener(null);
    viewZhifubao = null;
    viewBeiBuWan.setOnClickListener(null);
    viewBeiBuWan = null;
    viewQianBao.setOnClickListener(null);
    viewQianBao = null;
    viewZhiNengYun.setOnClickListener(null);
    viewZhiNengYun = null;
    viewYinLian.setOnClickListener(null);
    viewYinLian = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
