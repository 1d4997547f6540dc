/*
 * Middle level of a three-level text tree: a text with its ChildrenBean leaves, listed under
 * CityBean.
 */
package com.talbetix.jizhilequ.data.bean;

import java.util.List;

public class ChildrenBeanX {
    private String text;
    private List<ChildrenBean> children;

    public String getText() {
        return text;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }
}
