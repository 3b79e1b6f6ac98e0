/*
 * Builds the "我的" settings page. It has a switch icon for NoticeSettings, shown only in the vivo
 * channel, plus rows that open feedback and the two privacy pages. viewClick receives every click
 * through the listeners SettingFragment_ViewBinding installs.
 */
package com.ixbebex.attendance.hseven.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.activity.FeedbackActivity;
import com.ixbebex.attendance.hseven.activity.PrivacyActivity;
import com.ixbebex.attendance.hseven.base.BaseFragment;
import com.ixbebex.attendance.hseven.base.NoticeSettings;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 设置页面
 */

public class SettingFragment extends BaseFragment {
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.fl_feed)
    FrameLayout fl_feed;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initViews() {

        showFeed(fl_feed);


        topBar.setTitle("我的");
        // The icon starts out matching the stored flag, so it needs no toggle on first display.
        if (NoticeSettings.isEnabled()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }

        // The channel comes from a string resource. Any value other than "vivo" hides the switch
        // with GONE, which takes it out of the layout.
        if ("vivo".equals(getString(R.string.channel))) {
            qib_user_notice.setVisibility(View.VISIBLE);
        } else {
            qib_user_notice.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.qib_user_notice, R.id.feedback,R.id.policy, R.id.layoutPrivacy})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.qib_user_notice:
                // The icon, the stored flag and the toast change together, so the switch always
                // shows the state it has saved.
                if (NoticeSettings.isEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    NoticeSettings.setEnabled(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    NoticeSettings.setEnabled(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.feedback:

                //意见反馈
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;

            case R.id.policy:

                // The int picks the page: policy passes 1 and layoutPrivacy passes 0.
                PrivacyActivity.start(getContext(), 1);
                break;

            case R.id.layoutPrivacy:

                PrivacyActivity.start(getContext(), 0);
                break;
        }
    }

}
