/*
 * Builds the efficiency tab: a feed in fl_feed, a two-column ZxAdapter grid with a header, and a
 * FeedAdapter list below it. A tap in either list stores its ZxModel in selectedItem and calls
 * triggerEvent. bindEvents posts a runnable that opens ArticleDetailActivity with whatever
 * selectedItem holds when it runs.
 */
package com.ixbebex.attendance.hseven.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cengxhg.ianoauy.dnga.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixbebex.attendance.hseven.activity.ArticleDetailActivity;
import com.ixbebex.attendance.hseven.adapter.FeedAdapter;
import com.ixbebex.attendance.hseven.adapter.ZxAdapter;
import com.ixbebex.attendance.hseven.base.BaseFragment;
import com.ixbebex.attendance.hseven.entity.ZxModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 导航栏4
 */
public class Tab4Frament extends BaseFragment {
    @BindView(R.id.rv1)
    RecyclerView rv1;

    @BindView(R.id.rv2)
    RecyclerView rv2;

    @BindView(R.id.topBar)
    QMUITopBarLayout topbar;

    @BindView(R.id.fl_feed)
    FrameLayout fl_feed;

    /**
     * Last tapped item from either list, or null before any tap. Both adapters yield ZxModel, so
     * one field serves both.
     */
    private ZxModel selectedItem = null;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void initData() {
        loadFeed(fl_feed);

        topbar.setTitle("效率提升");

        // Two items per row in the upper list.
        rv1.setLayoutManager(new GridLayoutManager(activity, 2));
        ZxAdapter zxAdapter = new ZxAdapter();
        rv1.setAdapter(zxAdapter);
        zxAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                selectedItem = zxAdapter.getItem(position);
                triggerEvent();
            }
        });

        // Inflated with no parent, so layout attributes on the header's root are not applied at
        // inflation; the adapter shows it above the grid items.
        zxAdapter.addHeaderView(LayoutInflater.from(activity).inflate(R.layout.tab4_head, null));

        rv2.setLayoutManager(new LinearLayoutManager(activity));
        FeedAdapter feedAdapter = new FeedAdapter();
        rv2.setAdapter(feedAdapter);
        feedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                selectedItem = feedAdapter.getItem(position);
                triggerEvent();
            }
        });
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();

        // Runs once after the top bar is posted. selectedItem may still be null then, and it is
        // passed to start as it is.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                ArticleDetailActivity.start(activity, selectedItem);
            }
        });
    }
}
