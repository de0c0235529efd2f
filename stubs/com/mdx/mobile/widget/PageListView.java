// Stands in for the missing com.mdx.mobile framework: a ListView that asks for its rows page by page.
package com.mdx.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mdx.mobile.adapter.MAdapter;

public class PageListView extends ListView implements AbsListView.OnScrollListener {

    public interface PageRun {
        void run(int page);
    }

    private PageRun pageRun;
    private View loadView;
    private MAdapter data;
    private int firstPage, page;
    private boolean loading, ended = true;

    public PageListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setLoadData(PageRun run) {
        pageRun = run;
    }

    public void setLoadView(View view) {
        loadView = view;
    }

    /** Asks for the first page; later pages are asked when the list is scrolled to its end. */
    public void start(int first) {
        firstPage = first;
        page = first;
        ended = false;
        if (getAdapter() == null)
            setAdapter(new ArrayAdapter<Object>(getContext(), 0));
        loadPage();
    }

    /** Appends one page's rows. */
    @SuppressWarnings("unchecked")
    public void addData(MAdapter adapter) {
        if (data == null) {
            data = adapter;
            setAdapter(adapter);
        } else {
            data.getList().addAll(adapter.getList());
            data.notifyDataSetChanged();
        }
        page++;
        loading = false;
        hideLoadView();
    }

    /** No more pages. */
    public void endPage() {
        ended = true;
        loading = false;
        hideLoadView();
    }

    /** Clears the rows and asks for the first page again. */
    public void reload() {
        if (data != null) {
            data.getList().clear();
            data.notifyDataSetChanged();
        }
        page = firstPage;
        ended = false;
        loadPage();
    }

    private void loadPage() {
        loading = true;
        if (loadView != null && getFooterViewsCount() == 0)
            addFooterView(loadView);
        pageRun.run(page);
    }

    private void hideLoadView() {
        if (loadView != null)
            removeFooterView(loadView);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        if (!loading && !ended && pageRun != null && totalCount > 0 && firstVisible + visibleCount >= totalCount)
            loadPage();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
