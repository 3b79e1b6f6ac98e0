/*
 * Pairs a normal and a selected drawable id for each editor tab, and builds the fixed tab list in
 * display order.
 */
package com.ixbebex.attendance.hseven.entity;

import com.cengxhg.ianoauy.dnga.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the picture editor's bottom bar: its icon in normal and selected state.
 */
public class PictureEditModel {
    private final int norRes;
    private final int selRes;

    public PictureEditModel(int norRes, int selRes) {
        this.norRes = norRes;
        this.selRes = selRes;
    }

    public int getNorRes() {
        return norRes;
    }

    public int getSelRes() {
        return selRes;
    }

    /**
     * The seven tabs in the order PictureEditActivity numbers them: 0 滤镜, 1 涂鸦, 2 贴纸, 3 特效,
     * 4 调整, 5 相框, 6 文字.
     */
    public static List<PictureEditModel> loadData() {
        // Each call builds a new list, so a caller can change it without affecting other callers.
        List<PictureEditModel> list = new ArrayList<>();
        // Position in this list is the tab index. Inserting or moving an entry shifts every later
        // index the editor relies on, so the icons and the numbering in the comment above must
        // change together.
        list.add(new PictureEditModel(R.mipmap.ic_edit_tab1_nor, R.mipmap.ic_edit_tab1_sel));
        list.add(new PictureEditModel(R.mipmap.ic_edit_tab2_nor, R.mipmap.ic_edit_tab2_sel));
        list.add(new PictureEditModel(R.mipmap.ic_edit_tab3_nor, R.mipmap.ic_edit_tab3_sel));
        list.add(new PictureEditModel(R.mipmap.ic_edit_tab4_nor, R.mipmap.ic_edit_tab4_sel));
        list.add(new PictureEditModel(R.mipmap.ic_edit_tab5_nor, R.mipmap.ic_edit_tab5_sel));
        list.add(new PictureEditModel(R.mipmap.ic_edit_tab6_nor, R.mipmap.ic_edit_tab6_sel));
        list.add(new PictureEditModel(R.mipmap.ic_edit_tab7_nor, R.mipmap.ic_edit_tab7_sel));
        return list;
    }
}
