// Stand-in for the photo editor's filter preset item: its type, name and icon.
package photo.editor.core.model.filter.type;

import g.e.a.h.b.c.b;

public class FilterItem {
    public final b type;
    public final String name;
    public final int icon;

    public FilterItem(b type, String name, int icon) {
        this.type = type;
        this.name = name;
        this.icon = icon;
    }
}
