/*
 * LitePal row model (DataSupport) holding a seasons string and an update time.
 */
package net.ellano.noraapp.model;

import org.litepal.crud.DataSupport;

public class DBRelease extends DataSupport {
    private String seasons;
    /**
     * Underscored column name exposed as setUpdateAt/getUpdateAt.
     */
    private long update_at;

    public void setSeasons(String seasons) {
        this.seasons = seasons;
    }

    public void setUpdateAt(long update_at) {
        this.update_at = update_at;
    }

    public String getSeasons() {
        return seasons;
    }

    public long getUpdateAt() {
        return update_at;
    }
}
