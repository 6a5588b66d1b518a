// Replacement of the maker's helper framework (not served): written from the app's callers.
package com.zcx.helper.fragment;

import androidx.fragment.app.Fragment;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppCallBack;

public class AppV4Fragment extends Fragment {
    public void setAppCallBack(AppCallBack callBack) {
        AppApplication.putCallBack(this, callBack);
    }

    public AppCallBack getAppCallBack(Class<?> cls) {
        return AppApplication.callBack(cls);
    }
}
