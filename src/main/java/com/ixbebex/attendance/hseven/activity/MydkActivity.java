/*
 * Shows a month calendar marking clock-in states for the current month, with the stored record for
 * the selected day listed below it. initViews builds the calendar, then the record list, then
 * loads LitePal data; loading must come last because it reads calendarAdapter and currentDate,
 * which initCalendar sets. Tapping a day refreshes the month label and swaps the record list.
 * Swiping or picking a month in the dialog moves the MonthPager, and the updating flag keeps
 * dialog-driven page changes from resetting month state. Views are fetched through a per-activity
 * cache.
 */
package com.ixbebex.attendance.hseven.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.adapter.RecordAdapter;
import com.ixbebex.attendance.hseven.base.BaseActivity;
import com.ixbebex.attendance.hseven.entity.ClockModel;
import com.ixbebex.attendance.hseven.entity.MonthModel;
import com.ixbebex.attendance.hseven.entity.RecordModel;
import com.ixbebex.attendance.hseven.util.DateFormatter;
import com.ixbebex.attendance.hseven.util.ImageResources;
import com.ixbebex.attendance.hseven.view.CustomDayView;
import com.ixbebex.attendance.hseven.view.MonthDialog;
import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

@SuppressLint("SetTextI18n")
public final class
 MydkActivity extends BaseActivity {
    /**
     * Maps a date string to "1" when both morning and afternoon states are "1", and to "0"
     * otherwise; the map is handed to the calendar adapter as its marks.
     */
    private HashMap<String, String> markData = new HashMap<>();
    private CalendarViewAdapter calendarAdapter;
    private CalendarDate currentDate;
    private RecordAdapter recordAdapter;
    /**
     * Holds one RecordModel per date key; when several records share a date, the last one returned
     * by LitePal replaces the earlier ones.
     */
    private final HashMap<String, RecordModel> recordsByDate = new HashMap<>();
    /**
     * True while the month dialog steps the pager, so onPageSelected skips refreshDate for the
     * intermediate pages.
     */
    private boolean updating;

    /**
     * Created lazily by findCachedViewById; an id that resolves to null is stored as null and
     * looked up again on the next call.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Parent of the expand/shrink button, read back through getHeaderView when the calendar
     * switches between week and month layout.
     */
    private View headerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mydk;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedViewById(R.id.topbar)).setTitle("打卡日历");
        ((QMUITopBarLayout) findCachedViewById(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MydkActivity.this.finish();
            }
        });
        // Order matters: loadClockData uses calendarAdapter and currentDate, which only exist
        // after initCalendar has run.
        initCalendar();
        initRecyclerView();
        loadClockData();
    }

    /**
     * Month number behind the month label; it stays -1 until refreshDate sets it from today's date
     * at the end of initCalendar.
     */
    private int currentMonth = -1;

    private void initCalendar() {
        MonthPager calendarCustomView = (MonthPager) findCachedViewById(R.id.calendar_view);
        calendarCustomView.setViewHeight(Utils.dpi2px(context, 270.0f));
        OnSelectDateListener listener = (new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                selectDate(MydkActivity.this, date);
                // Builds the unpadded "year-month-day" key used by recordsByDate; stored record
                // dates must be in the same string form to match.
                showDateRecords( MydkActivity.this,date.year + "-" + date.month + "-" + date.day);

            }

            @Override
            public void onSelectOtherMonth(int offset) {
                calendarCustomView.selectOtherMonth(offset);
            }
        });
        // The header is reached through the button's parent, so the type-change listener can find
        // the button again from it.
        headerView = (View) findCachedViewById(R.id.calendar_show_other).getParent();
        CalendarViewAdapter adapter =  new CalendarViewAdapter(context, listener, CalendarAttr.CalendarType.MONTH, CalendarAttr.WeekArrayType.Sunday, new CustomDayView(context, R.layout.custom_day));

        calendarAdapter = adapter;
        calendarAdapter.setOnCalendarTypeChangedListener(new CalendarViewAdapter.OnCalendarTypeChanged() {
            @Override
            public final void onCalendarTypeChanged(CalendarAttr.CalendarType it) {
                ((RecyclerView) findCachedViewById(R.id.recycler_record)).scrollToPosition(0);
                // Week mode shows the open icon and month mode the shrink icon; on either change
                // the record list first scrolls back to the top.
                if (it == CalendarAttr.CalendarType.WEEK) {
                    ((QMUIAlphaImageButton) getHeaderView(MydkActivity.this).findViewById(R.id.calendar_show_other)).setBackgroundResource(R.mipmap.ic_calendar_open);
                } else {
                    ((QMUIAlphaImageButton) getHeaderView(MydkActivity.this).findViewById(R.id.calendar_show_other)).setBackgroundResource(R.mipmap.ic_calendar_shrink);
                }
            }
        });
        calendarCustomView.setAdapter(calendarAdapter);
        calendarCustomView.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        calendarCustomView.setPageTransformer(false, AlphaPageTransformer.INSTANCE);
        calendarCustomView.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Calendar calendar;
                // Programmatic page jumps from the month dialog are ignored here
                if (!isUpdating() && (calendar = (Calendar) calendarAdapter.getPagers().get(position % calendarAdapter.getPagers().size())) != null) {
                    MydkActivity.selectDate(MydkActivity.this, calendar.getSeedDate());
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        ((TextView) findCachedViewById(R.id.tv_record_month)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                (new MonthDialog(getActivityContext(MydkActivity.this))).addItems( ImageResources.getMonths(), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int it) {
                        // The dialog item index maps straight into the same month list that was
                        // passed to addItems.
                        MonthModel model = (MonthModel) ImageResources.getMonths().get(it);

                        dialog.dismiss();

                        TextView tvRecordMonth = (TextView) findCachedViewById(R.id.tv_record_month);
                        tvRecordMonth.setText(model.getTitle() );

                        // Example: the label shows month 5 and the user picks month 3, so the
                        // offset is -2 and the pager moves back two pages.
                        int offset = model.getNum() - MydkActivity.getCurrentMonth(MydkActivity.this);

                        Log.i("8899","initCalendar: "+ offset+"");
                        // Set before stepping so that onPageSelected calls made while it is true
                        // leave the label and currentMonth alone.
                        setUpdating(true);
                        // Step the pager one month at a time towards the chosen month
                        if (offset < 0) {
                            // The do-while runs exactly steps times, moving one page per month; an
                            // offset of 0 moves nothing.
                            int steps = offset * -1;
                            if (1 <= steps) {
                                int i = 1;
                                do {
                                    calendarCustomView.setCurrentItem(calendarCustomView.getCurrentPosition() - 1);
                                } while (i++ != steps);
                            }
                        } else if (1 <= offset) {
                            int i = 1;
                            do {
                                calendarCustomView.setCurrentItem(calendarCustomView.getCurrentPosition() + 1);
                            } while (i++ != offset);
                        }
                        // Stored directly because the skipped page changes never reach
                        // refreshDate; currentDate keeps its old value.
                        currentMonth = model.getNum();

                        setUpdating(false);
                    }
                }).show();
            }
        });
        // Seeds currentDate, the month label and currentMonth with today before any data is
        // loaded.
        refreshDate(new CalendarDate());
    }


    /**
     * Rebuilds the calendar marks for the current year-month and the per-date record map, then
     * refreshes the list and the anomaly count.
     */
    private void loadClockData() {
        markData.clear();
        // Fully clocked days: both morning and afternoon states equal "1".
        List<ClockModel> findAll = LitePal.where("datemouth = ? and amState = ? and pmState = ?",
                DateFormatter.getCurrentYearMonth(), "1", "1").find(ClockModel.class);

        // Days where either state is not "1"; the size of this list is the anomaly count shown at
        // the end.
        List<ClockModel> findAll2 = LitePal.where("datemouth = ? and  (amState  != ? or pmState != ?) ",
                DateFormatter.getCurrentYearMonth(), "1", "1").find(ClockModel.class);

        if (findAll.size() > 0) {
            for (ClockModel item : findAll) {
                markData.put(item.getDate(), "1");
            }
            // The adapter only receives the map when a query returned rows.
            calendarAdapter.setMarkData(markData);
        }
        if (findAll2.size() > 0) {
            for (ClockModel item : findAll2) {
                markData.put(item.getDate(), "0");
            }
            calendarAdapter.setMarkData(markData);
        }
        recordsByDate.clear();
        for (RecordModel record : LitePal.findAll(RecordModel.class)) {
            recordsByDate.put(record.getDate(), record);
        }
        // Lists the record for currentDate, which refreshDate has already set during initCalendar.
        setRecordsForDate(currentDate.year + "-" + currentDate.month + "-" + currentDate.day);

        TextView tvRecordDes = (TextView) findCachedViewById(R.id.tv_record_des);
        // The count is the number of incomplete ClockModel rows for the month.
        tvRecordDes.setText(DateFormatter.getCurrentMonth() + "月统计异常" + findAll2.size() + "次");
    }

    private void initRecyclerView() {
        // Starts empty; setRecordsForDate fills it once data is loaded or a day is tapped.
        this.recordAdapter = new RecordAdapter(new ArrayList());
        ((RecyclerView) findCachedViewById(R.id.recycler_record)).setHasFixedSize(true);
        RecyclerView recycler_record = (RecyclerView) findCachedViewById(R.id.recycler_record);
        recycler_record.setLayoutManager(new LinearLayoutManager(this.context));
        recycler_record.setAdapter(this.recordAdapter);
    }

    /**
     * Static helpers like this let the anonymous listeners reach private members of the activity.
     */
    public static final void showDateRecords(MydkActivity activity, String it) {
        activity.setRecordsForDate(it);
    }

    public static final void selectDate(MydkActivity activity, CalendarDate it) {
        activity.refreshDate(it);
    }

    @SuppressLint("SetTextI18n")
    private void refreshDate(CalendarDate date) {
        this.currentDate = date;
        Log.i("8899", "refreshDate: "+currentDate.month  +"年");
        TextView tvRecordMonth = (TextView) findCachedViewById(R.id.tv_record_month);
        tvRecordMonth.setText(currentDate.month + "月" );
        currentMonth =currentDate.month;
    }

    /**
     * Lists at most one record, the one keyed by this exact date string; a date with no record
     * clears the list.
     */
    private void setRecordsForDate(String date) {
        ArrayList records = new ArrayList();
        if (recordsByDate.containsKey(date)) {
            RecordModel it = recordsByDate.get(date);
            records.add(it);
        }
        com.chad.library.adapter.base.BaseQuickAdapter adapter = this.recordAdapter;
        adapter.setList(records);
    }

    /**
     * Looks each id up once per activity and then serves it from viewCache.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public static final View getHeaderView(MydkActivity activity) {
        return activity.headerView;
    }

    public static final CalendarDate getCurrentDate(MydkActivity activity) {
        return activity.currentDate;
    }

    public static final CalendarViewAdapter getCalendarAdapter(MydkActivity activity) {
        return activity.calendarAdapter;
    }

    public final boolean isUpdating() {
        return this.updating;
    }

    public final void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public static final com.ixbebex.attendance.hseven.ui.BaseActivity getActivityContext(MydkActivity activity) {
        return activity.context;
    }

    public static final int getCurrentMonth(MydkActivity activity) {
        return activity.currentMonth;
    }
}
