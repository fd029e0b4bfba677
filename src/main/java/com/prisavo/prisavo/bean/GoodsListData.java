/*
 * Holds one list of goods items as a serializable object; the setter keeps the caller's list
 * reference, not a copy.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsListData implements Serializable {

    private List<GoodsListItemData> goodsList;

    public void setGoodsList(List<GoodsListItemData> goodsList){
        this.goodsList=goodsList;
    }
    public List<GoodsListItemData> getGoodsList(){
        return goodsList;
    }

}
