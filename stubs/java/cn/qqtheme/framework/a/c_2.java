// Stand-in for AndroidPicker's County entity under its shrunk name c_2 (the same entity, so one object serves both names).
package cn.qqtheme.framework.a;

import cn.qqtheme.framework.entity.County;

public class c_2 extends County {
    public c_2(String areaName) {
        super(areaName);
    }
}
