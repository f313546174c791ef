/*
 * LitePal row model (DataSupport) storing a uri, a links string and an update time as columns.
 */
package net.ellano.noraapp.model;

import org.litepal.crud.DataSupport;

public class DBLink extends DataSupport {
    private String uri;
    private String links;
    /**
     * Underscored column name, exposed as setUpdateAt/getUpdateAt.
     */
    private long update_at;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setLinks(String links) {
        this.links = links;
    }

    public void setUpdateAt(long update_at) {
        this.update_at = update_at;
    }

    public String getUri() {
        return uri;
    }

    public String getLinks() {
        return links;
    }

    public long getUpdateAt() {
        return update_at;
    }
}
