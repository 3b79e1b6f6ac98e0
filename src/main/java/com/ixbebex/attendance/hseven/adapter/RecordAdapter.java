/*
 * Renders attendance records: the date, the total pay, a pay breakdown that depends on the record
 * type, a shift icon and label, and the remark. The delete button opens a confirmation dialog.
 * Confirming deletes the LitePal row, removes the item from the adapter data and posts a UserEvent
 * on the default EventBus for its subscribers.
 */
package com.ixbebex.attendance.hseven.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.cengxhg.ianoauy.dnga.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixbebex.attendance.hseven.entity.RecordModel;
import com.ixbebex.attendance.hseven.entity.UserEvent;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class RecordAdapter extends BaseQuickAdapter<RecordModel, BaseViewHolder> {

    public RecordAdapter(List<RecordModel> data) {
        super(R.layout.item_record, data);
    }


    /**
     * The dialog asks the user to confirm deleting this record. Cancel only dismisses the dialog;
     * confirm hands off to deleteRecord.
     */
    private void showDeleteConfirm(RecordModel model, View view) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
        builder.setMessage("确定删除此条记录吗？");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> deleteRecord(model, dialog, index))
                .show();
    }

    /**
     * The item's index is looked up when the user confirms, not captured at bind time, so it
     * reflects the data as it is at that moment.
     */
    private void deleteRecord(RecordModel model, QMUIDialog dialog, int index) {
        dialog.dismiss();
        LitePal.delete(RecordModel.class, model.getId());
        getData().remove(getItemPosition(model));
        // The event is a new no-argument UserEvent, so subscribers get a signal that records
        // changed, not the deleted record.
        EventBus.getDefault().post(new UserEvent());
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordModel item) {
        helper.setText(R.id.tv_item_record_date, item.getDate());
        helper.setText(R.id.tv_item_record_salary_total, "￥" + item.getTotalSalary());
        LinearLayout ll = (LinearLayout) helper.getView(R.id.ll_item_record_normal);
        // Type 1 is a regular day: the regular-hours row is shown and the second row shows
        // overtime. Types 2 and 3 hide the regular row and reuse the second row for weekend or
        // holiday overtime. Any other type hides the regular row and does not set the second row.
        if (item.getType() == 1) {
            ll.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_item_record_normal, "正班" + item.getNormalHourly() + "H");
            helper.setText(R.id.tv_item_record_salary_normal, "￥" + item.getNormalSalary());
            helper.setText(R.id.tv_item_record_abnormal, "加班" + item.getOvertimeHourly() + "H");
            helper.setText(R.id.tv_item_record_salary_abnormal, "￥" + item.getOvertimeSalary());
        } else {
            ll.setVisibility(View.GONE);
            if (item.getType() == 2) {
                helper.setText(R.id.tv_item_record_abnormal, "周末加班" + item.getWeekendHourly() + "H");
                helper.setText(R.id.tv_item_record_salary_abnormal, "￥" + item.getWeekendSalary());
            } else if (item.getType() == 3) {
                helper.setText(R.id.tv_item_record_abnormal, "节假加班" + item.getHolidayHourly() + "H");
                helper.setText(R.id.tv_item_record_salary_abnormal, "￥" + item.getHolidaySalary());
            }
        }

        int classImage;
        String classData;
        // Class types 2 to 6 map to the night, morning, middle, evening and rest shifts. Type 1
        // and any unlisted value fall through to the day-shift icon and label.
        switch (item.getClassType()) {
            case 2:
                classImage = R.mipmap.ic_record_class2_check;
                classData = "夜班";
                break;
            case 3:
                classImage = R.mipmap.ic_record_class3_check;
                classData = "早班";
                break;
            case 4:
                classImage = R.mipmap.ic_record_class4_check;
                classData = "中班";
                break;
            case 5:
                classImage = R.mipmap.ic_record_class5_check;
                classData = "晚班";
                break;
            case 6:
                classImage = R.mipmap.ic_record_class6_check;
                classData = "休息";
                break;
            default:
                classImage = R.mipmap.ic_record_class1_check;
                classData = "白班";
                break;
        }
        helper.setImageResource(R.id.iv_item_record_class, classImage);
        helper.setText(R.id.tv_item_record_class, classData);

        // TextUtils.isEmpty covers both null and "", and either case shows a "no remarks"
        // placeholder.
        helper.setText(R.id.tc_item_record_remark, TextUtils.isEmpty(item.getRemarks()) ? "无备注！" : item.getRemarks());

        // Each bind replaces the previous listener, so a recycled row always deletes the item it
        // currently shows.
        helper.getView(R.id.tv_item_record_delete).setOnClickListener(
                view -> showDeleteConfirm(item, view)
        );
    }
}
