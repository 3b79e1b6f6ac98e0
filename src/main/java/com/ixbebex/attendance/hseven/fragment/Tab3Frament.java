/*
 * Lists the saved ClockTime rows in a swipeable RecyclerView. initData starts helper singletons
 * and fills the list from LitePal, and onResume reloads it. A tap on add stores the button id in
 * selectedId before triggerEvent. A runnable posted in bindEvents opens AddclockActivity when that
 * id matches.
 */
package com.ixbebex.attendance.hseven.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.activity.AddclockActivity;
import com.ixbebex.attendance.hseven.adapter.ClockAdapter;
import com.ixbebex.attendance.hseven.base.BaseFragment;
import com.ixbebex.attendance.hseven.entity.ClockTime;
import com.ixbebex.attendance.hseven.entity.TimeFormat;
import com.ixbebex.attendance.hseven.util.AppInitializer;
import com.ixbebex.attendance.hseven.view.KillProcess;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import swipe.recycler.menu.helper.SwipeHelper;

public class Tab3Frament extends BaseFragment {
    /**
     * Static, so all instances share it. The adapter holds the list that initRecycler assigns, so
     * later reloads must change that list in place to reach the adapter.
     */
    private static List<ClockTime> clockList = new ArrayList<>();
    @BindView(R.id.ClockRecycler)
    RecyclerView ClockRecycler;
    private ClockAdapter adapter;
    @BindView(R.id.add)
    QMUIAlphaImageButton add;
    /**
     * -1 until add is tapped, then the add button's id.
     */
    private int selectedId = -1;

    private void initRecycler() {
        ClockRecycler .setLayoutManager(new LinearLayoutManager(context));
        clockList = LitePal.findAll(ClockTime.class);

        adapter = new ClockAdapter(clockList, context);
        ClockRecycler .setAdapter(adapter);
        SwipeHelper.attach(ClockRecycler);
    }

    private void initServices() {
        TimeFormat.getInstance();
        AppInitializer.init();
        KillProcess.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initData() {
        initServices();
        initRecycler();


    }
    @Override
    protected void bindEvents() {

            // The runnable runs once, when the add button's queue reaches it, and opens
            // AddclockActivity only if selectedId already equals the add id at that moment.
            add.post(new Runnable() {
                @Override
                public void run() {
                    if (selectedId == R.id.add) {
                        Intent intent = new Intent(getContext(),AddclockActivity.class);
                        startActivity(intent);
                    }
                }
        });
    }
    @OnClick(value = {R.id.add})
    public void onClick(View v) {
        selectedId = v.getId();
        triggerEvent();
    }


    @Override
    public void onResume() {
        // adapter must already be set by initRecycler, or the notify call below throws.
        super.onResume();
        // Refills the list the adapter built in initRecycler holds, so rows saved elsewhere show.
        clockList.clear();
        clockList.addAll(LitePal.findAll(ClockTime.class));
        adapter.notifyDataSetChanged();
    }
}
