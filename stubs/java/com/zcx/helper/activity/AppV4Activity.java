// Replacement of the maker's helper framework (not served): written from the app's callers.
package com.zcx.helper.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundViewHelper;

public class AppV4Activity extends FragmentActivity {
    protected Context context = this;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        BoundViewHelper.boundView(this, getWindow().getDecorView());
    }

    public void setAppCallBack(AppCallBack callBack) {
        AppApplication.putCallBack(this, callBack);
    }

    public AppCallBack getAppCallBack(Class<?> cls) {
        return AppApplication.callBack(cls);
    }

    public void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
