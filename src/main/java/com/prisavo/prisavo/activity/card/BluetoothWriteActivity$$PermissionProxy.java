/*
 * Routes permission results for request code 2 to the activity: a grant calls onPermissionGranted,
 * a denial calls onPermissionDenied, other codes are ignored, and no rationale is ever shown.
 */
package com.prisavo.prisavo.activity.card;

import com.zhy.m.permission.PermissionProxy;

public class BluetoothWriteActivity$$PermissionProxy implements PermissionProxy<BluetoothWriteActivity> {
  @Override
  public void grant(BluetoothWriteActivity target, int requestCode) {
    if (2 == requestCode) {
      target.onPermissionGranted();
    }
  }

  @Override
  public void denied(BluetoothWriteActivity target, int requestCode) {
    if (2 == requestCode) {
      target.onPermissionDenied();
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }

  @Override
  public void rationale(BluetoothWriteActivity target, int requestCode) {
  }
}
