/*
 * Wires an OutFragment to the views of a given layout and later undoes that wiring. The
 * constructor looks up each required view by id. It stores most of them in the fragment's fields,
 * cast to their widget type. For fourteen of them it attaches a click listener that calls a named
 * fragment method. Those fourteen views are also kept in this object's own fields, so unbind can
 * later detach the listeners even from views the fragment never stores. unbind clears both sets of
 * references, and only the first call per instance succeeds.
 */
package com.prisavo.prisavo.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

public class OutFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, and unbind uses null
   * here as the sign that bindings were already cleared.
   */
  private OutFragment target;

  /**
   * Each of these view fields holds a view that received a click listener. unbind needs them
   * because several of those views (settings, purse, about us and others) have no field on the
   * fragment.
   */
  private View viewPersonHeader;

  private View viewPersonHeaderLogin;

  private View viewNotifyMassage;

  private View viewUsualPerson;

  private View viewUsualCar;

  private View viewSet;

  private View viewMyPurse;

  private View viewOutCards;

  private View viewUsualAddress;

  private View viewServiceOnline;

  private View viewProblem;

  private View viewCooperate;

  private View viewBigCustomer;

  private View viewAboutUs;

  @UiThread
  public OutFragment_ViewBinding(final OutFragment target, View source) {
    this.target = target;

    // Scratch reference reused for every view that needs both a fragment field and a listener, so
    // both point at the same instance.
    View view;
    target.tv_qianbao_belance = Utils.findRequiredViewAsType(source, R.id.user_tv_qianbao_belance, "field 'tv_qianbao_belance'", TextView.class);
    // Found once as a plain View, then cast for the fragment field, so the listener below and
    // rl_person_header share one object.
    view = Utils.findRequiredView(source, R.id.user_rl_person_header, "field 'rl_person_header' and method 'onClickUser'");
    target.rl_person_header = Utils.castView(view, R.id.user_rl_person_header, "field 'rl_person_header'", RelativeLayout.class);
    viewPersonHeader = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one double tap does
    // not run onClickUser twice. The anonymous class captures target, which is why unbind later
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUser();
      }
    });
    // The login header is bound and clickable separately from the plain header above. Which one
    // the user sees is decided outside this class.
    view = Utils.findRequiredView(source, R.id.user_rl_person_header_login, "field 'rl_person_header_login' and method 'onClickUserLogin'");
    target.rl_person_header_login = Utils.castView(view, R.id.user_rl_person_header_login, "field 'rl_person_header_login'", RelativeLayout.class);
    viewPersonHeaderLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserLogin();
      }
    });
    target.text_month = Utils.findRequiredViewAsType(source, R.id.user_tv_month, "field 'text_month'", TextView.class);
    target.text_day = Utils.findRequiredViewAsType(source, R.id.user_tv_day, "field 'text_day'", TextView.class);
    target.out_fragment_nickname = Utils.findRequiredViewAsType(source, R.id.user_tv_nickname, "field 'out_fragment_nickname'", TextView.class);
    target.out_fragment_phonenumber = Utils.findRequiredViewAsType(source, R.id.user_tv_phonenumber, "field 'out_fragment_phonenumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_rl_notify_massage, "field 'layout_notify_massage' and method 'onRightClickMassage'");
    target.layout_notify_massage = Utils.castView(view, R.id.user_rl_notify_massage, "field 'layout_notify_massage'", RelativeLayout.class);
    viewNotifyMassage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClickMassage();
      }
    });
    // Plain field bindings like this one get no listener, so they appear only in the first
    // clearing block of unbind.
    target.tv_notify_massage_tip = Utils.findRequiredViewAsType(source, R.id.tv_notify_massage_tip, "field 'tv_notify_massage_tip'", TextView.class);
    target.headPic = Utils.findRequiredViewAsType(source, R.id.user_img_avator, "field 'headPic'", ImageView.class);
    target.tvCardnunmber = Utils.findRequiredViewAsType(source, R.id.user_tv_cardnunmber, "field 'tvCardnunmber'", TextView.class);
    target.tvIsAuth = Utils.findRequiredViewAsType(source, R.id.user_tv_isAuth, "field 'tvIsAuth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_ll_usual_person, "field 'out_fragment_usual_person' and method 'openPerson'");
    target.out_fragment_usual_person = Utils.castView(view, R.id.user_ll_usual_person, "field 'out_fragment_usual_person'", LinearLayout.class);
    viewUsualPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPerson();
      }
    });
    // Bound as a bare View with no cast and no listener. Any view type with this id is accepted.
    target.out_fragment_usual_car_view = Utils.findRequiredView(source, R.id.user_v_usual_car_view, "field 'out_fragment_usual_car_view'");
    view = Utils.findRequiredView(source, R.id.user_ll_usual_car, "field 'out_fragment_usual_car' and method 'onClickUsualCar'");
    target.out_fragment_usual_car = Utils.castView(view, R.id.user_ll_usual_car, "field 'out_fragment_usual_car'", LinearLayout.class);
    viewUsualCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUsualCar();
      }
    });
    // This view and those after it are bound only for their click handler. The fragment gets no
    // field for them, so the local view field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.out_fragment_set, "method 'onClickSet'");
    viewSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_purse, "method 'onClickMypurse'");
    viewMyPurse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMypurse();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_fragment_outcards, "method 'onClickOutCard'");
    viewOutCards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOutCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_fragment_usual_address, "method 'onClickAddress'");
    viewUsualAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_fragment_service_online, "method 'onClickServiceOnline'");
    viewServiceOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickServiceOnline();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_fragment_problem, "method 'onClickProblem'");
    viewProblem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProblem();
      }
    });
    // The field is named for cooperate, but the handler it triggers is onClickServiceCooperate.
    view = Utils.findRequiredView(source, R.id.out_fragment_cooperate, "method 'onClickServiceCooperate'");
    viewCooperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickServiceCooperate();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_fragment_bigcustomer, "method 'onClickBigCustomer'");
    viewBigCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBigCustomer();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_fragment_aboutus, "method 'onClickAboutUs'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAboutUs();
      }
    });
  }

  /**
   * The target is read into a local and the field is nulled before any clearing. A second call
   * therefore hits the null check and throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    OutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields means the fragment no longer holds these views once the
    // bindings are released.
    target.tv_qianbao_belance = null;
    target.rl_person_header = null;
    target.rl_person_header_login = null;
    target.text_month = null;
    target.text_day = null;
    target.out_fragment_nickname = null;
    target.out_fragment_phonenumber = null;
    target.layout_notify_massage = null;
    target.tv_notify_massage_tip = null;
    target.headPic = null;
    target.tvCardnunmber = null;
    target.tvIsAuth = null;
    target.out_fragment_usual_person = null;
    target.out_fragment_usual_car_view = null;
    target.out_fragment_usual_car = null;

    // Each listener is removed before its reference is dropped. Otherwise the view would keep the
    // anonymous listener, and through it the fragment, reachable. This needs the constructor to
    // have set every one of these fields, which it does, since each lookup is required.
    viewPersonHeader.setOnClickListener(null);
    viewPersonHeader = null;
    viewPersonHeaderLogin.setOnClickListener(null);
    viewPersonHeaderLogin = null;
    viewNotifyMassage.setOnClickListener(null);
    viewNotifyMassage = null;
    viewUsualPerson.setOnClickListener(null);
    viewUsualPerson = null;
    viewUsualCar.setOnClickListener(null);
    viewUsualCar = null;
    viewSet.setOnClickListener(null);
    viewSet = null;
    viewMyPurse.setOnClickListener(null);
    viewMyPurse = null;
    viewOutCards.setOnClickListener(null);
    viewOutCards = null;
    viewUsualAddress.setOnClickListener(null);
    viewUsualAddress = null;
    viewServiceOnline.setOnClickListener(null);
    viewServiceOnline = null;
    viewProblem.setOnClickListener(null);
    viewProblem = null;
    viewCooperate.setOnClickListener(null);
    viewCooperate = null;
    viewBigCustomer.setOnClickListener(null);
    viewBigCustomer = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
  }
}
