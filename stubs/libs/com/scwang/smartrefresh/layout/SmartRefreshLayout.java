// A small stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout), written for this app.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull to refresh is androidx's SwipeRefreshLayout; load-more fires when a RecyclerView inside is
 * scrolled to its end. The layout children are [content], [content, footer] or
 * [header, content, footer]: they are stacked in a vertical LinearLayout, the content takes the
 * free height, and a header is hidden (the spinner stands for it).
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private final int ownChildren;
    private final List<RecyclerView> lists = new ArrayList<>();
    private OnRefreshLoadMoreListener listener;
    private boolean enableLoadMore = true;
    private boolean loading;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SwipeRefreshLayout has added its spinner view; the layout's children come after it.
        ownChildren = getChildCount();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        List<View> children = new ArrayList<>();
        for (int i = ownChildren; i < getChildCount(); i++) children.add(getChildAt(i));
        if (children.size() > 1) {
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            int content = children.size() == 3 ? 1 : 0;
            for (int i = 0; i < children.size(); i++) {
                View child = children.get(i);
                removeView(child);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                box.addView(child, i == content ? new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, lp.height));
            }
            if (children.size() == 3) children.get(0).setVisibility(GONE);
            addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        findLists(this);
    }

    private void findLists(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            lists.add(list);
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Fires once per arrival at the end: at the end no further scroll is reported.
                    if (dy > 0 && enableLoadMore && !loading && listener != null && !recyclerView.canScrollVertically(1)) {
                        loading = true;
                        listener.onLoadMore(SmartRefreshLayout.this);
                    }
                }
            });
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) findLists(group.getChildAt(i));
        }
    }

    // A pull released far enough turns refreshing on (by touch, or by the list's nested scroll);
    // the listener is told then, not at the end of the spinner's animation.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean was = isRefreshing();
        boolean handled = super.onTouchEvent(ev);
        refreshStarted(was);
        return handled;
    }

    @Override
    public void onStopNestedScroll(View target) {
        boolean was = isRefreshing();
        super.onStopNestedScroll(target);
        refreshStarted(was);
    }

    private void refreshStarted(boolean was) {
        if (!was && isRefreshing() && listener != null) listener.onRefresh(this);
    }

    @Override
    public boolean canChildScrollUp() {
        for (RecyclerView list : lists)
            if (list.isShown() && list.canScrollVertically(-1)) return true;
        return super.canChildScrollUp();
    }

    public void setEnableRefresh(boolean enable) {
        setEnabled(enable);
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }
}
