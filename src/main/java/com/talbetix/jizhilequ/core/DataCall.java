package com.talbetix.jizhilequ.core;

import com.talbetix.jizhilequ.core.exception.ApiException;

/**
 * Result callback of a presenter request; both methods run on the main thread.
 */
public interface DataCall<T> {

    void success(T data);

    void fail(ApiException e);
}
