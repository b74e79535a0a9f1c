/*
 * Stand-in for the ad SDK's AdRequest (no registry serves that SDK, and no ad network is reached
 * here). It only keeps what the app puts into a request: keywords and extra parameters.
 */
package com.google.ads;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdRequest {
    private final Set keywords = new HashSet();
    private final Map extras = new HashMap();

    /** Starts the request afresh. */
    public void a() {
        keywords.clear();
        extras.clear();
    }

    /** Adds keywords to the request. */
    public void a(Set words) {
        keywords.addAll(words);
    }

    /** Adds extra parameters to the request. */
    public void a(Map params) {
        extras.putAll(params);
    }
}
