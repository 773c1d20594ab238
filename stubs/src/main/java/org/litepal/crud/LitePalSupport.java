// Stand-in for LitePal (org.litepal), a small ORM on Android's SQLite: base class of the stored
// entities. Each subclass has its own table, one column a field (see LitePalEngine); a field named
// "id" of type int or long mirrors the row id.
package org.litepal.crud;

public class LitePalSupport {
    /** Row id of the saved object, 0 while it was never saved or loaded. */
    long baseObjId;

    /**
     * Inserts the object as a new row, or updates its row when it was saved or loaded before.
     *
     * @return true when the row was written
     */
    public boolean save() {
        return LitePalEngine.save(this);
    }
}
