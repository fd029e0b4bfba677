/*
 * Connects a ReadCardActivity to its inflated layout. The constructor looks up the title text, the
 * tab strip and the pager by id and stores them in the activity's fields. It also attaches a
 * debounced click listener to the back view that calls onClickBack. unbind undoes all of this by
 * nulling those fields and detaching the listener, and it works only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.prisavo.prisavo.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class ReadCardActivity_ViewBinding implements Unbinder {
  private ReadCardActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on, without looking
   * the view up again.
   */
  private View backView;

  @UiThread
  public ReadCardActivity_ViewBinding(final ReadCardActivity target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.readcard_title_name, "field 'titleName'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.readcard_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mTabViewPager = Utils.findRequiredViewAsType(source, R.id.readcard_viewpager, "field 'mTabViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.readcard_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadCardActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.mTabLayout = null;
    target.mTabViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
