// Replacement of the maker's helper framework (not served): written from the app's callers.
package com.zcx.helper.http;

public class Http {
    private static final Http INSTANCE = new Http();

    public static Http getInstance() {
        return INSTANCE;
    }

    /** Requests show no progress UI here, so there is nothing to close. */
    public void dismiss() {
    }
}
