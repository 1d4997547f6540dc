/*
 * Gives BasePresenter an Observable from IRequest.sendaddresseeget, obtained through
 * NetworkManager.instance(). The first argument passed to request must be a RequestBody, because
 * it is cast before the call is made.
 */
package com.talbetix.jizhilequ.data.presenter;

import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.IRequest;
import com.talbetix.jizhilequ.core.NetworkManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class AddresseegetPresenter extends BasePresenter {
    public AddresseegetPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        return NetworkManager.instance().create(IRequest.class)
                .sendaddresseeget((RequestBody) args[0]);
    }
}
