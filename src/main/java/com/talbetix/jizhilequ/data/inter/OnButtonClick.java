/*
 * Callback that receives a button click identified by a String type.
 */
package com.talbetix.jizhilequ.data.inter;

public interface OnButtonClick {
    void onButton(String type);
}
