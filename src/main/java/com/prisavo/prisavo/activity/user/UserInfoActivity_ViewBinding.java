/*
 * Wires UserInfoActivity to its layout: the constructor finds each required view in source, stores
 * the typed views in the activity's fields, and attaches debouncing click listeners that call the
 * activity's handler methods. Each clickable view is also kept in a field of this class so that
 * unbind can remove its listener after the activity's own fields have been cleared. Binding and
 * unbinding are paired: unbind works once and throws on a second call.
 */
package com.prisavo.prisavo.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private UserInfoActivity target;

  /**
   * Each of these fields holds one clickable view from the constructor, so unbind can detach
   * exactly the listeners it added.
   */
  private View view2131296398;

  private View view2131297022;

  private View view2131297021;

  private View view2131297025;

  private View view2131297026;

  private View view2131297027;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time, with the quoted field description in its message,
    // if the id is absent or the view is of another type.
    target.myNickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'myNickName'", TextView.class);
    target.myBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'myBirthday'", TextView.class);
    target.mySex = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mySex'", TextView.class);
    target.myTelephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'myTelephone'", TextView.class);
    target.myCertification = Utils.findRequiredViewAsType(source, R.id.certification, "field 'myCertification'", TextView.class);
    target.myEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'myEmail'", TextView.class);
    target.myHeadPic = Utils.findRequiredViewAsType(source, R.id.headpic, "field 'myHeadPic'", ImageView.class);
    // my_head is both a field and a click target, so it is looked up once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.my_head, "field 'myHead' and method 'onClickHeadPic'");
    target.myHead = Utils.castView(view, R.id.my_head, "field 'myHead'", LinearLayout.class);
    view2131297026 = view;
    // The debouncing listener collapses rapid repeated taps into a single handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeadPic();
      }
    });
    // The remaining rows are click targets only and are never stored on the activity.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onClickBack'");
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_certification, "method 'onClickAuth'");
    view2131297022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_birthday, "method 'onClickBirthday'");
    view2131297021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_gender, "method 'onClickGender'");
    view2131297025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_nickname, "method 'onClickNickName'");
    view2131297027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNickName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released together with the layout.
    target.myNickName = null;
    target.myBirthday = null;
    target.mySex = null;
    target.myTelephone = null;
    target.myCertification = null;
    target.myEmail = null;
    target.myHeadPic = null;
    target.myHead = null;

    // Removing each listener drops the reference to the activity that the anonymous listener
    // captured.
    view2131297026.setOnClickListener(null);
    view2131297026 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131297022.setOnClickListener(null);
    view2131297022 = null;
    view2131297021.setOnClickListener(null);
    view2131297021 = null;
    view2131297025.setOnClickListener(null);
    view2131297025 = null;
    view2131297027.setOnClickListener(null);
    view2131297027 = null;
  }
}
