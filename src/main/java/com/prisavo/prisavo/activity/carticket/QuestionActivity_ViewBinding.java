/*
 * Finds the contact text and list views under source, stores them in QuestionActivity's fields,
 * and sends clicks on the back view to OnClickBack through a debouncing listener; unbind undoes
 * this and may run only once.
 */
package com.prisavo.prisavo.activity.carticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  private View backView;

  @UiThread
  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    View view;
    target.commonproblem_contact = Utils.findRequiredViewAsType(source, R.id.commonproblem_contact, "field 'commonproblem_contact'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.commonproblem_listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.commonproblem_back, "method 'OnClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonproblem_contact = null;
    target.listView = null;

    // The anonymous listener holds the final target parameter, so removing it drops that reference
    // to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
