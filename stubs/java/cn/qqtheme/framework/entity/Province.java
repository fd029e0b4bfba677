// Stand-in for AndroidPicker's Province entity: a province by name.
package cn.qqtheme.framework.entity;

public class Province extends Area {
    public Province(String areaName) {
        super(areaName);
    }
}
