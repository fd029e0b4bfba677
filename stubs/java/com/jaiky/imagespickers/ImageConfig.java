// Stand-in for the ImageSelector (Jaiky fork) ImageConfig: what the picker keeps is the selection mode, the cap, the current selection and the request code.
package com.jaiky.imagespickers;

import android.widget.LinearLayout;

import java.util.ArrayList;

public class ImageConfig {
    boolean multiSelect;
    int maxSize = 9;
    ArrayList<String> pathList = new ArrayList<>();
    int requestCode;

    /** Colours, container, camera and loader serve the library's own grid screen, which this stand-in does not have (it uses the system gallery). */
    public static class Builder {
        private final ImageConfig config = new ImageConfig();

        public Builder(ImageLoader loader) {
        }

        public Builder steepToolBarColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            return this;
        }

        public Builder titleTextColor(int color) {
            return this;
        }

        public Builder mutiSelect() {
            config.multiSelect = true;
            return this;
        }

        public Builder mutiSelectMaxSize(int max) {
            config.maxSize = max;
            return this;
        }

        public Builder setContainer(LinearLayout container, int rowImageCount, boolean isDelete) {
            return this;
        }

        public Builder pathList(ArrayList<String> paths) {
            config.pathList = paths;
            return this;
        }

        public Builder filePath(String path) {
            return this;
        }

        public Builder showCamera() {
            return this;
        }

        public Builder requestCode(int code) {
            config.requestCode = code;
            return this;
        }

        public ImageConfig build() {
            return config;
        }
    }
}
