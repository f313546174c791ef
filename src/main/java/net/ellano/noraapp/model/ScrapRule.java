/*
 * Rule string paired with either a match string or an int position. Which one is set depends on
 * the constructor used.
 */
package net.ellano.noraapp.model;

import com.google.gson.annotations.SerializedName;

public class ScrapRule {
    @SerializedName("rule")
    private final String rule;
    @SerializedName("position")
    private int position;
    @SerializedName("match")
    private String match;

    /**
     * Leaves position at 0.
     */
    public ScrapRule(String rule, String match) {
        this.rule = rule;
        this.match = match;
    }

    /**
     * Leaves match null.
     */
    public ScrapRule(String rule, int position) {
        this.rule = rule;
        this.position = position;
    }

    public String getRule() {
        return rule;
    }

    public String getMatch() {
        return match;
    }

    public int getPosition() {
        return position;
    }
}
