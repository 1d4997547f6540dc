/*
 * Supplies BasePresenter with the Observable from IRequest.sendconfigvideotypes. The request call
 * must pass a RequestBody as its first argument, since that argument is cast before use.
 */
package com.talbetix.jizhilequ.data.presenter;

import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.IRequest;
import com.talbetix.jizhilequ.core.NetworkManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class ConfigVideotypesPresenter  extends BasePresenter {
    public ConfigVideotypesPresenter(DataCall dataCall) {
        super(dataCall);
    }

    @Override
    protected Observable observable(Object... args) {
        return NetworkManager.instance().create(IRequest.class)
                .sendconfigvideotypes((RequestBody) args[0]);
    }
}
