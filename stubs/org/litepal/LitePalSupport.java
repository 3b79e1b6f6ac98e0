// Stand-in for LitePal's LitePalSupport: the base of this app's stored entities (see LitePal).
package org.litepal;

import android.content.ContentValues;

public class LitePalSupport {
    /** Row id; 0 until the row is saved. Entity classes do not declare their own id. */
    public long id;

    public long getId() {
        return id;
    }

    /** Inserts this object as a new row and sets its id, or updates its row when it has an id. */
    public boolean save() {
        ContentValues values = LitePal.toValues(this);
        if (id > 0) {
            return LitePal.update(getClass(), values, id) > 0;
        }
        id = LitePal.db(getClass()).insert(LitePal.table(getClass()), null, values);
        return id > 0;
    }
}
