/*
 * onScroll is the trigger: the view registers itself as its own scroll listener, so installing
 * another with setOnScrollListener stops loading more. Both mDoMoreWhenBottom and a listener must
 * be set, and mLoadingMore blocks repeat calls until doneMore clears it.
 */
package com.galtetia.omnidictation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its listener for more rows when the last row comes into view. It asks once,
 * then waits for doneMore before asking again.
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

    public interface PullListViewListener {
        boolean onRefreshOrMore(PullListView view, boolean isRefresh);
    }

    private PullListViewListener mListener;
    private boolean mDoMoreWhenBottom;
    private boolean mLoadingMore;

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setDoMoreWhenBottom(boolean doMoreWhenBottom) {
        mDoMoreWhenBottom = doMoreWhenBottom;
    }

    public void setOnMoreListener(PullListViewListener listener) {
        mListener = listener;
    }

    /**
     * This list has no pull-to-refresh gesture, so there is no refresh state to end.
     */
    public void doneRefresh() {
    }

    public void doneMore() {
        mLoadingMore = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount above zero keeps an empty list from asking; the bottom test counts rows
        // on screen: rows 5 to 9 of 10 give 5 + 5 >= 10, so it fires.
        if (mDoMoreWhenBottom && mListener != null && !mLoadingMore && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // The flag is set before the call, so a scroll event raised while the listener runs
            // does not ask a second time.
            mLoadingMore = true;
            mListener.onRefreshOrMore(this, false);
        }
    }
}
