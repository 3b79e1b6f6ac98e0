/*
 * Shows a month of attendance statistics. It loads the stored records for the selected year and
 * month, totals their hours and pay by kind of day and by shift class, and shows the results in
 * text views, a pie chart and five class badges. initViews reads the intent's "type" extra to hide
 * sections, sets up month navigation and the chart, and then loads the data. loadData is the only
 * loader: it runs computeStats once and hands the same 16-slot Float array to three render
 * methods, so the slot order is a contract between them. The year and month fields are the shared
 * state that the arrow handlers change before each reload.
 */
package com.ixbebex.attendance.hseven.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cengxhg.ianoauy.dnga.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.ixbebex.attendance.hseven.base.BaseActivity;
import com.ixbebex.attendance.hseven.entity.RecordModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

/**
 * Describe：统计
 */
public final class StatisticsActivity extends BaseActivity {

    /**
     * Maps a view id to its found view. The map is created on first use. A stored null reads back
     * as a miss, so an id that is not found is looked up again on every call.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Holds the selected year. The placeholder value is replaced with the current year in
     * initDateControls before the first load.
     */
    private int year = 1900;
    /**
     * Holds the selected month, 1-based in the range 1..12, matching the stored month column.
     */
    private int month = 1;
    /**
     * Holds the intent's "type" extra; -1 means no extra was given. Only 1 and 2 hide sections in
     * initViews; any other value leaves every section visible.
     */
    private int type = -1;

    /**
     * Applies the chart settings once. The description and entry labels are turned off, and the
     * legend is placed vertically at the top. The data itself is supplied on every load by
     * updatePieChart.
     */
    private void setupPieChart() {
        PieChart pcStatistics = (PieChart) findCachedViewById(R.id.pc_statistics);
        Description description = pcStatistics.getDescription();
        description.setEnabled(false);
        pcStatistics.setCenterTextSize(14f);
        pcStatistics.setExtraOffsets(10, 10, 10, 10);
        pcStatistics.setUsePercentValues(true);
        pcStatistics.setDrawEntryLabels(false);
        Legend legend = pcStatistics.getLegend();
        legend.setEnabled(true);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
    }

    /**
     * Calendar.MONTH is zero-based, so one is added to match the 1-based month used in queries and
     * labels.
     */
    private void initDateControls() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        updateDateLabels();
        ((ImageView) findCachedViewById(R.id.tv_statistics_prev_month)).setOnClickListener(view -> {
            month -= 1;
            if (month < 1) {
                month = 12;
                year -= 1;
            }
            // The labels are refreshed before the reload so the shown date matches the query that
            // loadData builds from the same fields.
            updateDateLabels();
            loadData();
        });
        ((ImageView) findCachedViewById(R.id.tv_statistics_next_month)).setOnClickListener(view -> {
            month += 1;
            if (month > 12) {
                month = 1;
                year += 1;
            }
            updateDateLabels();
            loadData();
        });
    }

    private void loadData() {
        // Builds the filter from the two int fields. A month with no records gives an empty list,
        // and every statistic then comes out as 0.
        List<RecordModel> data = LitePal.where("year=" + year + " and month=" + month).find(RecordModel.class);
        // Slots 0-7 hold hour/salary pairs for normal, overtime, weekend and holiday. Slot 8 is
        // total hours, 9 is total salary, 10 is non-normal salary, and 11-15 are hours for classes
        // 1..5.
        Float[] floatArray = computeStats(data);
        updateSummaryTexts(floatArray);
        updatePieChart(floatArray);
        updateClassCounts(floatArray);
    }

    /**
     * Concatenating a Float uses Float.toString, so 8 hours shows as "8.0H" and 12.5 as "12.5H".
     * Slot 9 fills both the row total and the large total. Slot 10 is the pay from overtime,
     * weekend and holiday combined.
     */
    @SuppressLint("SetTextI18n")
    private void updateSummaryTexts(Float[] stats) {
        TextView tvNormalHourly = (TextView) findCachedViewById(R.id.tv_statistics_normalHourly);
        tvNormalHourly.setText(stats[0] + "H");
        TextView tvNormalSalary = (TextView) findCachedViewById(R.id.tv_statistics_normalSalary);
        tvNormalSalary.setText("￥" + stats[1]);
        TextView tvOvertimeHourly = (TextView) findCachedViewById(R.id.tv_statistics_overtimeHourly);
        tvOvertimeHourly.setText(stats[2] + "H");
        TextView tvOvertimeSalary = (TextView) findCachedViewById(R.id.tv_statistics_overtimeSalary);
        tvOvertimeSalary.setText("￥" + stats[3]);
        TextView tvWeekendHourly = (TextView) findCachedViewById(R.id.tv_statistics_weekendHourly);
        tvWeekendHourly.setText(stats[4] + "H");
        TextView tvWeekendSalary = (TextView) findCachedViewById(R.id.tv_statistics_weekendSalary);
        tvWeekendSalary.setText("￥" + stats[5]);
        TextView tvHolidayHourly = (TextView) findCachedViewById(R.id.tv_statistics_holidayHourly);
        tvHolidayHourly.setText(stats[6] + "H");
        TextView tvHolidaySalary = (TextView) findCachedViewById(R.id.tv_statistics_holidaySalary);
        tvHolidaySalary.setText("￥" + stats[7]);
        TextView tvTotalHourly = (TextView) findCachedViewById(R.id.tv_statistics_totalHourly);
        tvTotalHourly.setText(stats[8] + "H");
        TextView tvTotalSalary = (TextView) findCachedViewById(R.id.tv_statistics_totalSalary);
        tvTotalSalary.setText("￥" + stats[9]);
        TextView tvTotalLarge = (TextView) findCachedViewById(R.id.tv_statistics_total);
        tvTotalLarge.setText("￥" + stats[9]);
        TextView tvOvertime = (TextView) findCachedViewById(R.id.tv_statistics_overtime);
        tvOvertime.setText("加班：￥" + stats[10]);
    }

    /**
     * Each slice is that kind's share of the total hours in slot 8, as a percentage rounded to two
     * places; for example, 6 normal hours out of 8 gives 75.0. The color order must match the
     * entry order and the legend entries below.
     */
    private void updatePieChart(Float[] stats) {
        List<PieEntry> pieEntry = new ArrayList<>();
        float total = stats[8];
        pieEntry.add(new PieEntry(percentOf(total, stats[0]), "正班"));
        pieEntry.add(new PieEntry(percentOf(total, stats[2]), "加班"));
        pieEntry.add(new PieEntry(percentOf(total, stats[4]), "周末"));
        pieEntry.add(new PieEntry(percentOf(total, stats[6]), "节假"));
        PieDataSet dataSet = new PieDataSet(pieEntry, "");
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#3F51B5"));
        colors.add(Color.parseColor("#4CAF50"));
        colors.add(Color.parseColor("#FF9800"));
        colors.add(Color.parseColor("#F44336"));
        dataSet.setColors(colors);
        PieData pieData = new PieData(dataSet);
        pieData.setDrawValues(false);
        PieChart pcStatistics = (PieChart) findCachedViewById(R.id.pc_statistics);
        pcStatistics.setData(pieData);
        Legend legend = pcStatistics.getLegend();
        // A custom legend replaces the generated one so each label can carry its percentage, such
        // as "加班 25.0%". Its colors repeat the dataset colors in the same order.
        List<LegendEntry> legendEntries = new ArrayList<>();
        LegendEntry legendEntry0 = new LegendEntry();
        legendEntry0.formColor = Color.parseColor("#3F51B5");
        legendEntry0.label = "正班 " + pieEntry.get(0).getValue() + "%";
        legendEntries.add(legendEntry0);
        LegendEntry legendEntry1 = new LegendEntry();
        legendEntry1.formColor = Color.parseColor("#4CAF50");
        legendEntry1.label = "加班 " + pieEntry.get(1).getValue() + "%";
        legendEntries.add(legendEntry1);
        LegendEntry legendEntry2 = new LegendEntry();
        legendEntry2.formColor = Color.parseColor("#FF9800");
        legendEntry2.label = "周末 " + pieEntry.get(2).getValue() + "%";
        legendEntries.add(legendEntry2);
        LegendEntry legendEntry3 = new LegendEntry();
        legendEntry3.formColor = Color.parseColor("#F44336");
        legendEntry3.label = "节假 " + pieEntry.get(3).getValue() + "%";
        legendEntries.add(legendEntry3);
        legend.setCustom(legendEntries);
        // The center text reports no records when every slice is 0, which is the case for an empty
        // month.
        boolean hasData = false;
        for (PieEntry entry : pieEntry) {
            if (entry.getValue() > 0) {
                hasData = true;
                break;
            }
        }
        PieChart pcStatistics2 = (PieChart) findCachedViewById(R.id.pc_statistics);
        pcStatistics2.setCenterText(hasData ? "工时记录" : "无工时记录");
        // Redraws the chart so the new data, legend and center text appear.
        pcStatistics.invalidate();
    }

    /**
     * A zero value returns 0 before any division, so an empty month, where total is also 0,
     * produces 0 rather than 0/0. Example: value 2.5 and total 10 give round2(25.0) = 25.0.
     */
    private float percentOf(float total, float value) {
        if (value != 0) {
            return round2(value / total * 100);
        }
        return 0;
    }

    /**
     * For each of the five classes, positive hours give the checked icon, black text and an "xH"
     * label. Zero or negative hours give the plain icon, grey text and an empty label.
     */
    private void updateClassCounts(Float[] stats) {
        int unselectedColor = Color.parseColor("#B5B5B5");
        if (stats[11] > 0) {
            TextView tvClass1 = (TextView) findCachedViewById(R.id.tv_statistics_class1);
            setCompoundDrawableText(tvClass1, R.mipmap.ic_record_class1_check, Color.BLACK, stats[11] + "H");
        } else {
            TextView tvClass1 = (TextView) findCachedViewById(R.id.tv_statistics_class1);
            setCompoundDrawableText(tvClass1, R.mipmap.ic_record_class1, unselectedColor, "");
        }
        if (stats[12] > 0) {
            TextView tvClass2 = (TextView) findCachedViewById(R.id.tv_statistics_class2);
            setCompoundDrawableText(tvClass2, R.mipmap.ic_record_class2_check, Color.BLACK, stats[12] + "H");
        } else {
            TextView tvClass2 = (TextView) findCachedViewById(R.id.tv_statistics_class2);
            setCompoundDrawableText(tvClass2, R.mipmap.ic_record_class2, unselectedColor, "");
        }
        if (stats[13] > 0) {
            TextView tvClass3 = (TextView) findCachedViewById(R.id.tv_statistics_class3);
            setCompoundDrawableText(tvClass3, R.mipmap.ic_record_class3_check, Color.BLACK, stats[13] + "H");
        } else {
            TextView tvClass3 = (TextView) findCachedViewById(R.id.tv_statistics_class3);
            setCompoundDrawableText(tvClass3, R.mipmap.ic_record_class3, unselectedColor, "");
        }
        if (stats[14] > 0) {
            TextView tvClass4 = (TextView) findCachedViewById(R.id.tv_statistics_class4);
            setCompoundDrawableText(tvClass4, R.mipmap.ic_record_class4_check, Color.BLACK, stats[14] + "H");
        } else {
            TextView tvClass4 = (TextView) findCachedViewById(R.id.tv_statistics_class4);
            setCompoundDrawableText(tvClass4, R.mipmap.ic_record_class4, unselectedColor, "");
        }
        if (stats[15] > 0) {
            TextView tvClass5 = (TextView) findCachedViewById(R.id.tv_statistics_class5);
            setCompoundDrawableText(tvClass5, R.mipmap.ic_record_class5_check, Color.BLACK, stats[15] + "H");
        } else {
            TextView tvClass5 = (TextView) findCachedViewById(R.id.tv_statistics_class5);
            setCompoundDrawableText(tvClass5, R.mipmap.ic_record_class5, unselectedColor, "");
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's existing bounds, so bounds are set to its
     * minimum size first. Without this it would not show at its natural size. The icon goes in the
     * top slot, above the text.
     */
    private void setCompoundDrawableText(TextView textView, int drawableId, int textColor, String text) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setTextColor(textColor);
        textView.setText(text);
    }

    /**
     * Writes the year and month with their 年 and 月 suffixes. It runs at start-up and after each
     * arrow click.
     */
    @SuppressLint("SetTextI18n")
    private void updateDateLabels() {
        TextView tvYear = (TextView) findCachedViewById(R.id.tv_statistics_year);
        tvYear.setText(year + "年");
        TextView tvMonth = (TextView) findCachedViewById(R.id.tv_statistics_month);
        tvMonth.setText(month + "月");
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so half-up rounding acts on that value.
     * For example, 2.675 is stored slightly below 2.675 and rounds to 2.67. The result is then
     * narrowed to float.
     */
    private float round2(double d) {
        return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Sums in doubles and rounds each slot only once, at the end. Record type 1 adds normal and
     * overtime figures, 2 adds weekend, 3 adds holiday, and any other type is skipped entirely. A
     * class type outside 1..5 still counts toward the kind totals but toward no class slot.
     */
    private Float[] computeStats(List<RecordModel> data) {
        double normalHourly = 0;
        double normalSalary = 0;
        double overtimeHourly = 0;
        double overtimeSalary = 0;
        double weekendHourly = 0;
        double weekendSalary = 0;
        double holidayHourly = 0;
        double holidaySalary = 0;
        double workday1 = 0;
        double workday2 = 0;
        double workday3 = 0;
        double workday4 = 0;
        double workday5 = 0;
        for (RecordModel item : data) {
            // This local shadows the activity's type field; it holds the record's own type.
            int type = item.getType();
            switch (type) {
                case 1:
                    normalSalary += item.getNormalSalary();
                    normalHourly += item.getNormalHourly();
                    overtimeSalary += item.getOvertimeSalary();
                    overtimeHourly += item.getOvertimeHourly();
                    // For type 1 the class hours combine both parts of the record; for example, 8
                    // normal plus 2 overtime on class 3 adds 10 to workday3.
                    switch (item.getClassType()) {
                        case 1:
                            workday1 += (item.getNormalHourly() + item.getOvertimeHourly());
                            break;
                        case 2:
                            workday2 += (item.getNormalHourly() + item.getOvertimeHourly());
                            break;
                        case 3:
                            workday3 += (item.getNormalHourly() + item.getOvertimeHourly());
                            break;
                        case 4:
                            workday4 += (item.getNormalHourly() + item.getOvertimeHourly());
                            break;
                        case 5:
                            workday5 += (item.getNormalHourly() + item.getOvertimeHourly());
                            break;
                    }
                    break;
                case 2:
                    weekendSalary += item.getWeekendSalary();
                    weekendHourly += item.getWeekendHourly();
                    // Weekend records add only their weekend hours to the class slot.
                    switch (item.getClassType()) {
                        case 1:
                            workday1 += (item.getWeekendHourly());
                            break;
                        case 2:
                            workday2 += (item.getWeekendHourly());
                            break;
                        case 3:
                            workday3 += (item.getWeekendHourly());
                            break;
                        case 4:
                            workday4 += (item.getWeekendHourly());
                            break;
                        case 5:
                            workday5 += (item.getWeekendHourly());
                            break;
                    }
                    break;
                case 3:
                    holidaySalary += item.getHolidaySalary();
                    holidayHourly += item.getHolidayHourly();
                    // Holiday records add only their holiday hours to the class slot.
                    switch (item.getClassType()) {
                        case 1:
                            workday1 += (item.getHolidayHourly());
                            break;
                        case 2:
                            workday2 += (item.getHolidayHourly());
                            break;
                        case 3:
                            workday3 += (item.getHolidayHourly());
                            break;
                        case 4:
                            workday4 += (item.getHolidayHourly());
                            break;
                        case 5:
                            workday5 += (item.getHolidayHourly());
                            break;
                    }
                    break;
            }
        }
        // This local holds only the non-normal salary. Slot 9 adds normal salary to it, and slot
        // 10 reports it alone.
        double total = overtimeSalary + weekendSalary + holidaySalary;
        // Slot 8 sums the unrounded hours before rounding, so it can differ slightly from adding
        // up the four rounded hour values shown.
        return new Float[]{round2(normalHourly), round2(normalSalary), round2(overtimeHourly), round2(overtimeSalary),
                round2(weekendHourly), round2(weekendSalary), round2(holidayHourly), round2(holidaySalary),
                round2(normalHourly + overtimeHourly + weekendHourly + holidayHourly),
                round2(normalSalary + total), round2(total),
                round2(workday1), round2(workday2), round2(workday3), round2(workday4), round2(workday5)};
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout resource id for this screen.
        return R.layout.fragment_statistics;
    }

    /**
     * Order matters here: type is read before choosing which sections to hide, and
     * initDateControls sets year and month to the current date before loadData builds its query.
     * setupPieChart runs before the first data is set on the chart.
     */
    @Override
    protected void initViews() {
        QMUITopBarLayout topbar = (QMUITopBarLayout) findCachedViewById(R.id.list_title);
        topbar.setTitle("记月统计");
        // The back button closes the screen.
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        type = getIntent().getIntExtra("type", -1);
        // Type 1 hides ll3, ll4 and the chart. Type 2 hides ll1, the ll2 table and the chart.
        // Hidden views are still filled by loadData.
        switch (type) {
            case 1:
                QMUITopBarLayout topbar2 = (QMUITopBarLayout) findCachedViewById(R.id.list_title);
                topbar2.setTitle("加班统计");
                LinearLayout ll3 = (LinearLayout) findCachedViewById(R.id.ll3);
                ll3.setVisibility(View.GONE);
                LinearLayout ll4 = (LinearLayout) findCachedViewById(R.id.ll4);
                ll4.setVisibility(View.GONE);
                PieChart pcStatistics = (PieChart) findCachedViewById(R.id.pc_statistics);
                pcStatistics.setVisibility(View.GONE);
                break;
            case 2:
                QMUITopBarLayout topbar3 = (QMUITopBarLayout) findCachedViewById(R.id.list_title);
                topbar3.setTitle("班次统计");
                LinearLayout ll1 = (LinearLayout) findCachedViewById(R.id.ll1);
                ll1.setVisibility(View.GONE);
                TableLayout ll2 = (TableLayout) findCachedViewById(R.id.ll2);
                ll2.setVisibility(View.GONE);
                PieChart pcStatistics2 = (PieChart) findCachedViewById(R.id.pc_statistics);
                pcStatistics2.setVisibility(View.GONE);
                break;
        }
        initDateControls();
        setupPieChart();
        updateDateLabels();
        loadData();
    }

    // Looks up a view by id once and caches it for later calls.
    public View findCachedViewById(int id) {
        // The map is created lazily, on the first lookup.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null here means either the id was never cached or an earlier lookup found nothing.
        // Either way findViewById runs again and its result is stored.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
