// Replacement of the maker's helper framework (not served): written from the app's callers.
package com.zcx.helper.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zcx.helper.app.AppApplication;

public class UtilApp {
    public static String versionName() {
        Context c = AppApplication.appContext();
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
