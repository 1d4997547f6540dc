// A small stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout), written for this app.
package com.scwang.smartrefresh.layout.api;

/**
 * What the refresh and load-more callbacks receive: they end the running refresh or load-more.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
