/*
 * Main screen where a bottom QMUITabSegment with five tabs drives a non-swipeable QMUIViewPager of
 * five fragments, with a FrameLayout for an optional banner. The three views are injected through
 * MainActivity_ViewBinding. initData runs setup in a fixed order: seed the default work time row,
 * set MagicParams.context, add tabs, attach the pager, then load the banner. Tab i shows fragment
 * i, so the order in initTabs and initViewPager must stay aligned.
 */
package com.ixbebex.attendance.hseven;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.base.AppConfig;
import com.ixbebex.attendance.hseven.base.BaseActivity;
import com.ixbebex.attendance.hseven.base.BannerManager;
import com.ixbebex.attendance.hseven.entity.SetTimeModel;
import com.ixbebex.attendance.hseven.fragment.AlarmClockFrament;
import com.ixbebex.attendance.hseven.fragment.RecordFragment;
import com.ixbebex.attendance.hseven.fragment.SettingFragment;
import com.ixbebex.attendance.hseven.fragment.Tab2Frament;
import com.ixbebex.attendance.hseven.fragment.Tab4Frament;
import com.ixbebex.attendance.hseven.ui.BaseFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zero.magicshow.common.utils.MagicParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

public class MainActivity extends BaseActivity {
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Pages in tab order; the adapter holds this same list.
     */
    private ArrayList<BaseFragment> fragments;

    public MainActivity() {
        new HashMap<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // Replaces the default transition into this screen with a fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initDefaultSetTime();
        MagicParams.context = this;
        initTabs();
        initViewPager();
        initBanner();
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new RecordFragment());
        fragments.add(new Tab2Frament());
        fragments.add(new AlarmClockFrament());
        fragments.add(new Tab4Frament());
        fragments.add(new SettingFragment());

        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments));
        // Pages change only by tapping tabs.
        viewPager.setSwipeable(false);
        // The limit equals the page count (5), so every fragment stays created and none is rebuilt
        // when switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // false tells QMUI not to build tabs from adapter titles, keeping the five tabs added in
        // initTabs; this is why initTabs must run first.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private void initTabs() {
        // One builder is reused: shared style is set once, and each tab sets only its own icons
        // and text before its build call.
        QMUITabBuilder tabBuilder = tabSegment.tabBuilder();
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        tabBuilder.setSelectedIconScale(1f);
        // Same 11sp size for normal and selected text, converted to pixels.
        tabBuilder.setTextSize(QMUIDisplayHelper.sp2px(this, 11), QMUIDisplayHelper.sp2px(this, 11));
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        tabBuilder.setText("首页");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab itemTab1 = tabBuilder.build(this);
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        tabBuilder.setText("日常计划");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab itemTab2 = tabBuilder.build(this);
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        tabBuilder.setText("闹钟提醒");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab itemTab3 = tabBuilder.build(this);
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_sel));
        tabBuilder.setText("效率提升");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab itemTab4 = tabBuilder.build(this);
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel));
        tabBuilder.setText("我的");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab itemTab5 = tabBuilder.build(this);

        tabSegment.addTab(itemTab1);
        tabSegment.addTab(itemTab2);
        tabSegment.addTab(itemTab3);
        tabSegment.addTab(itemTab4);
        tabSegment.addTab(itemTab5);
        // Tabs are added in pager order: the first tab shows page 0 (RecordFragment) through the
        // fifth for page 4 (SettingFragment).
        tabSegment.notifyDataChanged();
    }

    private void initDefaultSetTime() {
        // findFirst gives the first stored SetTimeModel row, or null when the table is empty.
        SetTimeModel setTimeModel = LitePal.findFirst(SetTimeModel.class);
        // Only when no row exists is a 09:00 to 18:00 default saved; an existing row, even with
        // other times, is left unchanged.
        if (setTimeModel == null) {
            setTimeModel = new SetTimeModel();
            setTimeModel.setStartTime("09:00");
            setTimeModel.setEndTime("18:00");
            setTimeModel.save();
        }
    }

    private void initBanner() {
        // With ads disabled, nothing is loaded into bannerView.
        if (AppConfig.adDisabled) {
            return;
        }
        // Only mode 2 involves BannerManager: the shared instance is attached to this activity and
        // disabled before loadBanner runs; any other mode, such as 1, goes straight to loadBanner.
        if (AppConfig.adMode == 2) {
            BannerManager bm = BannerManager.getInstance();
            bm.attach(this);
            bm.setEnabled(false);
        }
        loadBanner(bannerView);
    }

    /**
     * Pager adapter that returns the fragment at the given index of the supplied list and reports
     * the list size as the page count.
     */
    private class FragmentTabAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public FragmentTabAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
