/*
 * Stand-in for Google's mobile ads SDK, which no registry here serves: it serves a blank ad at
 * once, so that the app's own ad logic runs. Only the members that the app uses are here.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** How many of the coming loads fail with code 3 (no fill). Only tests set it. */
    public static int failingLoads = 0;

    /** Decides one load: false, and one failure fewer, while failures are pending. */
    public boolean fills() {
        if (failingLoads > 0) {
            failingLoads--;
            return false;
        }
        return true;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
