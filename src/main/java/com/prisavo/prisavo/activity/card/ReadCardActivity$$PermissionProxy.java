/*
 * Routes permission results for request code 2 to ReadCardActivity's granted and denied handlers
 * and ignores every other code. No rationale is ever asked for, since needShowRationale returns
 * false for any code and rationale handles none.
 */
package com.prisavo.prisavo.activity.card;

import com.zhy.m.permission.PermissionProxy;

public class ReadCardActivity$$PermissionProxy implements PermissionProxy<ReadCardActivity> {

    @Override
    public void grant(ReadCardActivity source, int requestCode) {
        if(requestCode == 2 ) {
            source.onLocationPermissionGranted();
        }
    }

    @Override
    public void denied(ReadCardActivity source, int requestCode) {
        if(requestCode == 2 ) {
            source.onLocationPermissionDenied();
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        if(requestCode == 2 ) {
            return false;
        }
        return false;
    }

    @Override
    public void rationale(ReadCardActivity source, int requestCode) {
        switch (requestCode) {
        }
    }

}
