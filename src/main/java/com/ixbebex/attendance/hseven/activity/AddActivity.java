/*
 * Collects one day's attendance entry and stores it as a RecordModel through LitePal. initViews
 * reads year, month and day from the launching intent, wires the radio groups and buttons to this
 * activity, and fills the hour labels from the model. onCheckedChanged keeps the shift class and
 * work type in the shared recordModel and shows the matching hour panel. onClick and the
 * manual-input dialog change the hour labels and the model fields together. On save, isHoursValid
 * checks the hours for the chosen type, then saveRecord prices them with the stored pay rates and
 * inserts the record unless one already exists for that date.
 */
package com.ixbebex.attendance.hseven.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.base.BaseActivity;
import com.ixbebex.attendance.hseven.entity.RecordModel;
import com.ixbebex.attendance.hseven.entity.SalaryModel;
import com.ixbebex.attendance.hseven.util.SalaryStore;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.math.BigDecimal;

import org.litepal.LitePal;

/**
 * <p>描述：新增打卡记录界面</p>
 */
public class AddActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {


    @BindView ( R.id.topbar )
    QMUITopBarLayout topBar;
    @BindView ( R.id.bannerView )
    FrameLayout bannerView;
    //点击按钮Id
    private final int[]
            buttonIds = {
            R.id.tv_record_add_cancel, R.id.tv_record_add,
            R.id.ib_record_normal_reduce, R.id.tv_record_normal, R.id.ib_record_normal_add,
            R.id.ib_record_normal_reduce2, R.id.tv_record_normal2, R.id.ib_record_normal_add2,
            R.id.ib_record_week_reduce, R.id.tv_record_week, R.id.ib_record_week_add,
            R.id.ib_record_holiday_reduce, R.id.tv_record_holiday, R.id.ib_record_holiday_add
    };

    private RadioGroup rgClass1;

    private RadioGroup rgClass2;

    /**
     * Panels for type 1 (normal and overtime hours), type 2 (weekend) and type 3 (holiday); the
     * type handler shows one and hides the other two.
     */
    private LinearLayout llType1;

    private LinearLayout llType2;

    private LinearLayout llType3;

    /**
     * Hour labels hold a number followed by H, such as "7.5H"; adjustHours and getRemainingHours
     * parse that text back, so anything written to them must keep that form.
     */
    private TextView tvNormal;

    private TextView tvNormal2;

    private TextView tvWeek;

    private TextView tvHoliday;

    private EditText etRemarks;
    //记录要添加的数据
    private final RecordModel recordModel = new RecordModel();
    //记录日期
    private int year;

    private int month;

    private int day;
    //班次和类型的单选按钮Id
    private final int[] classIds = {R.id.rb_record_class1, R.id.rb_record_class2, R.id.rb_record_class3,
            R.id.rb_record_class4, R.id.rb_record_class5, R.id.rb_record_type1,
            R.id.rb_record_type2, R.id.rb_record_type3};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("考勤记录");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
        initBanner(bannerView, (ViewGroup) findViewById(R.id.bannerView2));
        // Missing extras fall back to 0. The date key has no zero padding, so month 3 and day 5
        // end in "-3-5". saveRecord rebuilds the key the same way, and the two must stay in step
        // for the duplicate check to work.
        year = getIntent().getIntExtra("year", 0);
        month = getIntent().getIntExtra("month", 0);
        day = getIntent().getIntExtra("day", 0);
        recordModel.setDate(year + "-" + month + "-" + day);
        // Only year and month get their own model fields; the day is kept only inside the date
        // string.
        recordModel.setYear(year);
        recordModel.setMonth(month);
        rgClass1 = findViewById(R.id.rg_record_class1);
        rgClass2 = findViewById(R.id.rg_record_class2);
        RadioGroup rgType = findViewById(R.id.rg_record_type);
        llType1 = findViewById(R.id.ll_record_type1);
        tvNormal = findViewById(R.id.tv_record_normal);
        tvNormal2 = findViewById(R.id.tv_record_normal2);
        llType2 = findViewById(R.id.ll_record_type2);
        tvWeek =  findViewById(R.id.tv_record_week);
        llType3 = findViewById(R.id.ll_record_type3);
        tvHoliday =  findViewById(R.id.tv_record_holiday);
        etRemarks =  findViewById(R.id.et_record_remarks);
        rgClass1.setOnCheckedChangeListener(this);
        rgClass2.setOnCheckedChangeListener(this);
        rgType.setOnCheckedChangeListener(this);
        for (int buttonId : buttonIds) {
            findViewById(buttonId).setOnClickListener(this);
        }
        // The class must be checked before the type. The type handler re-applies whichever class
        // button is checked, and with none checked it would pass NO_ID and set nothing. The first
        // call sets classType 1; the second sets type 1 and shows the normal-hours panel.
        rgClass1.check(classIds[0]);
        rgType.check(classIds[5]);
        // Labels start from the model's values, so they hold parseable text before any button is
        // pressed.
        tvNormal.setText(recordModel.getNormalHourly() + "H");
        tvNormal2.setText(recordModel.getOvertimeHourly() + "H");
        tvWeek.setText(recordModel.getWeekendHourly() + "H");
        tvHoliday.setText(recordModel.getHolidayHourly() + "H");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills topBar and bannerView through AddActivity_ViewBinding.
        ButterKnife.bind(this);

    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Class ids 0–1 are treated as rgClass1 and ids 2–4 as rgClass2. Picking in one group clears
     * the other, so only one class stays chosen. clearCheck re-enters here with id -1, which
     * matches no branch and leaves the model alone. The holiday type sets class 6; the other two
     * types take the class of the checked button again.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int radioId) {
        if (radioId == classIds[0]) {
            // A classType above 2 means an rgClass2 button (3–5) or the holiday value 6 is
            // current.
            if (recordModel.getClassType() > 2) {
                rgClass2.clearCheck();
            }
            recordModel.setClassType(1);
        } else if (radioId == classIds[1]) {
            if (recordModel.getClassType() > 2) {
                rgClass2.clearCheck();
            }
            recordModel.setClassType(2);
        } else if (radioId == classIds[2]) {
            if (recordModel.getClassType() == 1 || recordModel.getClassType() == 2) {
                rgClass1.clearCheck();
            }
            recordModel.setClassType(3);
        } else if (radioId == classIds[3]) {
            if (recordModel.getClassType() == 1 || recordModel.getClassType() == 2) {
                rgClass1.clearCheck();
            }
            recordModel.setClassType(4);
        } else if (radioId == classIds[4]) {
            if (recordModel.getClassType() == 1 || recordModel.getClassType() == 2) {
                rgClass1.clearCheck();
            }
            recordModel.setClassType(5);
        } else if (radioId == classIds[5]) {
            recordModel.setType(1);
            // Re-runs this handler with the checked class button, so classType moves from the
            // holiday value 6 back to 1–5. No branch reads the group argument.
            onCheckedChanged(group, rgClass1.getCheckedRadioButtonId() != View.NO_ID ? rgClass1.getCheckedRadioButtonId() : rgClass2.getCheckedRadioButtonId());
            llType1.setVisibility(View.VISIBLE);
            llType2.setVisibility(View.GONE);
            llType3.setVisibility(View.GONE);
        } else if (radioId == classIds[6]) {
            recordModel.setType(2);
            onCheckedChanged(group, rgClass1.getCheckedRadioButtonId() != View.NO_ID ? rgClass1.getCheckedRadioButtonId() : rgClass2.getCheckedRadioButtonId());
            llType1.setVisibility(View.GONE);
            llType2.setVisibility(View.VISIBLE);
            llType3.setVisibility(View.GONE);
        } else if (radioId == classIds[7]) {
            recordModel.setType(3);
            recordModel.setClassType(6);
            llType1.setVisibility(View.GONE);
            llType2.setVisibility(View.GONE);
            llType3.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == buttonIds[0]) {
            //取消按钮无操作
        } else if (view.getId() == buttonIds[1]) {
            if (isHoursValid()) {
                saveRecord();
            }
        } else if (view.getId() == buttonIds[2]) {//tv_record_normal小时减
            // Normal and overtime hours cap each other: the limit is 24 minus the other label, so
            // with overtime at 3.5H, normal can reach at most 20.5H. The minus buttons pass the
            // same limit, but adjustHours only uses it when adding.
            recordModel.setNormalHourly(adjustHours(tvNormal, false, getRemainingHours(tvNormal2)));
        } else if (view.getId() == buttonIds[3]) {//tv_record_normal小时手动输入
            // Manual input sets the model inside applyManualInput, where the flag picks the field:
            // 1 normal, 2 overtime, 3 weekend, 4 holiday.
            showManualInputDialog(tvNormal, getRemainingHours(tvNormal2), 1);
        } else if (view.getId() == buttonIds[4]) {//tv_record_normal小时加
            recordModel.setNormalHourly(adjustHours(tvNormal, true, getRemainingHours(tvNormal2)));
        } else if (view.getId() == buttonIds[5]) {//tv_record_normal2小时减
            recordModel.setOvertimeHourly(adjustHours(tvNormal2, false, getRemainingHours(tvNormal)));
        } else if (view.getId() == buttonIds[6]) {//tv_record_normal2小时手动输入
            showManualInputDialog(tvNormal2, getRemainingHours(tvNormal), 2);
        } else if (view.getId() == buttonIds[7]) {//tv_record_normal2小时加
            recordModel.setOvertimeHourly(adjustHours(tvNormal2, true, getRemainingHours(tvNormal)));
        } else if (view.getId() == buttonIds[8]) {//tv_record_week小时减
            // Weekend and holiday hours stand alone, so their cap is a full 24.
            recordModel.setWeekendHourly(adjustHours(tvWeek, false, 24));
        } else if (view.getId() == buttonIds[9]) {//tv_record_week小时手动输入
            showManualInputDialog(tvWeek, 24, 3);
        } else if (view.getId() == buttonIds[10]) {//tv_record_week小时加
            recordModel.setWeekendHourly(adjustHours(tvWeek, true, 24));
        } else if (view.getId() == buttonIds[11]) {//tv_record_holiday小时减
            recordModel.setHolidayHourly(adjustHours(tvHoliday, false, 24));
        } else if (view.getId() == buttonIds[12]) {//tv_record_holiday小时手动输入
            showManualInputDialog(tvHoliday, 24, 4);
        } else if (view.getId() == buttonIds[13]) {//tv_record_holiday小时加
            recordModel.setHolidayHourly(adjustHours(tvHoliday, true, 24));
        }
    }

    /**
     * description 小时数操作
     * @param numView 输入框
     * @param isAdd 加减
     * @param remainingHours 剩余小时数
     */
    @SuppressLint ( "SetTextI18n" )
    private float adjustHours(TextView numView, boolean isAdd, float remainingHours){
        float newNum;
        String numStr = numView.getText().toString();
        // An empty label is reset to 0H, and the caller stores 0 in the model.
        if (TextUtils.isEmpty(numStr)) {
            numView.setText("0H");
            return 0;
        }
        try {
            float num = Float.parseFloat(numStr.replace("H", ""));
            if (isAdd) {
                // Steps are 0.5 hours, clamped to the range from 0 to remainingHours. With a cap
                // of 24, 23.5H plus a step gives 24.0H, and 0.3H minus a step gives 0.0H.
                newNum = (float) (num + 0.5);
                if (newNum > remainingHours) {
                    newNum = remainingHours;
                }
            } else {
                newNum = (float) (num - 0.5);
                if (newNum < 0) {
                    newNum = 0;
                }
            }
            // Float concatenation always shows a decimal, so 8 is written as "8.0H".
            numView.setText(newNum + "H");
        } catch (Exception e) {
            e.printStackTrace();
            // A label that fails to parse yields 0 for the caller to store.
            newNum = 0F;
        }
        return newNum;
    }

    /**
     * description 验证工时
     * @return boolean
     */
    private boolean isHoursValid() {
        boolean isValid;
        // Only the hours of the selected type count. Type 1 passes if either normal or overtime is
        // above zero, so 0H normal with 2H overtime is accepted.
        switch (recordModel.getType()) {
            case 1:
                isValid = recordModel.getNormalHourly() > 0.0F || recordModel.getOvertimeHourly() > 0.0F;
                break;
            case 2:
                isValid = recordModel.getWeekendHourly() > 0.0F;
                break;
            case 3:
                isValid = recordModel.getHolidayHourly() > 0.0F;
                break;
            // Types outside 1–3 fail.
            default:
                isValid = false;
        }
        if (!isValid) {
            Toast.makeText(context, "请检查工时是否大于0.0H！", Toast.LENGTH_LONG).show();
        }
        return isValid;
    }

    /**
     * description 获取两个输入数剩余时长
     * @param numView 两个输入框
     * @return float
     */
    private float getRemainingHours(TextView numView) {
        float num2;
        String numStr2 = numView.getText().toString();
        // Reads the other label of the normal/overtime pair, so "5.5H" leaves 18.5 hours.
        num2 = Float.parseFloat(numStr2.replace("H", ""));
        return 24 - num2;
    }


    @SuppressLint ( "SetTextI18n" )
    private void showManualInputDialog(final TextView numView, final float maxHours, final int flag) {

        QMUIDialog.EditTextDialogBuilder
                builder = new QMUIDialog.EditTextDialogBuilder(context)
                .setTitle("手动输入时长 0.0-" + maxHours + "（以小时为单位）");
        builder.setPlaceholder("请输入时长");
        builder.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        // The confirm action does not dismiss on its own; applyManualInput closes the dialog only
        // after the value passes its checks.
        builder.addAction("确定", (dialog, index) -> applyManualInput(builder, maxHours, numView, flag, dialog, index));
        builder.show();
    }


    private void applyManualInput(QMUIDialog.EditTextDialogBuilder  builder, float maxHours, TextView numView, int flag, QMUIDialog dialog, int index) {
        String numStr2 = builder.getEditText().getText().toString();
        // An empty entry, like an out-of-range one, returns with the dialog still open for another
        // try.
        if (TextUtils.isEmpty(numStr2)) {
            Toast.makeText(context, "请输入时长！", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            double num2 = Double.parseDouble(numStr2);
            // Both bounds are inclusive, so exactly maxHours is accepted.
            if (num2 < 0 || num2 > maxHours) {
                Toast.makeText(context, "格式不正确(0.0-" + maxHours + ")！", Toast.LENGTH_LONG).show();
                return;
            }
            dialog.dismiss();
            // Rounds half-up to one decimal: 7.25 becomes 7.3 and 7.24 becomes 7.2.
            float num = new BigDecimal(num2).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            // Label and model are updated together, so the plus and minus buttons and
            // getRemainingHours see the same value.
            numView.setText(num + "H");
            switch (flag) {
                case 1:
                    recordModel.setNormalHourly(num);
                    break;
                case 2:
                    recordModel.setOvertimeHourly(num);
                    break;
                case 3:
                    recordModel.setWeekendHourly(num);
                    break;
                case 4:
                    recordModel.setHolidayHourly(num);
                    break;
            }

        } catch (Exception e) {
            // Parse failures from Double.parseDouble land here before dismiss, so the dialog stays
            // open.
            e.printStackTrace();
            Toast.makeText(context, "输入格式不正确！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * description 添加保存记录
     */
    private void saveRecord() {
        double totalSalary = 0;
        // Rates come from SalaryStore. Each salary is hours times the matching rate, rounded
        // half-up to two decimals; for example, 8 normal hours at a rate of 12.5 give 100.00.
        SalaryModel salaryModel = SalaryStore.load(context);
        recordModel.setRemarks(etRemarks.getText().toString());
        if (recordModel.getType() == 1) {
            double normalSalary = recordModel.getNormalHourly() * salaryModel.getNormalHourlyRate();
            recordModel.setNormalSalary(new BigDecimal(normalSalary).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());

            double overtimeSalary = recordModel.getOvertimeHourly() * salaryModel.getOvertimeHourlyPay();
            recordModel.setOvertimeSalary(new BigDecimal(overtimeSalary).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());

            // The total adds the unrounded amounts and is rounded once at the end, so it can
            // differ by a cent from the sum of the two stored salaries.
            totalSalary += normalSalary + overtimeSalary;
        } else if (recordModel.getType() == 2) {
            // For weekend and holiday, the total equals the single salary.
            totalSalary = recordModel.getWeekendHourly() * salaryModel.getWeekendHourlyPay();
            recordModel.setWeekendSalary(new BigDecimal(totalSalary).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
        } else if (recordModel.getType() == 3) {
            totalSalary = recordModel.getHolidayHourly() * salaryModel.getHolidayHourlyPay();
            recordModel.setHolidaySalary(new BigDecimal(totalSalary).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
        }
        recordModel.setTotalSalary(new BigDecimal(totalSalary).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
        // Looks for an existing record under the same unpadded date string built in initViews. A
        // second tap on save after a successful insert therefore finds the first record and
        // reports it as existing.
        RecordModel dbRecordModel = LitePal.where("date=?", year + "-" + month + "-" + day).findFirst(RecordModel.class);
        if (dbRecordModel == null) {
            recordModel.save();
            Toast.makeText(context, "添加完成", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "当天记录已存在", Toast.LENGTH_SHORT).show();
        }
    }

}
