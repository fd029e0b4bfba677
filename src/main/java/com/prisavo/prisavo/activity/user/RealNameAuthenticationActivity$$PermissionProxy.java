/*
 * Sends permission results for request code 2 to RealNameAuthenticationActivity: a grant calls
 * onCameraPermissionGranted and a denial calls onCameraPermissionDenied. Any other code is
 * ignored.
 */
package com.prisavo.prisavo.activity.user;

import com.zhy.m.permission.PermissionProxy;

public class RealNameAuthenticationActivity$$PermissionProxy implements PermissionProxy<RealNameAuthenticationActivity> {

    @Override
    public void grant(RealNameAuthenticationActivity o, int requestCode) {
        switch (requestCode) {
            // Code 2 is the request code that openCamera passes to
            // MPermissions.requestPermissions.
            case 2:
                o.onCameraPermissionGranted();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(RealNameAuthenticationActivity o, int requestCode) {
        switch (requestCode) {
            case 2:
                o.onCameraPermissionDenied();
                break;
            default:
                break;
        }
    }

    /**
     * No rationale handler is set for any code, and needShowRationale always returns false.
     */
    @Override
    public void rationale(RealNameAuthenticationActivity o, int requestCode) {
        switch (requestCode) {
            default:
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
            default:
                break;
        }
        return false;
    }
}
