/*
 * Connects a HomeFragment to its layout: fourteen views go into fragment fields, and twenty-one
 * views get debounced click listeners that call handler methods on the fragment. Eight actions are
 * wired to two views each, a view and its "1" twin, and both members of each pair call the same
 * handler, so either copy of the control does the same thing. Each view with a listener is also
 * held here so unbind can detach it after clearing the fragment's fields. Binding runs once in the
 * constructor on the UI thread, and unbind may run only once after it.
 */
package com.prisavo.prisavo.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.widget.ScaleImageView;
import com.jude.rollviewpager.RollPagerView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here means the bindings are gone, and any
   * further unbind throws.
   */
  private HomeFragment target;

  /**
   * The title view is both a fragment field and a click source, so it is stored here as well as in
   * the fragment.
   */
  private View viewHomeTitleRight;

  /**
   * Each of these fields holds a view only so unbind can remove its listener; nothing else in this
   * class reads them.
   */
  private View viewHomeHandlingcardButton;

  private View viewHomeHandlingcardButton1;

  private View viewHomeRechargeButton;

  private View viewHomeRechargeButton1;

  private View viewHomeTransactionButton;

  private View viewHomeTransactionButton1;

  private View viewHomeReadcardButton;

  private View viewHomeReadcardButton1;

  private View viewHomeRetro;

  private View viewHomeRetro1;

  private View viewHomePublicbus;

  private View viewHomePublicbus1;

  private View viewHomeWangdianButton;

  private View viewHomeWangdianButton1;

  private View viewHomeInformation;

  private View viewHomeInformation1;

  private View viewHomeGongjiaoshengche;

  private View viewHomeGaosutongxing;

  private View viewHomeSaomazhifu;

  private View viewHomeQianbaochongzhi;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up once, cast into the fragment's LinearLayout field, and given the
    // listener, so both uses refer to the same object.
    view = Utils.findRequiredView(source, R.id.home_title_right, "field 'home_title_right' and method 'onClick_title_right'");
    target.home_title_right = Utils.castView(view, R.id.home_title_right, "field 'home_title_right'", LinearLayout.class);
    viewHomeTitleRight = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a double tap runs onClick_title_right once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_title_right();
      }
    });
    // The fields bound from here until the handler section get no listener from this class. Each
    // lookup throws if the id is missing or the view's class does not match, for example a
    // TextView placed where an ImageView is expected.
    target.swiperefreshlayout_home_fragmen_main = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_home_fragmen_main, "field 'swiperefreshlayout_home_fragmen_main'", SwipeRefreshLayout.class);
    // RollPagerView comes from a third-party library, so the cast fails at bind time if the layout
    // puts a different pager class at this id.
    target.rollPagerView = Utils.findRequiredViewAsType(source, R.id.rollpagerview_home_fragmen_main, "field 'rollPagerView'", RollPagerView.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.marquee_view_home_fragmen_main, "field 'mViewFlipper'", ViewFlipper.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.home_onsale, "field 'linearLayout'", LinearLayout.class);
    // The four images are bound by fixed ids, one per field; a fifth would need a new field, a
    // lookup here and a matching null in unbind.
    target.imageViewOne = Utils.findRequiredViewAsType(source, R.id.Imageone, "field 'imageViewOne'", ImageView.class);
    target.imageViewTwo = Utils.findRequiredViewAsType(source, R.id.Imagetwo, "field 'imageViewTwo'", ImageView.class);
    target.imageViewThree = Utils.findRequiredViewAsType(source, R.id.Imagethree, "field 'imageViewThree'", ImageView.class);
    target.imageViewFour = Utils.findRequiredViewAsType(source, R.id.Imagefour, "field 'imageViewFour'", ImageView.class);
    target.tvCityCount = Utils.findRequiredViewAsType(source, R.id.tvCityCount, "field 'tvCityCount'", TextView.class);
    target.home_comm_gonggao = Utils.findRequiredViewAsType(source, R.id.home_comm_gonggao, "field 'home_comm_gonggao'", ImageView.class);
    // This view must be a ScaleImageView, the project widget, not a plain ImageView, or the cast
    // throws.
    target.home_baimingdan_gonggao = Utils.findRequiredViewAsType(source, R.id.home_baimingdan_gonggao, "field 'home_baimingdan_gonggao'", ScaleImageView.class);
    target.honme_comm_ll = Utils.findRequiredViewAsType(source, R.id.honme_comm_ll, "field 'honme_comm_ll'", LinearLayout.class);
    target.honme_baimingdan_ll = Utils.findRequiredViewAsType(source, R.id.honme_baimingdan_ll, "field 'honme_baimingdan_ll'", LinearLayout.class);
    // The handling-card action is wired to two views. Both listeners call onClick_handlingCard
    // with no argument, so the handler cannot tell which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.home_handlingcard_button, "method 'onClick_handlingCard'");
    viewHomeHandlingcardButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_handlingCard();
      }
    });
    // The second view of the pair needs its own field here because unbind detaches each view's
    // listener separately.
    view = Utils.findRequiredView(source, R.id.home_handlingcard_button1, "method 'onClick_handlingCard'");
    viewHomeHandlingcardButton1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_handlingCard();
      }
    });
    // The recharge, transaction, read-card, retro, publicbus, wangdian and information actions
    // follow the same pattern down to the next group: a view and its "1" twin, each with its own
    // listener calling the same handler.
    view = Utils.findRequiredView(source, R.id.home_recharge_button, "method 'onClick_recharge'");
    viewHomeRechargeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_recharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_recharge_button1, "method 'onClick_recharge'");
    viewHomeRechargeButton1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_recharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_transaction_button, "method 'onClick_transaction'");
    viewHomeTransactionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_transaction();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_transaction_button1, "method 'onClick_transaction'");
    viewHomeTransactionButton1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_transaction();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_readcard_button, "method 'onClickReadCard'");
    viewHomeReadcardButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReadCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_readcard_button1, "method 'onClickReadCard'");
    viewHomeReadcardButton1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReadCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_retro, "method 'onClick_retro'");
    viewHomeRetro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_retro();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_retro1, "method 'onClick_retro'");
    viewHomeRetro1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_retro();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_publicbus, "method 'onClick_publicbus'");
    viewHomePublicbus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_publicbus();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_publicbus1, "method 'onClick_publicbus'");
    viewHomePublicbus1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_publicbus();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_wangdian_button, "method 'onClick_wangdian'");
    viewHomeWangdianButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_wangdian();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_wangdian_button1, "method 'onClick_wangdian'");
    viewHomeWangdianButton1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_wangdian();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_information, "method 'onClickInformation'");
    viewHomeInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInformation();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_information1, "method 'onClickInformation'");
    viewHomeInformation1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInformation();
      }
    });
    // The last four actions each have a single view, so each of their handlers can be reached from
    // only one control.
    view = Utils.findRequiredView(source, R.id.home_gongjiaoshengche, "method 'onClick_gongjiaoshengche'");
    viewHomeGongjiaoshengche = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_gongjiaoshengche();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_gaosutongxing, "method 'onClick_gaosutongxing'");
    viewHomeGaosutongxing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_gaosutongxing();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_saomazhifu, "method 'onClick_saomazhifu'");
    viewHomeSaomazhifu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_saomazhifu();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_qianbaochongzhi, "method 'onClick_qianbaochongzhi'");
    viewHomeQianbaochongzhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_qianbaochongzhi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Reading target into a local, checking it and then nulling the field makes a repeat call
    // throw before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen fragment fields are nulled so the fragment holds no views once its view
    // hierarchy is gone; any field added to the constructor must also be nulled here.
    target.home_title_right = null;
    target.swiperefreshlayout_home_fragmen_main = null;
    target.rollPagerView = null;
    target.mViewFlipper = null;
    target.linearLayout = null;
    target.imageViewOne = null;
    target.imageViewTwo = null;
    target.imageViewThree = null;
    target.imageViewFour = null;
    target.tvCityCount = null;
    target.home_comm_gonggao = null;
    target.home_baimingdan_gonggao = null;
    target.honme_comm_ll = null;
    target.honme_baimingdan_ll = null;

    // Each listener is removed before the reference is dropped. The anonymous listener captured
    // the fragment, so a view kept alive elsewhere would otherwise keep the fragment alive too,
    // and both views of every pair need this done separately.
    viewHomeTitleRight.setOnClickListener(null);
    viewHomeTitleRight = null;
    viewHomeHandlingcardButton.setOnClickListener(null);
    viewHomeHandlingcardButton = null;
    viewHomeHandlingcardButton1.setOnClickListener(null);
    viewHomeHandlingcardButton1 = null;
    viewHomeRechargeButton.setOnClickListener(null);
    viewHomeRechargeButton = null;
    viewHomeRechargeButton1.setOnClickListener(null);
    viewHomeRechargeButton1 = null;
    viewHomeTransactionButton.setOnClickListener(null);
    viewHomeTransactionButton = null;
    viewHomeTransactionButton1.setOnClickListener(null);
    viewHomeTransactionButton1 = null;
    viewHomeReadcardButton.setOnClickListener(null);
    viewHomeReadcardButton = null;
    viewHomeReadcardButton1.setOnClickListener(null);
    viewHomeReadcardButton1 = null;
    viewHomeRetro.setOnClickListener(null);
    viewHomeRetro = null;
    viewHomeRetro1.setOnClickListener(null);
    viewHomeRetro1 = null;
    viewHomePublicbus.setOnClickListener(null);
    viewHomePublicbus = null;
    viewHomePublicbus1.setOnClickListener(null);
    viewHomePublicbus1 = null;
    viewHomeWangdianButton.setOnClickListener(null);
    viewHomeWangdianButton = null;
    viewHomeWangdianButton1.setOnClickListener(null);
    viewHomeWangdianButton1 = null;
    viewHomeInformation.setOnClickListener(null);
    viewHomeInformation = null;
    viewHomeInformation1.setOnClickListener(null);
    viewHomeInformation1 = null;
    viewHomeGongjiaoshengche.setOnClickListener(null);
    viewHomeGongjiaoshengche = null;
    viewHomeGaosutongxing.setOnClickListener(null);
    viewHomeGaosutongxing = null;
    viewHomeSaomazhifu.setOnClickListener(null);
    viewHomeSaomazhifu = null;
    viewHomeQianbaochongzhi.setOnClickListener(null);
    viewHomeQianbaochongzhi = null;
  }
}
