/*
 * Leaf of a three-level text tree: one text value and no children.
 */
package com.talbetix.jizhilequ.data.bean;

public class ChildrenBean {
    private String text;

    public String getText() {
        return text;
    }
}
