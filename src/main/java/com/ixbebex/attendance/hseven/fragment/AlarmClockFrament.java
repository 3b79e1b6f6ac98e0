/*
 * Runs the alarm page: it reads every row of the "clocks" table into clocks, shows them through
 * ClockAdapter2, writes the earliest switched-on alarm into tvclock and refreshes tvtime every 100
 * ms. initViews must run first, since it opens db and creates clockAdapter, which reloadClocks,
 * deleteClock and onResume all use. The add button sets pendingAction and calls
 * requestPendingTask, and runPendingTask then goes through FloatPermissionHelper to
 * AddclockActivity. An AddclockEvent received from EventBus reloads the list and restarts
 * ClockService. A tap or a long press on any row past the first two opens a confirm dialog that
 * deletes the row.
 */
package com.ixbebex.attendance.hseven.fragment;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.activity.AddclockActivity;
import com.ixbebex.attendance.hseven.adapter.ClockAdapter2;
import com.ixbebex.attendance.hseven.base.BaseFragment;
import com.ixbebex.attendance.hseven.entity.AddclockEvent;
import com.ixbebex.attendance.hseven.entity.CalTime;
import com.ixbebex.attendance.hseven.entity.ClockBean;
import com.ixbebex.attendance.hseven.service.ClockService;
import com.ixbebex.attendance.hseven.suspension.SuspendwindowService;
import com.ixbebex.attendance.hseven.suspension.permission.FloatPermissionHelper;
import com.ixbebex.attendance.hseven.tools.ItemsDbHelper;
import com.ixbebex.attendance.hseven.tools.ServiceUtils;
import com.ixbebex.attendance.hseven.view.CommomDialog;
import com.ixbebex.attendance.hseven.view.CustomListView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 闹钟页面
 */

public class AlarmClockFrament extends BaseFragment {
    /**
     * Rows of the clocks table in query order. reloadClocks clears and refills this same list
     * rather than replacing it, and each reload is followed by notifyDataSetChanged.
     */
    private List<ClockBean> clocks = new ArrayList<>();
    private ClockAdapter2 clockAdapter;
    private SQLiteDatabase db;
    private ItemsDbHelper dbHelper;
    /**
     * Pattern for the tvtime label, for example 09:05:07, where HH is the 24-hour field.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    @BindView(R.id.qibadd)
    QMUIAlphaImageButton qibadd;//新建闹钟

    @BindView(R.id.clockItmesList)
    CustomListView clockItmesList;//闹钟列表

    @BindView(R.id.tvtime)
    TextView tvtime;//时间

    @BindView(R.id.tvclock)
    TextView tvclock;//下一个闹钟

    @BindView(R.id.topBar)
    QMUITopBarLayout topbar;

    @BindView(R.id.fl_feed)
    FrameLayout fl_feed;

    /**
     * One background thread for the tvtime ticker, cancelled in onDestroy.
     */
    private Timer timer = new Timer();
    /**
     * Hour and minute of the earliest switched-on alarm. reloadClocks resets them to 24:00 before
     * every scan, so these starting values are never read.
     */
    private int nextHour = 0;
    private int nextMinute = 24;
    /**
     * 1 means the add button is waiting for runPendingTask, which puts the value back to -1
     * whatever it held.
     */
    private int pendingAction = -1;

    /**
     * Removes the row whose id matches cb, then refills clocks and the list. It returns 1 in every
     * path, so the callers' success toast always shows.
     */
    private int deleteClock(ClockBean cb) {
        db.delete("clocks", "id=?", new String[]{cb.getId() + ""});
        reloadClocks();
        clockAdapter.notifyDataSetChanged();
        return 1;
    }

    /**
     * Writes two rows, both switched on: 7:30 repeated 每天 with vibration, and 8:30 仅一次 without it.
     * create_time holds the current epoch milliseconds as a string.
     */
    private void insertDefaultClocks() {
        {

            ContentValues values = new ContentValues();
            values.put("time", "7:30");
            values.put("create_time", System.currentTimeMillis() + "");
            values.put("repeat", "每天");
            values.put("isSwitchOn", 1);
            values.put("ifVibrate", "是");
            db.insert("clocks", null, values);
        }

        {

            ContentValues values = new ContentValues();
            values.put("time", "8:30");
            values.put("create_time", System.currentTimeMillis() + "");
            values.put("repeat", "仅一次");
            values.put("isSwitchOn", 1);
            values.put("ifVibrate", "否");
            db.insert("clocks", null, values);
        }
    }

    private void reloadClocks() {

        // Cleared first so rows are not duplicated across reloads.
        clocks.clear();
        Cursor cursor = db.query("clocks", null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            ClockBean clockBean = new ClockBean(
                    cursor.getInt(cursor.getColumnIndex
                            ("id")),
                    cursor.getString(cursor.getColumnIndex("time")),
                    cursor.getString(cursor.getColumnIndex("repeat")),

                    cursor.getInt(cursor.getColumnIndex
                            ("isSwitchOn")),
                    cursor.getString(cursor.getColumnIndex
                            ("ifVibrate")),
                    cursor.getString(cursor.getColumnIndex
                            ("create_time"))
            );
            Log.i("8989", "initDatabase: " + clockBean.toString());
            clocks.add(clockBean);
            Log.i("ClockActivity", clocks.toString());
        }
        cursor.close();

        // 24 点表示没有打开的闹钟
        nextHour = 24;
        nextMinute = 0;
        // Picks the smallest time among switched-on clocks, starting from the 24:00 sentinel so
        // that any real hour from 0 to 23 wins. Example: 7:30 on, 6:15 off and 8:30 on gives 7:30,
        // because 6:15 is skipped as off. With nothing switched on, nextHour stays 24.
        for (ClockBean c : clocks) {
            // Parsing runs before the switch check, so every row, on or off, must hold "H:mm". A
            // value without a colon throws ArrayIndexOutOfBoundsException, and a non-number throws
            // NumberFormatException.
            int hour = Integer.parseInt(c.getTime().split(":")[0]);
            int minute = Integer.parseInt(c.getTime().split(":")[1]);
            if (c.getIsSwitchOn() == 1) {
                // Strict less-than keeps the first of two equal times.
                if (hour < nextHour || (hour == nextHour && minute < nextMinute)) {
                    nextHour = hour;
                    nextMinute = minute;
                }
            }
        }

        if (nextHour != 24) {

            tvclock.setText(new CalTime().cal(nextHour, nextMinute));
        } else {
            tvclock.setText("暂无闹钟");
        }
    }

    /**
     * Refreshes the list, then stops ClockService before starting it. The service is therefore
     * created anew with the "AlarmClockFrament" flag, rather than receiving another start while it
     * is running.
     */
    private void restartClockService() {
        reloadClocks();
        clockAdapter.notifyDataSetChanged();
        activity.stopService(new Intent(context, ClockService.class));
        activity.startService(new Intent(context, ClockService.class).putExtra("flag", "AlarmClockFrament"));
    }

    /**
     * Sets pendingAction to 1 for runPendingTask, which goes through FloatPermissionHelper.request
     * before opening AddclockActivity.
     */
    private void onAddClick(View view) {
        pendingAction = 1;
        requestPendingTask();
    }

    /**
     * Delivered on the main thread because it updates the list and tvclock. It does the same
     * refresh as restartClockService, but puts the "ClockActivity" flag in the start intent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addclock(AddclockEvent event) {
        reloadClocks();
        clockAdapter.notifyDataSetChanged();
        activity.stopService(new Intent(activity, ClockService.class));
        activity.startService(new Intent(activity, ClockService.class).putExtra("flag", "ClockActivity"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clock;
    }

    @Override
    protected void initViews() {
        showFeed(fl_feed);
        topbar.setTitle("闹钟提醒");
        // EventBus throws if the same subscriber registers twice, so a repeated initViews checks
        // first. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The task runs on the timer thread, so the label update is posted to the UI thread.
        // tvtime is null once the view binding has been unbound, and the check skips those ticks.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvtime != null) {
                            tvtime.setText(TimeUtils.millis2String(System.currentTimeMillis(), timeFormat));
                        }
                    }
                });
                Log.i("8989", "run: ");

            }
        };

        // Starts with no delay and repeats every 100 ms, so the seconds shown change within 100 ms
        // of the real tick.
        timer.schedule(task, 0, 100);
        qibadd.setOnClickListener(this::onAddClick);

        // Starts ClockService here only when it is not already running.
        if (!ServiceUtils.isServiceRunning(context, "com.ixbebex.attendance.hseven.service.ClockService")) {
            activity.startService(new Intent(context, ClockService.class).putExtra("flag", "AlarmClockFrament"));
        }

        // db must be open before reloadClocks below and before any click or event handler touches
        // the table.
        dbHelper = new ItemsDbHelper(context, "Items.db", null, 1);
        db = dbHelper.getWritableDatabase();

        reloadClocks();
        // The adapter is built after the first reload, so it starts with the loaded rows.
        clockAdapter = new ClockAdapter2(context, clocks);
        clockItmesList.setAdapter(clockAdapter);

        clockItmesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // Positions 0 and 1 are refused whatever they hold. The query sets no order, so
                // these are the first two rows the database returns.
                if (position == 0 || position == 1) {
                    Toast.makeText(activity, "默认闹钟不能删除", Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    new CommomDialog(context, R.style.dialog, "您确定删除吗", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {

                                // position was captured when the dialog opened, and clocks is read
                                // again when the user confirms.
                                if (deleteClock(clocks.get(position)) == 1) {
                                    Toast toastCenter = Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT);
                                    toastCenter.show();
                                }
                                dialog.dismiss();
                            }
                        }
                    }).setTitleText("提示").show();

                    return true;
                }
            }
        });

        clockItmesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The first two rows are refused as on a long press.
                if (position == 0 || position == 1) {
                    Toast.makeText(activity, "默认闹钟不能删除", Toast.LENGTH_SHORT).show();
                    return;
                }
                new CommomDialog(context, R.style.dialog, "您确定删除吗", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {

                            if (deleteClock(clocks.get(position)) == 1) {
                                Toast toastCenter = Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT);
                                toastCenter.show();
                            }
                            dialog.dismiss();
                        }
                    }
                }).setTitleText("提示").show();
            }
        });

        // SuspendwindowService is started on every initViews, with no running check.
        activity.startService(new Intent(activity, SuspendwindowService.class));

        // Reloads, refreshes the adapter and restarts ClockService, even when the check above has
        // just started it.
        restartClockService();

        // Runs after the reload, so an empty table gets the two default rows. They appear in the
        // list on the next reload, for example from onResume.
        if (clocks.isEmpty()) {
            insertDefaultClocks();
        }
    }

    @Override
    protected void runPendingTask() {
        // Posted to the list view's queue, so the permission request and activity start run on the
        // UI thread.
        clockItmesList.post(new Runnable() {
            @Override
            public void run() {
                if (pendingAction == 1) {
                    // AddclockActivity is opened only from the callback handed to
                    // FloatPermissionHelper.request. The callback returns null for Unit.
                    FloatPermissionHelper.request(requireActivity(), new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            Intent intent = new Intent(context, AddclockActivity.class);
                            startActivity(intent);
                            return null;
                        }
                    });
                }
                pendingAction = -1;
            }
        });
    }

    /**
     * Stops EventBus delivery and the ticker, then closes the database helper, after which db must
     * not be used.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        timer.cancel();
        dbHelper.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadClocks();
        clockAdapter.notifyDataSetChanged();
    }

}
