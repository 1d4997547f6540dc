/*
 * Callback for a dialog click that passes the DialogInterface and an int type.
 */
package com.talbetix.jizhilequ.data.inter;

import android.content.DialogInterface;

public interface  DialogCallBack{

    void onClick(DialogInterface dialogInterface,int type );

}
