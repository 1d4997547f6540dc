/*
 * Gives BasePresenter an Observable from IRequest.sendaddresseeupdate, obtained through
 * NetworkManager.instance(). The first argument passed to request must be a RequestBody, because
 * it is cast before the call.
 */
package com.talbetix.jizhilequ.data.presenter;

import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.IRequest;
import com.talbetix.jizhilequ.core.NetworkManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class AddresseeupdatePresenter extends BasePresenter {
    public AddresseeupdatePresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        return NetworkManager.instance().create(IRequest.class)
                .sendaddresseeupdate((RequestBody) args[0]);
    }
}
