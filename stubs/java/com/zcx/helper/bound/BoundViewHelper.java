// Replacement of the maker's helper framework (not served): written from the app's callers.
package com.zcx.helper.bound;

import android.view.View;

import java.lang.reflect.Field;

public class BoundViewHelper {
    /** Sets target's @BoundView fields from root's views and returns root. */
    public static View boundView(Object target, View root) {
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                BoundView bound = f.getAnnotation(BoundView.class);
                if (bound == null) continue;
                View view = root.findViewById(bound.value());
                f.setAccessible(true);
                try {
                    f.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (bound.isClick() && view != null) view.setOnClickListener((View.OnClickListener) target);
            }
        }
        return root;
    }
}
