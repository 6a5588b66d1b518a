// Replacement of the maker's helper framework (not served): written from the app's callers.
package com.zcx.helper.scale;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Scales sizes given in units of a 750 px wide design to the screen's width. */
public class ScaleScreenHelperFactory {
    private static final ScaleScreenHelperFactory INSTANCE = new ScaleScreenHelperFactory();

    public static ScaleScreenHelperFactory getInstance() {
        return INSTANCE;
    }

    private static float scale(View v) {
        return v.getResources().getDisplayMetrics().widthPixels / 750f;
    }

    /** Fixed sizes only: 0, match_parent and wrap_content stay. */
    private static int px(int size, float s) {
        return size > 0 ? Math.max(1, Math.round(size * s)) : size;
    }

    /** Scales the fixed sizes, margins, paddings and text of vg and all views in it. */
    public void loadViewGroup(ViewGroup vg) {
        scaleTree(vg, scale(vg));
        vg.requestLayout();
    }

    private void scaleTree(View v, float s) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null) {
            lp.width = px(lp.width, s);
            lp.height = px(lp.height, s);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                m.setMargins(px(m.leftMargin, s), px(m.topMargin, s), px(m.rightMargin, s), px(m.bottomMargin, s));
            }
        }
        v.setPadding(px(v.getPaddingLeft(), s), px(v.getPaddingTop(), s), px(v.getPaddingRight(), s), px(v.getPaddingBottom(), s));
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * s);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) scaleTree(g.getChildAt(i), s);
        }
    }

    public void loadViewSize(View v, int size) {
        if (v instanceof TextView) ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, size * scale(v));
    }

    public void loadViewWidthHeight(View v, int width, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        float s = scale(v);
        lp.width = px(width, s);
        lp.height = px(height, s);
        v.setLayoutParams(lp);
    }
}
