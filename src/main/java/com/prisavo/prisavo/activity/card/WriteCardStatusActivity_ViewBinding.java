/*
 * Wires WriteCardStatusActivity's views. The constructor assigns all four view fields and gives
 * the button and next link debounced listeners that call onClickButton and onClickNext. unbind
 * nulls the fields, removes both listeners and may run only once.
 */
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
 * Binds the title, status, button and next link of WriteCardStatusActivity. button and next are
 * both fields and click targets, so a single lookup serves each of them.
 */
public class WriteCardStatusActivity_ViewBinding implements Unbinder {
  private WriteCardStatusActivity target;

  /**
   * viewButton and viewNext keep the clicked views so unbind can still remove the listeners after
   * the activity fields are nulled.
   */
  private View viewButton;

  private View viewNext;

  @UiThread
  public WriteCardStatusActivity_ViewBinding(final WriteCardStatusActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has a
    // different type.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.resultstatus_title_name, "field 'titleName'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.resultstatus_status, "field 'status'", TextView.class);
    // castView throws if the view at this id is not a Button, naming button in the message.
    view = Utils.findRequiredView(source, R.id.resultstatus_button, "field 'button' and method 'onClickButton'");
    target.button = Utils.castView(view, R.id.resultstatus_button, "field 'button'", Button.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.resultstatus_next, "field 'next' and method 'onClickNext'");
    // next is stored as a TextView even though it is also clickable; castView checks only the
    // type.
    target.next = Utils.castView(view, R.id.resultstatus_next, "field 'next'", TextView.class);
    viewNext = view;
    // Debouncing ignores a second tap that arrives before the main thread re-enables clicks, so
    // onClickNext cannot open MainActivity twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second call throw instead of clearing the views twice.
    WriteCardStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.status = null;
    target.button = null;
    target.next = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
