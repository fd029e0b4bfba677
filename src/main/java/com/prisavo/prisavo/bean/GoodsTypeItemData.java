/*
 * Holds three strings, id, tree_name and pid, for one type entry; all start null and are set and
 * read back unchanged.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class GoodsTypeItemData implements Serializable{

    private String id;
    private String tree_name;
    /**
     * pid is kept as a String like id; nothing here ties it to any other entry or checks that such
     * an entry exists.
     */
    private String pid;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setTree_name(String tree_name) {
        this.tree_name = tree_name;
    }

    public String getTree_name() {
        return tree_name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }
}
