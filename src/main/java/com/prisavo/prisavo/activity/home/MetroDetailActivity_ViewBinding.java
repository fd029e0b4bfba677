/*
 * Connects MetroDetailActivity to its inflated layout. The constructor looks up seven required
 * views by id, stores them in the activity's fields, and wires the back view's click to
 * OnClickBack through a debouncing listener. unbind reverses this by nulling each field and
 * detaching that listener. It may run only once, since a second call finds target null and throws
 * IllegalStateException.
 */
package com.prisavo.prisavo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class MetroDetailActivity_ViewBinding implements Unbinder {
  private MetroDetailActivity target;

  private View viewBack;

  @UiThread
  public MetroDetailActivity_ViewBinding(final MetroDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.metrodetailname = Utils.findRequiredViewAsType(source, R.id.metrodetail_name, "field 'metrodetailname'", TextView.class);
    target.metrodetailprice = Utils.findRequiredViewAsType(source, R.id.metrodetail_price, "field 'metrodetailprice'", TextView.class);
    target.metrodetaistart1 = Utils.findRequiredViewAsType(source, R.id.metrodetail_start1, "field 'metrodetaistart1'", TextView.class);
    target.metrodetaistart2 = Utils.findRequiredViewAsType(source, R.id.metrodetail_start2, "field 'metrodetaistart2'", TextView.class);
    target.metrodetailtime1 = Utils.findRequiredViewAsType(source, R.id.metrodetail_time1, "field 'metrodetailtime1'", TextView.class);
    target.metrodetailtime2 = Utils.findRequiredViewAsType(source, R.id.metrodetail_time2, "field 'metrodetailtime2'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.metrodetail_recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.metrodetail_back, "method 'OnClickBack'");
    viewBack = view;
    // The debouncing listener ignores further clicks until its re-enable step, posted on the view,
    // has run, so a quick double tap calls OnClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MetroDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated call fails at the check above
    // instead of touching the activity again.
    this.target = null;

    target.metrodetailname = null;
    target.metrodetailprice = null;
    target.metrodetaistart1 = null;
    target.metrodetaistart2 = null;
    target.metrodetailtime1 = null;
    target.metrodetailtime2 = null;
    target.recyclerView = null;

    // viewBack is kept only so its listener, which refers to the activity through target, can be
    // removed here.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
