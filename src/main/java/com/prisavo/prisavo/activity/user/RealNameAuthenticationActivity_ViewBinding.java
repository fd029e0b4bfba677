package com.prisavo.prisavo.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavo.prisavo.R;

/**
 * Connects the real-name screen's views to a RealNameAuthenticationActivity: it fills the card
 * image and the two input fields and sends clicks on camera, back and OK to the matching activity
 * methods. The constructor does all of the wiring on the UI thread; unbind reverses it once and
 * throws if called again.
 */
public class RealNameAuthenticationActivity_ViewBinding implements Unbinder {
  private RealNameAuthenticationActivity target;

  private View cameraView;

  private View backView;

  private View okView;

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(final RealNameAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // One view serves as both the idCard field and the camera click target.
    view = Utils.findRequiredView(source, R.id.realnameauthentication_camera, "field 'idCard' and method 'onClickCamera'");
    // castView checks that the view found is an ImageView before it is stored in the field.
    target.idCard = Utils.castView(view, R.id.realnameauthentication_camera, "field 'idCard'", ImageView.class);
    cameraView = view;
    // Debounced clicks mean a quick double tap starts only one permission request or camera
    // launch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCamera();
      }
    });
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.realnameauthentication_name, "field 'nameEditText'", EditText.class);
    target.idcardEditText = Utils.findRequiredViewAsType(source, R.id.realnameauthentication_idcard, "field 'idcardEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.realnameauthentication_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.realnameauthentication_onclick, "method 'onClickOK'");
    okView = view;
    // A debounced OK prevents a double tap from building two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOK();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameAuthenticationActivity target = this.target;
    // A cleared target means this binding was already undone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idCard = null;
    target.nameEditText = null;
    target.idcardEditText = null;

    // Each stored click view has its listener removed before the reference is dropped, so the
    // views stop holding the activity.
    cameraView.setOnClickListener(null);
    cameraView = null;
    backView.setOnClickListener(null);
    backView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
