/*
 * Finds the result list, message text, hint panel and list container under source and stores them
 * on a CitySeachFragment; unbind nulls them again and throws IllegalStateException if called
 * twice.
 */
package com.prisavo.prisavo.activity.carticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class CitySeachFragment_ViewBinding implements Unbinder {
  private CitySeachFragment target;

  @UiThread
  public CitySeachFragment_ViewBinding(CitySeachFragment target, View source) {
    this.target = target;

    // Each id must exist in the layout with the given widget class, or the lookup throws an error
    // naming the field.
    target.lv_result = Utils.findRequiredViewAsType(source, R.id.lv_result, "field 'lv_result'", ListView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySeachFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_result = null;
    target.tv_result = null;
    target.rl_image = null;
    target.ll_list = null;
  }
}
