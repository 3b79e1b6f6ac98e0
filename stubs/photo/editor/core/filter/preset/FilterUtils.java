// Stand-in for the photo editor's preset helpers: a preset's icon and name.
package photo.editor.core.filter.preset;

import photo.editor.core.model.filter.type.FilterItem;

public class FilterUtils {
    public static int getIconRes(FilterItem item) {
        return item.icon;
    }

    public static String getName(FilterItem item) {
        return item.name;
    }
}
