/*
 * Binds only the back layout of MessageCenterActivity. The activity sets that layout's click
 * listener itself, so unbind just clears the field, and it throws on a second call.
 */
package com.prisavo.prisavo.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, so the activity's initViews never sees a null
    // back layout.
    target.layout_detail_info_back = Utils.findRequiredViewAsType(source, R.id.layout_detail_info_back, "field 'layout_detail_info_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_detail_info_back = null;
  }
}
