/*
 * Pairs one PrefectureGoodsAreaData with a list of PrefectureGoodsItemData.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 特色专区
 */
public class PrefectureGoodsData implements Serializable{
    private PrefectureGoodsAreaData goodsArea;
    /**
     * The setter keeps the caller's own list, not a copy, so later changes to that list show
     * through getGoodsList. Serializing this object needs the list's runtime class to be
     * Serializable.
     */
    private List<PrefectureGoodsItemData> goodsList;
    public void setGoodsList(List<PrefectureGoodsItemData> goodsList) {
        this.goodsList = goodsList;
    }
    public List<PrefectureGoodsItemData> getGoodsList() {
        return goodsList;
    }
    public void setGoodsArea(PrefectureGoodsAreaData goodsArea) {
        this.goodsArea = goodsArea;
    }
    public PrefectureGoodsAreaData getGoodsArea() {
        return goodsArea;
    }
}
