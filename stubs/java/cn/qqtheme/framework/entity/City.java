// Stand-in for AndroidPicker's City entity: a city by name.
package cn.qqtheme.framework.entity;

public class City extends Area {
    public City(String areaName) {
        super(areaName);
    }
}
