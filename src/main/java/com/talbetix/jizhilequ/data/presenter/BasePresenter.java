/*
 * Runs one network call at a time for a subclass and hands the outcome to a DataCall. The subclass
 * builds the Observable in observable(args). request passes it through
 * ResponseTransformer.handleResult(), subscribes on the io scheduler and observes on the Android
 * main thread, so success and fail run on the main thread. The running flag is shared by request
 * and both result callbacks. unBind drops the DataCall so that later results are discarded.
 */
package com.talbetix.jizhilequ.data.presenter;

import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.CustomException;
import com.talbetix.jizhilequ.core.exception.ResponseTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public abstract class BasePresenter {

    private DataCall dataCall;

    public BasePresenter(DataCall dataCall) {
        this.dataCall = dataCall;
    }

    /**
     * True from the moment a request is subscribed until its success or error callback runs;
     * isRunning exposes it.
     */
    private boolean running;

    protected abstract Observable observable(Object... args);

    public void request(Object... args) {
        //请求进行中时忽略重复请求
        if (running) return;
        running = true;

        observable(args)
                .compose(ResponseTransformer.handleResult())
                .compose(new ObservableTransformer() {
                    @Override
                    public ObservableSource apply(Observable upstream) {
                        return upstream
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                }).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Cleared on both success and error so the next request is accepted.
                running = false;
                if (dataCall != null) {
                    dataCall.success(o);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                running = false;
                if (dataCall != null) {
                    // Errors reach the DataCall only after CustomException.handleException has
                    // converted the Throwable.
                    dataCall.fail(CustomException.handleException(throwable));
                }
            }
        });
    }

    public boolean isRunning() {
        return running;
    }

    public void unBind() {
        dataCall=null;
    }
}
