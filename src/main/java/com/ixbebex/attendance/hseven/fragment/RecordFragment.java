/*
 * Shows today's attendance on the home tab and records clock-in and clock-out taps in LitePal.
 * initViews wires the buttons, registers for RefshEvent and starts a 100 ms timer for the live
 * clock, then calls refreshData. refreshData reloads the first SetTimeModel row and today's
 * ClockModel row and redraws the duty labels and both clock icons. The clock button compares now
 * with the configured start and end times through isInTimeRange, saves or updates today's row
 * either directly or after a confirm dialog, and then refreshes. View lookups go through a
 * per-view cache that onDestroyView empties.
 */
package com.ixbebex.attendance.hseven.fragment;

import android.content.ContentValues;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.TimeUtils;
import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.ResourceIds;
import com.ixbebex.attendance.hseven.activity.DksetActivity;
import com.ixbebex.attendance.hseven.activity.MydkActivity;
import com.ixbebex.attendance.hseven.base.BaseFragment;
import com.ixbebex.attendance.hseven.entity.ClockModel;
import com.ixbebex.attendance.hseven.entity.RefshEvent;
import com.ixbebex.attendance.hseven.entity.SetTimeModel;
import com.ixbebex.attendance.hseven.util.DateFormatter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;
import org.litepal.LitePal;

public final class RecordFragment extends BaseFragment {
    /**
     * Today's row, or null when nothing has been clocked today. Reloaded in initViews and
     * refreshData.
     */
    private ClockModel clockModel;

    /**
     * Runs the live clock task on its own background thread. It is cancelled only in onDestroy, so
     * it keeps firing between onDestroyView and onDestroy, when the dkTime lookup gives null.
     */
    private final Timer timer = new Timer();

    /**
     * The timer task formats with it inside runOnUiThread, so the formatting happens on the main
     * thread.
     */
    private final java.text.SimpleDateFormat timeFormat =
            new java.text.SimpleDateFormat("HH:mm:ss");

    /**
     * First SetTimeModel row, or null when none is saved. The clock handler then falls back to a
     * start of 9:00 and an end of 18:00.
     */
    private  SetTimeModel setTime;

    /**
     * Maps a view id, boxed as an Integer, to the View found for it in the current layout. It is
     * created on first lookup.
     */
    private HashMap viewCache;



    /**
     * Reloads the work hours and today's row, then redraws from them. The save paths in the click
     * handler call it afterwards, so the next tap reads the fresh row from clockModel.
     */
    private final void refreshData() {
        setTime = LitePal.findFirst(SetTimeModel.class);
        // findFirst gives null when no row has today's date, for example on the first tap of a new
        // day.
        clockModel = LitePal.where("date =?",
                DateFormatter.currentDate()).findFirst(ClockModel.class);
        if(setTime != null)
        {
            TextView sor = (TextView) findCachedView(ResourceIds.onduty);
            sor.setText("上班："+setTime.getStartTime());
            TextView end = (TextView) findCachedView(ResourceIds.offduty);
            end.setText("下班："+setTime.getEndTime());
        }
        else {
            // With no hours saved yet, a default 09:30 to 17:30 row is stored. The labels are not
            // set on this pass; a later refresh fills them.
            SetTimeModel setTimeModel = new SetTimeModel();
            setTimeModel.setStartTime("09:30");
            setTimeModel.setEndTime("17:30");
            setTimeModel.save();
        }
        if(clockModel != null){
            // State 1 is written for an on-time clock-in and 2 for a late one confirmed in the
            // dialog. Either one lights the icon and shows the saved time.
            if ((clockModel.getAmState() == 1) || (clockModel.getAmState() == 2)){
                ImageView on = (ImageView) findCachedView(ResourceIds.OnclockImg);
                on.setImageResource(R.mipmap.tab1_dksel);

                TextView ont = (TextView) findCachedView(ResourceIds.onDate);
                ClockModel clockModel =  this.clockModel;
                String onDate = clockModel.getOnDate();

                ont.setText(onDate + "已打卡");
            }else {
                ImageView on = (ImageView) findCachedView(ResourceIds.OnclockImg);
                on.setImageResource(R.mipmap.tab1_dknor);
            }
            ClockModel clockModel2 = this.clockModel;
            // Same check for the clock-out: 1 after the end time, 2 for an early leave confirmed
            // in the dialog.
            if ((clockModel2.getPmState() == 1) || (clockModel2.getPmState() == 2)){
                ImageView off = (ImageView) findCachedView(ResourceIds.OffclockImg);
                off.setImageResource(R.mipmap.tab1_dksel);
                TextView offt = (TextView) findCachedView(ResourceIds.offDate);
                ClockModel clockModel =  this.clockModel;
                String offDate = clockModel.getOffDate();

                offt.setText(offDate + "已打卡");
            }else {
                ImageView off = (ImageView) findCachedView(ResourceIds.OffclockImg);
                off.setImageResource(R.mipmap.tab1_dknor);
            }
        }
        else {
            setTime = LitePal.findFirst(SetTimeModel.class);
            // The results of these checks are not used.
            if (isInTimeRange(0, 0, setTime != null?setTime.getstartHour():9, setTime != null?setTime.getstartHour():0)){

            }
            else
            if (isInTimeRange(setTime != null?setTime.getstartHour():9, setTime != null?setTime.getstartHour():0,
                    setTime != null?setTime.getendHour():18, setTime != null?setTime.getendMin():0))
            {
                if (isInTimeRange(setTime != null?setTime.getstartHour():9, setTime != null?setTime.getstartHour():0,
                        11, 59)){

                }
            }
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void doEventBusMessage(RefshEvent messageEvent) {
        // The refresh runs 500 ms after the event, posted on a view of this fragment. Without a
        // view there is nothing to refresh: initViews refreshes when the view is made again.
        TextView onduty = (TextView) findCachedView(ResourceIds.onduty);
        if (onduty == null) {
            return;
        }
        onduty.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The view can be destroyed during the 500 ms wait, so it is checked again before
                // any view is touched.
                if (RecordFragment.this.getView() != null) {
                    RecordFragment.this.refreshData();
                }
            }
        }, 500L);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topbar = (QMUITopBarLayout) findCachedView(ResourceIds.topBar);

        topbar.setTitle("首页");
        FrameLayout container = (FrameLayout) findCachedView(ResourceIds.flContent);

        loadFeed(container);
        // The guard stops a repeated initViews on the same instance from registering twice,
        // because EventBus throws on a duplicate register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTime = LitePal.findFirst(SetTimeModel.class);
        clockModel = LitePal.where("date =?",
                DateFormatter.currentDate()).findFirst(ClockModel.class);

        QMUIAlphaImageButton record = (QMUIAlphaImageButton) findCachedView(ResourceIds.RecordEvent);

        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnkoInternals.internalStartActivity(RecordFragment.this.requireActivity(), MydkActivity.class, new Pair[0]);
            }
        });

        QMUIAlphaImageButton set = (QMUIAlphaImageButton) findCachedView(ResourceIds.TimeSet);

        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnkoInternals.internalStartActivity(RecordFragment.this.requireActivity(), DksetActivity.class, new Pair[0]);
            }
        });
        QMUIAlphaImageButton clock = (QMUIAlphaImageButton) findCachedView(ResourceIds.OnClock);

        // Picks a case from the current time. Up to the start time, a first tap saves an on-time
        // clock-in. From the end time to 23:59, it saves or completes an on-time clock-out. In
        // between, it asks before saving a late clock-in (start to 11:59) or an early clock-out.
        // With 09:30 and 17:30: 08:50 saves amState 1, 10:15 with no row offers the late dialog,
        // 14:00 offers the early dialog, and 18:05 sets pmState 1.
        clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                QMUIDialogBuilder dialog ;
                // The windows are tried in order and their ends are inclusive, so a tap in the
                // exact start minute lands here and not in the late branch.
                if (isInTimeRange(0, 0, setTime != null?setTime.getstartHour():9, setTime != null?setTime.getstartMin():0)){
                    if(clockModel == null){
                        // The new row holds only the morning side: offDate is "0" and pmState is 0
                        // until a clock-out fills them.
                        ClockModel model = new ClockModel();
                        model.setDate(DateFormatter.currentDate());
                        model.setOnDate(DateFormatter.currentTime());
                        model.setDatemouth(DateFormatter.currentMonth());
                        model.setOffDate("0");
                        model.setAmState(1);
                        model.setPmState(0);
                        model.save();
                    }
                    else {
                        showToast(RecordFragment.this, "已打上班卡");
                        return;
                    }
                }
                else
                if (isInTimeRange(setTime != null?setTime.getendHour():18, setTime != null?setTime.getendMin():0,
                        23, 59))
                {

                        // With no morning record, a clock-out-only row is saved, with onDate "0"
                        // and amState 0.
                        if(clockModel == null){
                            ClockModel model = new ClockModel();
                            model.setDate(DateFormatter.currentDate());
                            model.setDatemouth(DateFormatter.currentMonth());
                            model.setOnDate("0");
                            model.setOffDate(DateFormatter.currentTime());
                            model.setAmState(0);
                            model.setPmState(1);
                            model.save();
                        }
                        else {
                            ClockModel clockModel2 = RecordFragment.this.clockModel;
                            // Any non-zero pmState means the clock-out is already stored, whether
                            // on time or early.
                            if (clockModel2.getPmState() != 0){
                                showToast(RecordFragment.this, "打卡已完成");
                                return;
                            }
                            // Only pmState and offDate are written to the row with today's id; the
                            // morning columns stay as they are.
                            ContentValues values = new ContentValues();
                            values.put("pmState", 1);
                            values.put("offDate", DateFormatter.currentTime());
                            ClockModel clockModel3 = RecordFragment.this.clockModel;
                            long id = clockModel3!=null?clockModel3.getId():1;
                            LitePal.update(ClockModel.class, values,id );
                        }

                }
                else {
                    if (!isInTimeRange(setTime != null?setTime.getstartHour():9, setTime != null?setTime.getstartMin():0,
                            setTime != null?setTime.getendHour():18, setTime != null?setTime.getendMin():0)) {
                        return;
                    }

                    if (clockModel == null){
                        // A time up to 11:59 counts as a late clock-in. From 12:00 to the end time
                        // with no row, only an early clock-out is offered.
                        if (isInTimeRange(setTime != null?setTime.getstartHour():9, setTime != null?setTime.getstartMin():0,
                                11, 59)){
                            // Nothing is saved until "是" is chosen. The listener saves, refreshes
                            // and dismisses, so this branch returns without the refresh at the
                            // end.
                            dialog = new QMUIDialog.MessageDialogBuilder(getActivity())
                                    .setTitle("提示:迟到打卡,是否打卡?")
                                    .addAction("否", LateClockInCancelAction.INSTANCE)
                                    .addAction(0, "是",
                                            QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public final void onClick(QMUIDialog qmuiDialog, int index) {
                                            ClockModel model = new ClockModel();
                                            model.setDate(DateFormatter.currentDate());
                                            model.setOnDate(DateFormatter.currentTime());
                                            model.setOffDate("0");
                                            model.setDatemouth(DateFormatter.currentMonth());
                                            model.setAmState(2);
                                            model.setPmState(0);
                                            model.save();

                                            RecordFragment.this.refreshData();
                                            qmuiDialog.dismiss();
                                        }
                                    });
                            dialog.show();
                            return;
                        }else {
                            dialog = new QMUIDialog.MessageDialogBuilder(getActivity())
                                    .setTitle("提示:早退打卡,是否打卡?")
                                    .addAction("否", EarlyClockOffCancelAction.INSTANCE)
                                    .addAction(0, "是",
                                            QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public final void onClick(QMUIDialog qmuiDialog, int index) {
                                            ClockModel model = new ClockModel();
                                            model.setDate(DateFormatter.currentDate());
                                            model.setDatemouth(DateFormatter.currentMonth());
                                            model.setOnDate("0");
                                            model.setOffDate(DateFormatter.currentTime());
                                            model.setAmState(0);
                                            model.setPmState(2);
                                            model.save();

                                            RecordFragment.this.refreshData();
                                            qmuiDialog.dismiss();
                                        }
                                    });
                            dialog.show();
                            return;
                        }
                    }
                    else {
                        ClockModel clockModel2 = clockModel;
                        // A row exists without a clock-out, and inside the working hours it can
                        // only be finished as an early leave.
                        if (clockModel2.getPmState() != 0){
                            showToast(RecordFragment.this, "打卡已完成");
                            return;
                        }
                        else {
                            dialog = new QMUIDialog.MessageDialogBuilder(getActivity())
                                    .setTitle("提示:早退打卡,是否打卡?")
                                    .addAction("否", EarlyClockOffUpdateCancelAction.INSTANCE)
                                    .addAction(0, "是",
                                            QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public final void onClick(QMUIDialog qmuiDialog, int index) {
                                            ContentValues values = new ContentValues();
                                            values.put("pmState", 2);
                                            values.put("offDate", DateFormatter.currentTime());


                                            ClockModel clockModel2 = RecordFragment.this.clockModel;
                                            LitePal.update(ClockModel.class, values,clockModel2.getId());
                                            RecordFragment.this.refreshData();
                                            qmuiDialog.dismiss();
                                        }
                                    });
                            dialog.show();
                            return;
                        }
                    }
                }
                // Reached only by the direct saves and the on-time update; it reloads clockModel
                // so the next tap sees the row just written.
                refreshData();
            }
        });
        // The task runs on the Timer's thread, so the text is set through runOnUiThread; views may
        // only be touched on the main thread.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                RecordFragment.getHostActivity(RecordFragment.this).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        TextView timeText = (TextView) RecordFragment.this.findCachedView(ResourceIds.dkTime);
                        if(timeText != null)
                            timeText.setText(TimeUtils.millis2String(System.currentTimeMillis(), timeFormat));
                    }
                });
            }
        };
        // No first delay, then every 100 ms, so the seconds shown follow the real clock closely.
        timer.schedule(timerTask, 0, 100);
        refreshData();
    }

    /**
     * Static pass-throughs that let code holding only a fragment reach its tip display, today's
     * row, host activity, clock format and refresh.
     */
    public static final void showToast(RecordFragment fragment, String msg) {
        fragment.showTip(msg);
    }

    public static final ClockModel getClockModel(RecordFragment fragment) {
        return fragment.clockModel;
    }

    public static final FragmentActivity getHostActivity(RecordFragment fragment) {
        return fragment.activity;
    }

    public static final SimpleDateFormat getTimeFormat(RecordFragment fragment) {
        return fragment.timeFormat;
    }

    public static final void refreshClock(RecordFragment fragment) {
        fragment.refreshData();
    }

    public final SetTimeModel getSetTime() {
        return setTime;
    }


    /**
     * Tells whether the current time of day lies between start and end, both inclusive. Start and
     * end copy now and replace only the hour and minute, so they keep now's seconds and the whole
     * bound minute counts. With an end of 11:59, 11:59:40 is in range and 12:00:10 is not.
     */
    public final boolean isInTimeRange(int startHour, int startMin, int endHour,
                                       int endMin) {
        //获取当前时间的时分秒毫秒
        long currentTime = System.currentTimeMillis();
        Time tempT=new Time();
        tempT.set(currentTime);
        //开始时间
        Time starT=new Time();
        starT.set(currentTime);
        starT.hour = startHour;
        starT.minute = startMin;
        //结束时间
        Time endT=new Time();
        endT.set(currentTime);
        endT.hour = endHour;
        endT.minute = endMin;
        if (starT.before(endT)) {//当前时间是否在开始时间与结束时间之间
            return !(tempT.before(starT) || tempT.after(endT));
        } else {
            // A start at or after the end means a range across midnight. Start moves back one day
            // so that early-morning times match; with 22:00–06:00, 05:00 falls between 22:00
            // yesterday and 06:00 today.
            starT.set(starT.toMillis(true) - DateUtils.DAY_IN_MILLIS);
            boolean inRange = !(tempT.before(starT) || tempT.after(endT));
            Time tempT2=new Time();
            // tempT2 is start moved back to today, and anything from it onward is also in range,
            // such as 23:00 for 22:00–06:00. With equal start and end, the two tests cover the
            // whole day.
            tempT2.set(starT.toMillis(true) + DateUtils.DAY_IN_MILLIS);
            if (!tempT.before(tempT2)) {
                return true;
            }
            return inRange;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here and not in onDestroyView, matching the guarded register in initViews;
        // the event handler checks for a view itself.
        EventBus.getDefault().unregister(this);
        // A cancelled Timer cannot schedule again, so this instance's clock is finished.
        timer.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed layout; without clearing, lookups would keep
        // returning them after the view is made again.
        this.clearCache();
    }

    public void clearCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Returns the view with that id in the current layout, or null when the fragment has no view.
     * A null from findViewById is stored, but it reads back as a miss, so the id is looked up
     * again next time.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View providedView = (View)this.viewCache.get(id);
        if (providedView == null) {
            View view = this.getView();
            if (view == null) {
                return null;
            }

           providedView = view.findViewById(id);
            this.viewCache.put(id, providedView);
        }
        return providedView;
    }
}
