// Stand-in for AndroidPicker's Area entity: a named region.
package cn.qqtheme.framework.entity;

public class Area {
    private final String areaName;

    public Area(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }
}
