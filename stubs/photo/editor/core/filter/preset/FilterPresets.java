// Stand-in for the photo editor's preset filter list; entry 0 is the original picture.
package photo.editor.core.filter.preset;

import g.e.a.h.b.c.b;
import photo.editor.core.model.filter.type.FilterItem;

public class FilterPresets {
    private static final int ICON = android.R.drawable.ic_menu_gallery;

    public static final FilterItem[] filters = {
            new FilterItem(b.NONE, "原图", ICON),
            new FilterItem(b.FRESH, "清新", ICON),
            new FilterItem(b.WARM, "暖阳", ICON),
            new FilterItem(b.COOL, "冷调", ICON),
            new FilterItem(b.VINTAGE, "复古", ICON),
            new FilterItem(b.FILM, "胶片", ICON),
            new FilterItem(b.SUNSET, "日落", ICON),
            new FilterItem(b.ROMANCE, "浪漫", ICON),
            new FilterItem(b.MONO, "黑白", ICON),
    };
}
