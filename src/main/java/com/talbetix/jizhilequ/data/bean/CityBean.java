/*
 * Top of a three-level text tree: a text with ChildrenBeanX entries, each of which holds
 * ChildrenBean leaves.
 */
package com.talbetix.jizhilequ.data.bean;

import java.util.List;

public class CityBean {
    private String text;
    private List<ChildrenBeanX> children;

    public String getText() {
        return text;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }
}
