/*
 * Connects RechargeCardStatusActivity's hint label and five buttons to the layout. The constructor
 * stores the hint on the activity and gives each button a debounced listener that calls the
 * matching activity method. unbind reverses this and may run only once.
 */
package com.prisavo.prisavo.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class RechargeCardStatusActivity_ViewBinding implements Unbinder {
  private RechargeCardStatusActivity target;

  /**
   * These five fields exist only so unbind can detach the listeners, since the activity keeps no
   * fields for these buttons.
   */
  private View viewHome;

  private View viewNext;

  private View viewNfc;

  private View viewBluetooth;

  private View viewLocalhost;

  /**
   * Each findRequiredView throws IllegalStateException if its id is missing from source, and the
   * quoted string names the method in the message.
   */
  @UiThread
  public RechargeCardStatusActivity_ViewBinding(final RechargeCardStatusActivity target, View source) {
    this.target = target;

    View view;
    target.hint = Utils.findRequiredViewAsType(source, R.id.rechardcardresultstatus_hint, "field 'hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rechardcardresultstatus_home, "method 'onClickHome'");
    viewHome = view;
    // ButterKnife debounces these clicks: once one fires, further clicks on debounced views are
    // ignored until the main thread runs the re-enable task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.rechardcardresultstatus_next, "method 'onClickNext'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.rechardcardresultstatus_nfc, "method 'onClickNFC'");
    viewNfc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNFC();
      }
    });
    view = Utils.findRequiredView(source, R.id.rechardcardresultstatus_bluetooth, "method 'onClickBluetooth'");
    viewBluetooth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBluetooth();
      }
    });
    view = Utils.findRequiredView(source, R.id.rechardcardresultstatus_localhost, "method 'onCliclocalhost'");
    viewLocalhost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCliclocalhost();
      }
    });
  }

  /**
   * The first call nulls target, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    RechargeCardStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hint = null;

    // Clearing each listener drops its hold on the activity through the captured target.
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewNfc.setOnClickListener(null);
    viewNfc = null;
    viewBluetooth.setOnClickListener(null);
    viewBluetooth = null;
    viewLocalhost.setOnClickListener(null);
    viewLocalhost = null;
  }
}
