// Replacement of the maker's helper framework (not served): written from the app's callers.
package com.zcx.helper.http;

public class AsyCallBack<T> {
    public void onSuccess(String toast, int type, Object o, T t) throws Exception {
    }

    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onEnd(String toast, int type) throws Exception {
    }
}
