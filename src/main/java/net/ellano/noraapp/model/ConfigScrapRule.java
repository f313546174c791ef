/*
 * Gson-mapped "scraprule" object of Config. It holds a selector, a link, a text_except string, and
 * the list of ConfigScrapHost entries.
 */
package net.ellano.noraapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigScrapRule {
    @SerializedName("selector")
    private String selector;
    @SerializedName("link")
    private String link;
    @SerializedName("text_except")
    private String text_except;
    @SerializedName("hosts")
    private List<ConfigScrapHost> hosts;

    /**
     * Used by Gson to instantiate.
     */
    public ConfigScrapRule() {
    }

    public ConfigScrapRule(String selector, String link, String text_except, List<ConfigScrapHost> hosts) {
        this.selector = selector;
        this.link = link;
        this.text_except = text_except;
        this.hosts = hosts;
    }

    public String getSelector() {
        return selector;
    }

    public String getLink() {
        return link;
    }

    public String getText_except() {
        return text_except;
    }

    /**
     * Returns the stored list directly; it is null if "hosts" is absent.
     */
    public List<ConfigScrapHost> getHosts() {
        return hosts;
    }
}
