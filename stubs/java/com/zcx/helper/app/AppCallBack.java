// Replacement of the maker's helper framework (not served): written from the app's callers.
package com.zcx.helper.app;

public interface AppCallBack {
    default void setOnRefresh() {
    }
}
