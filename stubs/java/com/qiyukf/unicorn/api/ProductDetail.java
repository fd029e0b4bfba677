// Stand-in for Qiyu's ProductDetail (product card sent into a chat session).
package com.qiyukf.unicorn.api;

public class ProductDetail {
    private String title, picture, note, desc;
    private int show;
    private boolean alwaysSend;

    public static class Builder {
        private final ProductDetail d = new ProductDetail();

        public Builder setTitle(String v) { d.title = v; return this; }
        public Builder setShow(int v) { d.show = v; return this; }
        public Builder setAlwaysSend(boolean v) { d.alwaysSend = v; return this; }
        public Builder setPicture(String v) { d.picture = v; return this; }
        public Builder setNote(String v) { d.note = v; return this; }
        public Builder setDesc(String v) { d.desc = v; return this; }
        public ProductDetail build() { return d; }
    }
}
