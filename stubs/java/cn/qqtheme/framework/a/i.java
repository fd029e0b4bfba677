// Stand-in for AndroidPicker's Province entity under its shrunk name i (the same entity, so one object serves both names).
package cn.qqtheme.framework.a;

import cn.qqtheme.framework.entity.Province;

public class i extends Province {
    public i(String areaName) {
        super(areaName);
    }
}
