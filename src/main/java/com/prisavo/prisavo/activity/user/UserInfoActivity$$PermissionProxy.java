/*
 * Dispatches MPermissions results for UserInfoActivity by request code: 3 goes to the camera
 * handlers and 4 to the gallery handlers, and any other code is ignored.
 */
package com.prisavo.prisavo.activity.user;

import com.zhy.m.permission.PermissionProxy;

// Generated code. Do not modify!
public class UserInfoActivity$$PermissionProxy implements PermissionProxy<UserInfoActivity> {

  @Override
  public void grant(UserInfoActivity target, int requestCode) {
    switch(requestCode) {
      case 3:
      target.onCameraGranted();
      break;
      case 4:
      target.onStorageGranted();
      break;
    }
  }

  @Override
  public void denied(UserInfoActivity target, int requestCode) {
    switch(requestCode) {
      case 3:
      target.onCameraDenied();
      break;
      case 4:
      target.onStorageDenied();
      break;
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    // Always false, so the empty rationale method below is never needed.
    switch(requestCode) {
      default:
      return false;
    }
  }

  @Override
  public void rationale(UserInfoActivity target, int requestCode) {
    switch(requestCode) {
    }
  }
}
