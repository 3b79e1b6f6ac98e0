/*
 * Shows a feedback form with a text field and a submit button. Submit is wired by
 * FeedbackActivity_ViewBinding and shows a toast. When the trimmed text is empty the toast asks
 * for input; otherwise it shows a success message and the screen closes.
 */
package com.ixbebex.attendance.hseven.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private void onBackClick(View view) {
        finish();
    }

    @OnClick({R.id.btnSubmit})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // trim makes input of only spaces or newlines count as empty, and the screen stays
                // open for another try.
                if(etContent.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "未输入内容", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("问题反馈");
        // Uses a custom back icon with the top bar's left image id, where the other screens use
        // addLeftBackImageButton.
        topBar.addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image).setOnClickListener(view -> onBackClick(view));

        loadBanner(bannerView, (ViewGroup) findViewById(R.id.bannerView2));
    }
}
