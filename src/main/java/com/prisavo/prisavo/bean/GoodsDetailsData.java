/*
 * Groups the parts of a goods detail view, a list of GoodsDetailsSpecInfoData specs, one
 * GoodsDetailsItemData item and a list of GoodsDetailsGroupData groups, as a mutable serializable
 * bean whose setters store the given references as is.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailsData implements Serializable {

    private List<GoodsDetailsSpecInfoData> goodsDetailsSpec_infoData;
    private GoodsDetailsItemData goodsDetailsItemData;

    /**
     * Null until setGroup is called; no getter here supplies an empty list in its place.
     */
    private List<GoodsDetailsGroupData> group;

    public void setGoodsDetailsSpec_infoData(List<GoodsDetailsSpecInfoData> goodsDetailsSpec_infoData) {
        this.goodsDetailsSpec_infoData = goodsDetailsSpec_infoData;
    }

    public List<GoodsDetailsSpecInfoData> getGoodsDetailsSpec_infoData() {
        return goodsDetailsSpec_infoData;
    }

    public void setGoodsDetailsItemData(GoodsDetailsItemData goodsDetailsItemData) {
        this.goodsDetailsItemData = goodsDetailsItemData;
    }

    public GoodsDetailsItemData getGoodsDetailsItemData() {
        return goodsDetailsItemData;
    }

    public void setGroup(List<GoodsDetailsGroupData> group) {
        this.group = group;
    }

    public List<GoodsDetailsGroupData> getGroup() {
        return group;
    }
}
