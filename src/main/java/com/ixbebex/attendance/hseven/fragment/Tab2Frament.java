/*
 * Lists every saved Jijuamodel plan from LitePal in a RecyclerView with an empty layout, and
 * reloads on each onResume. The add button opens AddjhActivity. Tapping a row opens a confirm
 * dialog whose 删除 action calls deletePlan. deletePlan remembers the row in selectedPlan and calls
 * requestPendingTask, and runPendingTask deletes that record by id and reloads.
 */
package com.ixbebex.attendance.hseven.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cengxhg.ianoauy.dnga.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixbebex.attendance.hseven.activity.AddjhActivity;
import com.ixbebex.attendance.hseven.adapter.PlanAdapter;
import com.ixbebex.attendance.hseven.base.BaseFragment;
import com.ixbebex.attendance.hseven.entity.Jijuamodel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

import org.litepal.LitePal;

/**
 * 日程页面
 */

public class Tab2Frament extends BaseFragment {

    private PlanAdapter adapter;

    @BindView(R.id.topBar)
    QMUITopBarLayout topbar;

    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.fl_feed)
    FrameLayout fl_feed;

    /**
     * Hand-off from deletePlan to runPendingTask. runPendingTask reads its id, so it must be set
     * first.
     */
    private Jijuamodel selectedPlan;

    private void loadPlans() {
        // The whole list is read again each time and swapped in with setNewInstance. With no rows,
        // the adapter shows empty_view1.
        List<Jijuamodel> result = LitePal.findAll(Jijuamodel.class);
        adapter.setNewInstance(result);
        adapter.setEmptyView(R.layout.empty_view1);
    }

    private void onAddPlanClick(View view) {
        startActivity(new Intent(activity, AddjhActivity.class));
    }

    private void showDeleteDialog(BaseQuickAdapter adapter, View view, int position) {

        // Neither back nor an outside touch cancels the dialog, so only 取消 or 删除 close it.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false);
        builder.setMessage("是否删除该条记录");
        builder
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                })
                .addAction("删除", (dialog, index) -> {
                    deletePlan(position, dialog, index);
                })
                .show();

    }

    private void deletePlan(int position, QMUIDialog dialog, int index) {
        dialog.dismiss();
        // The row is picked when the user confirms, from the adapter's current data.
        selectedPlan = adapter.getItem(position);
        requestPendingTask();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {

        showFeed(fl_feed);

        topbar.setTitle("日常计划");

        qib1.setOnClickListener(this::onAddPlanClick);


        rv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PlanAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> showDeleteDialog(adapter, view, position));
        loadPlans();
    }

    @Override
    protected void runPendingTask() {
        super.runPendingTask();
        // Deleting and reloading are posted to rv, so they run on the UI thread, where the adapter
        // may be changed.
        rv.post(new Runnable() {
            @Override
            public void run() {
                LitePal.delete(Jijuamodel.class, selectedPlan.id);
                loadPlans();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPlans();
    }

}
