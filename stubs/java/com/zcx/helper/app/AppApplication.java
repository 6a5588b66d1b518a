// Replacement of the maker's helper framework (not served): written from the app's callers.
package com.zcx.helper.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppApplication extends Application {
    private static Context appContext;
    private static Activity front;
    private static final List<Activity> LIVE = new ArrayList<>();
    private static final Map<Class<?>, AppCallBack> CALL_BACKS = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        front = null;
        LIVE.clear();
        CALL_BACKS.clear();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { LIVE.add(a); front = a; }
            public void onActivityResumed(Activity a) { front = a; }
            public void onActivityDestroyed(Activity a) {
                LIVE.remove(a);
                if (front == a) front = null;
            }
            public void onActivityStarted(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        });
    }

    public static Context appContext() {
        return appContext;
    }

    /** The activity in front, else the last live one, else null. */
    public static Activity frontActivity() {
        return front != null || LIVE.isEmpty() ? front : LIVE.get(LIVE.size() - 1);
    }

    /** Call-back registry shared by activities and fragments, keyed by the registering class. */
    public static void putCallBack(Object owner, AppCallBack callBack) {
        CALL_BACKS.put(owner.getClass(), callBack);
    }

    public static AppCallBack callBack(Class<?> cls) {
        return CALL_BACKS.get(cls);
    }

    public void finishActivity(Class<?> cls) {
        for (Activity a : new ArrayList<>(LIVE)) {
            if (cls.isInstance(a)) a.finish();
        }
    }

    public void finishAllActivity() {
        for (Activity a : new ArrayList<>(LIVE)) a.finish();
    }
}
