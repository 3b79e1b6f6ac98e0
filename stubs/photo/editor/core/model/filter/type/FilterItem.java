// Stand-in for the photo editor's filter preset item: its type, name and icon.
package photo.editor.core.model.filter.type;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class FilterItem {
    public final MagicFilterType type;
    public final String name;
    public final int icon;

    public FilterItem(MagicFilterType type, String name, int icon) {
        this.type = type;
        this.name = name;
        this.icon = icon;
    }
}
