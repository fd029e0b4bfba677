// Stand-in for MPermissions' PermissionProxy: implemented by the committed Xxx$$PermissionProxy classes.
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T target, int requestCode);

    void denied(T target, int requestCode);

    boolean needShowRationale(int requestCode);

    void rationale(T target, int requestCode);
}
