/*
 * Connects a FindFragment to the views of its layout and routes taps to its handlers. The
 * constructor looks up each view by id in the given root, stores some of them in the fragment's
 * fields, and attaches a debounced click listener to eight of them; each listener calls one
 * handler method on the fragment. The views that carry listeners are also kept in this object's
 * own fields, because unbind needs them to detach the listeners after it has cleared the
 * fragment's fields. Binding runs once in the constructor on the UI thread, and unbind may run
 * only once after it.
 */
package com.prisavo.prisavo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.widget.ScaleImageView;

public class FindFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; it is null after unbind, which is how a second
   * unbind is detected.
   */
  private FindFragment target;

  /**
   * Kept only for unbind, which removes this view's click listener; the fragment itself never sees
   * this reference.
   */
  private View viewFindBanner1;

  private View viewFindHighway;

  private View viewFindTrain;

  private View viewFindGuiminka;

  private View viewFindKahoubian;

  private View viewFindBus;

  private View viewFindShow;

  private View viewFindTravel;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // SwipeRefreshLayout, so a layout change fails at bind time rather than later as a null field.
    // The field named for home is filled here from the find layout's id.
    target.swiperefreshlayout_home_fragmen_main = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_find_fragmen_main, "field 'swiperefreshlayout_home_fragmen_main'", SwipeRefreshLayout.class);
    // One lookup serves both the field and the click handler: the same view is cast into the
    // fragment's field and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.find_banner1, "field 'banner1' and method 'onClickBanner'");
    target.banner1 = Utils.castView(view, R.id.find_banner1, "field 'banner1'", ScaleImageView.class);
    viewFindBanner1 = view;
    // The debouncing listener drops a tap that arrives before the previous tap's handling has
    // cleared, so a quick double tap runs onClickBanner once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBanner();
      }
    });
    view = Utils.findRequiredView(source, R.id.find_highway, "field 'find_highway' and method 'onClickHighWay'");
    target.find_highway = Utils.castView(view, R.id.find_highway, "field 'find_highway'", LinearLayout.class);
    viewFindHighway = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHighWay();
      }
    });
    view = Utils.findRequiredView(source, R.id.find_train, "field 'find_train' and method 'onClickTrain'");
    target.find_train = Utils.castView(view, R.id.find_train, "field 'find_train'", LinearLayout.class);
    viewFindTrain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTrain();
      }
    });
    // From here on the views get only a click handler and no fragment field holds them, so unbind
    // has nothing to clear on the fragment for them, only their listeners.
    view = Utils.findRequiredView(source, R.id.find_guiminka, "method 'onClickGuiMinKa'");
    viewFindGuiminka = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGuiMinKa();
      }
    });
    view = Utils.findRequiredView(source, R.id.find_kahoubian, "method 'onClickKaZhouBian'");
    viewFindKahoubian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKaZhouBian();
      }
    });
    view = Utils.findRequiredView(source, R.id.find_bus, "method 'onClickBus'");
    viewFindBus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBus();
      }
    });
    view = Utils.findRequiredView(source, R.id.find_show, "method 'onClickShow'");
    viewFindShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShow();
      }
    });
    view = Utils.findRequiredView(source, R.id.find_travel, "method 'onClickTravel'");
    viewFindTravel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTravel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // Nulling target before anything else makes a second call fail fast instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiperefreshlayout_home_fragmen_main = null;
    target.banner1 = null;
    target.find_highway = null;
    target.find_train = null;

    // Detaching each listener breaks the link from the view back to the fragment, which the
    // anonymous listener captured; without this, a view that outlives the fragment would keep the
    // fragment in memory.
    viewFindBanner1.setOnClickListener(null);
    viewFindBanner1 = null;
    viewFindHighway.setOnClickListener(null);
    viewFindHighway = null;
    viewFindTrain.setOnClickListener(null);
    viewFindTrain = null;
    viewFindGuiminka.setOnClickListener(null);
    viewFindGuiminka = null;
    viewFindKahoubian.setOnClickListener(null);
    viewFindKahoubian = null;
    viewFindBus.setOnClickListener(null);
    viewFindBus = null;
    viewFindShow.setOnClickListener(null);
    viewFindShow = null;
    viewFindTravel.setOnClickListener(null);
    viewFindTravel = null;
  }
}
