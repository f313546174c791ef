/*
 * LitePal row model (DataSupport). It stores a type string, size, count and offset ints, a packs
 * string and an update time. Primitive fields default to 0 until their setters are called.
 */
package net.ellano.noraapp.model;

import org.litepal.crud.DataSupport;

public class DBPack extends DataSupport {
    private String type;
    private int size;
    private int count;
    private int offset;
    /**
     * Held as one String column; nothing in this class decodes it.
     */
    private String packs;
    /**
     * Underscored column name behind setUpdateAt/getUpdateAt.
     */
    private long update_at;

    public void setSize(int size) {
        this.size = size;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPacks(String packs) {
        this.packs = packs;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateAt(long update_at) {
        this.update_at = update_at;
    }

    public int getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

    public int getOffset() {
        return offset;
    }

    public String getPacks() {
        return packs;
    }

    public String getType() {
        return type;
    }

    public long getUpdateAt() {
        return update_at;
    }
}
