package com.prisavo.prisavo.bean;

import java.io.Serializable;

/**
 * A mall goods category the app lists itself: id, parent id ("-1" = top level), name and a picture
 * resource.
 */
public class CardGoodsTypeListItemData implements Serializable {

    private String id;
    private String pid;
    private String tree_name;
    private int image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTree_name() {
        return tree_name;
    }

    public void setTree_name(String tree_name) {
        this.tree_name = tree_name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
