/*
 * Connects MyPurseChargeActivity to its layout. It binds the amount EditText and gives three views
 * debouncing click listeners that call the pay-page, back and commit handlers. unbind clears the
 * field, removes the listeners and throws if it is called a second time.
 */
package com.prisavo.prisavo.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class MyPurseChargeActivity_ViewBinding implements Unbinder {
  private MyPurseChargeActivity target;

  private View viewZhiNengYun;

  private View viewBack;

  private View viewCommit;

  @UiThread
  public MyPurseChargeActivity_ViewBinding(final MyPurseChargeActivity target, View source) {
    this.target = target;

    View view;
    // The lookup checks the type, so a view with this id that is not an EditText fails here rather
    // than at first use.
    target.editText = Utils.findRequiredViewAsType(source, R.id.out_purse_charge_edittext, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.selectpursepaytype_zhinengyun, "method 'onClickZhiNengYun'");
    viewZhiNengYun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickZhiNengYun();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_purse_charge_back, "method 'OnClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_purse_charge_edit, "method 'OnClickCommit'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPurseChargeActivity target = this.target;
    // Clearing target right after the check makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    viewZhiNengYun.setOnClickListener(null);
    viewZhiNengYun = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
