/*
 * Lists every stored RecordModel in a RecyclerView under a banner, with an empty-view layout when
 * there are none. The activity registers with EventBus in initViews and unregisters in onDestroy.
 * Each UserEvent reloads all records from LitePal and replaces the adapter's list.
 */
package com.ixbebex.attendance.hseven.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.adapter.RecordAdapter;
import com.ixbebex.attendance.hseven.base.BaseActivity;
import com.ixbebex.attendance.hseven.entity.RecordModel;
import com.ixbebex.attendance.hseven.entity.UserEvent;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class RecordActivity extends BaseActivity {
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    private RecordAdapter adapter;
    private List<RecordModel> records;

    private void onBackClick(View view) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    private void upEvent(UserEvent serviceEvent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("我的记录");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        list1.setLayoutManager(new LinearLayoutManager(context));

        // Records are read once here and reloaded only when a UserEvent arrives.
        records = LitePal.findAll(RecordModel.class);
        adapter = new RecordAdapter(records);
        list1.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_view);

        showBanner(bannerView, (ViewGroup) findViewById(R.id.bannerView2));
        // The guard prevents a second registration if initViews runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the full table on each event and replaces the adapter's list, then redraws every
     * row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refsh(UserEvent event) {
        records = LitePal.findAll(RecordModel.class);
        adapter.setNewInstance(records);
        adapter.notifyDataSetChanged();
    }

}
