// Replacement of the maker's helper framework (not served): written from the app's callers.
package com.zcx.helper.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zcx.helper.app.AppApplication;

public class UtilToast {
    /** Shows text on the main thread; null or empty text shows nothing. */
    public static void show(final String text) {
        if (text == null || text.isEmpty()) return;
        Runnable r = () -> Toast.makeText(AppApplication.appContext(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
