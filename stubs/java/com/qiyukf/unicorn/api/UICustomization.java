// Stand-in for Qiyu's UICustomization (chat screen look).
package com.qiyukf.unicorn.api;

public class UICustomization {
    public int msgBackgroundColor;
    public boolean titleCenter;
    public String rightAvatar;
}
