/*
 * Routes the outcome of a permission request to the fragment by request code. Code 3 goes to the
 * camera callbacks, code 4 to the storage callbacks, and any other code is ignored. No code ever
 * asks for a rationale, so rationale does nothing.
 */
package com.prisavo.prisavo.activity.highway;

import com.zhy.m.permission.PermissionProxy;

public class HighWayAddTwoFragment$$PermissionProxy implements PermissionProxy<HighWayAddTwoFragment> {

    @Override
    public void grant(HighWayAddTwoFragment source,int requestCode) {
        switch (requestCode) {
            case 3:
                source.onCameraPermissionGranted();
                break;
            case 4:
                source.onStoragePermissionGranted();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
            default:
                return false;
        }
    }

    @Override
    public void rationale(HighWayAddTwoFragment source,int requestCode) {
        switch (requestCode) {
            default:
                break;
        }
    }

    @Override
    public void denied(HighWayAddTwoFragment source, int requestCode) {
        switch (requestCode) {
            case 3:
                source.onCameraPermissionDenied();
                break;
            case 4:
                source.onStoragePermissionDenied();
                break;
            default:
                break;
        }
    }

}
