/*
 * Holds a list of millisecond timestamps and reports whether four or more of them fall within 600
 * seconds. It compares the oldest and newest entries and drops one stale entry per check.
 */
package net.ellano.noraapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdCheck {
    @SerializedName("times")
    private List<Long> times;

    public AdCheck(List<Long> times) {
        this.times = times;
    }

    public List<Long> getTimes() {
        return times;
    }

    public void addTime(long time) {
        times.add(time);
    }

    /**
     * Assumes times are in insertion order. Example: first 0 ms and last 540000 ms give 540 s,
     * which is at most 600, so it returns true. A wider span removes only the oldest entry and
     * returns false. Fewer than four entries returns false and leaves the list unchanged.
     */
    public boolean isOver() {
        if (4 <= times.size()) {
            long start = times.get(0) / 1000;
            long end =  times.get(times.size() - 1) / 1000;
            if ((end - start) <= 600) {
                return true; // ads is over
            } else {
                times.remove(0);
                return false;
            }
        } else {
            return false;
        }
    }
}
