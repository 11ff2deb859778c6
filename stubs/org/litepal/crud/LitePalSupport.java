// Stand-in for LitePal (org.litepal) LitePalSupport: the base of a model class; saves and updates its row.
package org.litepal.crud;

import org.litepal.exceptions.LitePalSupportException;

public class LitePalSupport {
    long baseObjId;

    /** Inserts the row (or updates it when already saved); false when that fails. */
    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (LitePalSupportException e) {
            return false;
        }
    }

    public void saveThrows() {
        DataHandler.save(this);
    }

    /** Writes this object's values into every row matching the conditions; returns how many rows changed. */
    public int updateAll(String... conditions) {
        return DataHandler.updateAll(this, conditions);
    }
}
