package com.prisavo.prisavo.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

/**
 * Binds the title, status, button and next link of WriteCardStatusActivity. button_ and next_ are
 * both fields and click targets, so a single lookup serves each of them.
 */
public class WriteCardStatusActivity_ViewBinding implements Unbinder {
  private WriteCardStatusActivity target;

  private View viewButton;

  private View viewNext;

  @UiThread
  public WriteCardStatusActivity_ViewBinding(final WriteCardStatusActivity target, View source) {
    this.target = target;

    View view;
    target.titleName_ = Utils.findRequiredViewAsType(source, R.id.resultstatus_title_name, "field 'titleName_'", TextView.class);
    target.stauts_ = Utils.findRequiredViewAsType(source, R.id.resultstatus_status, "field 'stauts_'", TextView.class);
    // castView throws if the view at this id is not a Button, naming button_ in the message.
    view = Utils.findRequiredView(source, R.id.resultstatus_button, "field 'button_' and method 'onClickButton'");
    target.button_ = Utils.castView(view, R.id.resultstatus_button, "field 'button_'", Button.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.resultstatus_next, "field 'next_' and method 'onClickNext'");
    target.next_ = Utils.castView(view, R.id.resultstatus_next, "field 'next_'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
  }

  /**
   * Throws if called twice. Otherwise it clears the four fields, then detaches both listeners so
   * the views stop holding the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    WriteCardStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName_ = null;
    target.stauts_ = null;
    target.button_ = null;
    target.next_ = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
