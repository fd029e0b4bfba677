// Stand-in for AndroidPicker's City entity under its shrunk name b_2 (the same entity, so one object serves both names).
package cn.qqtheme.framework.a;

import cn.qqtheme.framework.entity.City;

public class b_2 extends City {
    public b_2(String areaName) {
        super(areaName);
    }
}
