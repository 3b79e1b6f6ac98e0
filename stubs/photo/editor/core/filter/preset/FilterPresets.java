// Stand-in for the photo editor's preset filter list; entry 0 is the original picture.
package photo.editor.core.filter.preset;

import com.zero.magicshow.core.filter.utils.MagicFilterType;
import photo.editor.core.model.filter.type.FilterItem;

public class FilterPresets {
    private static final int ICON = android.R.drawable.ic_menu_gallery;

    public static final FilterItem[] filters = {
            new FilterItem(MagicFilterType.NONE, "原图", ICON),
            new FilterItem(MagicFilterType.FRESH, "清新", ICON),
            new FilterItem(MagicFilterType.WARM, "暖阳", ICON),
            new FilterItem(MagicFilterType.COOL, "冷调", ICON),
            new FilterItem(MagicFilterType.VINTAGE, "复古", ICON),
            new FilterItem(MagicFilterType.FILM, "胶片", ICON),
            new FilterItem(MagicFilterType.SUNSET, "日落", ICON),
            new FilterItem(MagicFilterType.ROMANCE, "浪漫", ICON),
            new FilterItem(MagicFilterType.MONO, "黑白", ICON),
    };
}
