/*
 * Callback for an item click that passes the clicked object and its position.
 */
package com.talbetix.jizhilequ.data.inter;

public interface OnClickItemListener {
    public void onClick(Object bean,int position);
}
