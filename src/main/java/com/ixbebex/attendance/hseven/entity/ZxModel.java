/*
 * Serializable so a tile can travel as an Intent extra. Each list call builds new objects whose
 * url comes from AppConfig.serverUrl at that moment, so a change to serverUrl shows on the next
 * call. cover is a drawable id.
 */
package com.ixbebex.attendance.hseven.entity;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.base.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An article tile of the 效率提升 tab, passed to ArticleDetailActivity as an extra.
 */
public class ZxModel implements Serializable {
    public String url;
    public String title;
    public int cover;

    public ZxModel(String url, String title, int cover) {
        this.url = url;
        this.title = title;
        this.cover = cover;
    }

    private static String articleUrl(int n) {
        // Article 3 becomes serverUrl + "/article/3.html". Nothing trims a slash, so a serverUrl
        // ending in "/" gives "//article".
        return AppConfig.serverUrl + "/article/" + n + ".html";
    }

    /** The grid tiles. */
    public static List<ZxModel> getData1() {
        // The grid uses article numbers 1 to 4 and the feed uses 5 to 10, so no page is in both
        // lists.
        List<ZxModel> list = new ArrayList<>();
        list.add(new ZxModel(articleUrl(1), "番茄工作法：25分钟专注的力量", R.mipmap.zx_cover1));
        list.add(new ZxModel(articleUrl(2), "每天一张清单，让工作井井有条", R.mipmap.zx_cover2));
        list.add(new ZxModel(articleUrl(3), "告别拖延的五个小方法", R.mipmap.zx_cover3));
        list.add(new ZxModel(articleUrl(4), "高效开会，不再浪费时间", R.mipmap.zx_cover4));
        return list;
    }

    /** The feed rows under the grid. */
    public static List<ZxModel> getData3() {
        List<ZxModel> list = new ArrayList<>();
        list.add(new ZxModel(articleUrl(5), "早起一小时，效率翻一倍", R.mipmap.zx_cover5));
        list.add(new ZxModel(articleUrl(6), "学会拒绝，把时间留给重要的事", R.mipmap.zx_cover6));
        list.add(new ZxModel(articleUrl(7), "整理办公桌，环境也影响效率", R.mipmap.zx_cover7));
        list.add(new ZxModel(articleUrl(8), "碎片时间的高效利用", R.mipmap.zx_cover8));
        list.add(new ZxModel(articleUrl(9), "工作与休息的平衡之道", R.mipmap.zx_cover9));
        list.add(new ZxModel(articleUrl(10), "用好日历，提前规划每一周", R.mipmap.zx_cover10));
        return list;
    }
}
