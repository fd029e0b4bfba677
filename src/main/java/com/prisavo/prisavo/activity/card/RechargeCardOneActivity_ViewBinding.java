/*
 * Binds the views of RechargeCardOneActivity's layout to that activity's fields and connects eight
 * clickable views to its click handlers. The constructor looks up each view by id in source, casts
 * it to the field's type, and assigns it to the target. It also keeps its own reference to each
 * clickable view so that unbind can remove that view's listener later. unbind nulls every assigned
 * field and detaches every listener, and it works only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.prisavo.prisavo.activity.card;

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
import com.prisavo.prisavo.widget.ScaleImageView;

public class RechargeCardOneActivity_ViewBinding implements Unbinder{ //要使ButterKnife初始化View和资源，自定义Unbinder
  /**
   * Non-null from construction until unbind; unbind uses a null value here to tell that the
   * bindings were already cleared.
   */
  private RechargeCardOneActivity target;//具体的操作类变量

  /**
   * The eight clickable views are held here only so that unbind can remove their listeners, since
   * the activity has no field for the OK and back views.
   */
  private View buy1View;
  private View buy2View;
  private View buy3View;
  private View buy4View;
  private View buy5View;
  private View buy6View;
  private View okView;
  private View backView;

  @UiThread //对构造函数加上这个注解
  public RechargeCardOneActivity_ViewBinding(final RechargeCardOneActivity target, View source) { //target是需要初始化的类，source多数情况下是Activity的根视图
    this.target = target;

    //Utils.findRequiredViewAsType()是主要查找view的方法；查找的参数必须是id对应的View；
    View view;
    // findRequiredView fails with this description if the id is absent from source, so every id
    // used here must exist in the layout the target inflates.
    view = Utils.findRequiredView(source, R.id.rechargecard_one_buy1, "field 'buy_ll1' and method 'onClickRecharge1'"); //field注解属性名，method注解方法名
    //Utils.castView()安全转化类型。
    target.buy_ll1 = Utils.castView(view, R.id.rechargecard_one_buy1, "field 'buy_ll1'", LinearLayout.class);
    buy1View = view; //view的设置监听
    // Each button's listener forwards to exactly one target method, so renaming a handler in the
    // activity means changing the call here too.
    view.setOnClickListener(new DebouncingOnClickListener() { //Debouncing去抖动
      @Override
      public void doClick(View v) {
        target.onClickRecharge1();
      }
    });
    // The denomination and price text views are display-only, so they are found and cast in one
    // step and get no listener.
    target.denomination1 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy1_denomination, "field 'denomination1'", TextView.class);
    target.buymoney1 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy1_buymoney, "field 'buymoney1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rechargecard_one_buy2, "field 'buy_ll2' and method 'onClickRecharge2'");
    target.buy_ll2 = Utils.castView(view, R.id.rechargecard_one_buy2, "field 'buy_ll2'", LinearLayout.class);
    buy2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecharge2();
      }
    });
    target.denomination2 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy2_denomination, "field 'denomination2'", TextView.class);
    target.buymoney2 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy2_buymoney, "field 'buymoney2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rechargecard_one_buy3, "field 'buy_ll3' and method 'onClickRecharge3'");
    target.buy_ll3 = Utils.castView(view, R.id.rechargecard_one_buy3, "field 'buy_ll3'", LinearLayout.class);
    buy3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecharge3();
      }
    });
    target.denomination3 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy3_denomination, "field 'denomination3'", TextView.class);
    target.buymoney3 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy3_buymoney, "field 'buymoney3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rechargecard_one_buy4, "field 'buy_ll4' and method 'onClickRecharge4'");
    target.buy_ll4 = Utils.castView(view, R.id.rechargecard_one_buy4, "field 'buy_ll4'", LinearLayout.class);
    buy4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecharge4();
      }
    });
    target.denomination4 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy4_denomination, "field 'denomination4'", TextView.class);
    target.buymoney4 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy4_buymoney, "field 'buymoney4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rechargecard_one_buy5, "field 'buy_ll5' and method 'onClickRecharge5'");
    target.buy_ll5 = Utils.castView(view, R.id.rechargecard_one_buy5, "field 'buy_ll5'", LinearLayout.class);
    buy5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecharge5();
      }
    });
    target.denomination5 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy5_denomination, "field 'denomination5'", TextView.class);
    target.buymoney5 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy5_buymoney, "field 'buymoney5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rechargecard_one_buy6, "field 'buy_ll6' and method 'onClickRecharge6'");
    target.buy_ll6 = Utils.castView(view, R.id.rechargecard_one_buy6, "field 'buy_ll6'", LinearLayout.class);
    buy6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecharge6();
      }
    });
    target.denomination6 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy6_denomination, "field 'denomination6'", TextView.class);
    target.buymoney6 = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_buy6_buymoney, "field 'buymoney6'", TextView.class);
    // The cast needs the layout to declare this id as a ScaleImageView, not as a plain ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_iamge, "field 'imageView'", ScaleImageView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_card, "field 'card'", TextView.class);
    target.moneyTb = Utils.findRequiredViewAsType(source, R.id.rechargecard_one_money, "field 'moneyTb'", TextView.class);

    // The four hint views have different types (ImageView, TextView, LinearLayout), and each cast
    // must match its element in the layout.
    target.rechargecard_money_hint_hint1 = Utils.findRequiredViewAsType(source, R.id.rechargecard_money_hint_hint1, "field 'rechargecard_money_hint_hint1'", ImageView.class);
    target.rechargecard_money_hint_hint2 = Utils.findRequiredViewAsType(source, R.id.rechargecard_money_hint_hint2, "field 'rechargecard_money_hint_hint2'", TextView.class);
    target.rechargecard_money_hint_hint3 = Utils.findRequiredViewAsType(source, R.id.rechargecard_money_hint_hint3, "field 'rechargecard_money_hint_hint3'", LinearLayout.class);
    target.rechargecard_money_hint = Utils.findRequiredViewAsType(source, R.id.rechargecard_money_hint, "field 'rechargecard_money_hint'", LinearLayout.class);

    // OK and back bind only a method and no field, so the only reference to these views is kept in
    // okView and backView.
    view = Utils.findRequiredView(source, R.id.rechargecard_one_ok, "method 'onClickOK'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOK();
      }
    });
    view = Utils.findRequiredView(source, R.id.rechargecard_one_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper //这个注解的意思是说子类必须调用父类同名的方法；
  public void unbind() {
    // The field is copied to a local and cleared before any other work, so a repeated unbind
    // reaches the throw instead of clearing twice.
    RechargeCardOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree once the binding is
    // released.
    target.buy_ll1 = null;
    target.denomination1 = null;
    target.buymoney1 = null;
    target.buy_ll2 = null;
    target.denomination2 = null;
    target.buymoney2 = null;
    target.buy_ll3 = null;
    target.denomination3 = null;
    target.buymoney3 = null;
    target.buy_ll4 = null;
    target.denomination4 = null;
    target.buymoney4 = null;
    target.buy_ll5 = null;
    target.denomination5 = null;
    target.buymoney5 = null;
    target.buy_ll6 = null;
    target.denomination6 = null;
    target.buymoney6 = null;
    target.imageView = null;
    target.card = null;
    target.moneyTb = null;

    target.rechargecard_money_hint_hint1 = null;
    target.rechargecard_money_hint_hint2 = null;
    target.rechargecard_money_hint_hint3 = null;
    target.rechargecard_money_hint = null;

    // Removing each listener first drops the anonymous listener, which captures target, before the
    // view reference itself is released.
    buy1View.setOnClickListener(null);
    buy1View = null;
    buy2View.setOnClickListener(null);
    buy2View = null;
    buy3View.setOnClickListener(null);
    buy3View = null;
    buy4View.setOnClickListener(null);
    buy4View = null;
    buy5View.setOnClickListener(null);
    buy5View = null;
    buy6View.setOnClickListener(null);
    buy6View = null;
    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
