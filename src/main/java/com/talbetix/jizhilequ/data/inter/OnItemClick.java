/*
 * Callback that receives a clicked item as a plain Object.
 */
package com.talbetix.jizhilequ.data.inter;

public interface OnItemClick {
    void onItem(Object item);
}
