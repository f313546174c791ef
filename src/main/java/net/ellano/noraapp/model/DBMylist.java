/*
 * LitePal row model (DataSupport) storing an int uid, a pack string and an update time as columns.
 */
package net.ellano.noraapp.model;

import org.litepal.crud.DataSupport;

public class DBMylist extends DataSupport {
    private int uid;
    private String pack;
    /**
     * Underscored column name, exposed as camelCase accessors.
     */
    private long update_at;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public void setUpdateAt(long update_at) {
        this.update_at = update_at;
    }

    public int getUid() {
        return uid;
    }

    public String getPack() {
        return pack;
    }

    public long getUpdateAt() {
        return update_at;
    }
}
