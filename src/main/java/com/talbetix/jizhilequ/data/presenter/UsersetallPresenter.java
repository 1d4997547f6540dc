package com.talbetix.jizhilequ.data.presenter;

import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.IRequest;
import com.talbetix.jizhilequ.core.NetworkManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class UsersetallPresenter extends BasePresenter {

    public UsersetallPresenter(DataCall dataCall) {
        super(dataCall);
    }

    /**
     * args[0] must be a RequestBody for sendusersetall. Extra arguments are ignored, and calling
     * with no arguments throws.
     */
    @Override
    protected Observable observable(Object... args) {
        return NetworkManager.instance().create(IRequest.class)
                .sendusersetall((RequestBody) args[0]);
    }
}
