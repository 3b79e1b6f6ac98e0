/*
 * Builds the new-clock form and saves it as one row of the clocks table. initViews wires the top
 * bar's back button, a 24-hour TimePicker, two radio groups and the save button. saveClock turns
 * their state into a row, inserts it, closes the helper and posts AddclockEvent so a listener can
 * reload before the screen finishes.
 */
package com.ixbebex.attendance.hseven.activity;

import android.content.ContentValues;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import butterknife.BindView;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.base.BaseActivity;
import com.ixbebex.attendance.hseven.entity.AddclockEvent;
import com.ixbebex.attendance.hseven.tools.ItemsDbHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds a switched-on row to the clocks table, then posts AddclockEvent and closes.
 */
public class AddclockActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private TimePicker timePicker;
    private RadioGroup rgRepeat;
    private RadioGroup rgVibrate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addclock;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("添加闹钟");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        timePicker = findViewById(R.id.tp_clock);
        timePicker.setIs24HourView(true);
        rgRepeat = findViewById(R.id.rg_clock_repeat);
        rgVibrate = findViewById(R.id.rg_clock_vibrate);
        findViewById(R.id.btn_clock_save).setOnClickListener(v -> saveClock());
        loadBanner(bannerView);
    }

    private void saveClock() {
        ContentValues values = new ContentValues();
        // The hour is unpadded and the minute padded to two digits, so 7:05 is stored as "7:05".
        // Locale.ROOT keeps the digits ASCII for ClockService.nextTrigger, which splits on ":" and
        // parses both parts.
        values.put("time", String.format(Locale.ROOT, "%d:%02d", timePicker.getHour(), timePicker.getMinute()));
        values.put("create_time", System.currentTimeMillis() + "");
        // Any checked id other than rb_clock_once, including none (-1), gives "每天". ClockService
        // repeats "每天" daily and switches "仅一次" off after it rings.
        values.put("repeat", rgRepeat.getCheckedRadioButtonId() == R.id.rb_clock_once ? "仅一次" : "每天");
        // A new clock always starts on, so ClockService.scheduleClocks selects it.
        values.put("isSwitchOn", 1);
        // Only rb_clock_vibrate_no gives "否". ClockService vibrates only on "是".
        values.put("ifVibrate", rgVibrate.getCheckedRadioButtonId() == R.id.rb_clock_vibrate_no ? "否" : "是");
        // The name and version are the same ones ClockService opens, so both read one table.
        ItemsDbHelper dbHelper = new ItemsDbHelper(this, "Items.db", null, 1);
        dbHelper.getWritableDatabase().insert("clocks", null, values);
        dbHelper.close();
        EventBus.getDefault().post(new AddclockEvent());
        finish();
    }
}
