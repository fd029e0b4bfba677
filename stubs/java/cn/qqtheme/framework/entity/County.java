// Stand-in for AndroidPicker's County entity: a county by name.
package cn.qqtheme.framework.entity;

public class County extends Area {
    public County(String areaName) {
        super(areaName);
    }
}
