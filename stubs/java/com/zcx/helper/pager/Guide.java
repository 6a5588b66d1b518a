// Replacement of the maker's helper framework (not served): written from the app's callers.
package com.zcx.helper.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** Guide pages, one per layout; a view on the last page ends the guide. */
public class Guide extends ViewPager {
    private final List<View> pages = new ArrayList<>();
    private int endViewId;
    private OnEndListener onEndListener;

    public Guide(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void addLayoutId(int... layoutIds) {
        for (int id : layoutIds) pages.add(LayoutInflater.from(getContext()).inflate(id, this, false));
        getAdapter().notifyDataSetChanged();
        bindEnd();
    }

    public void setOnEndListener(int viewId, OnEndListener l) {
        endViewId = viewId;
        onEndListener = l;
        bindEnd();
    }

    private void bindEnd() {
        if (pages.isEmpty() || onEndListener == null) return;
        View end = pages.get(pages.size() - 1).findViewById(endViewId);
        if (end != null) end.setOnClickListener(v -> onEndListener.onEnd());
    }

    public interface OnEndListener {
        void onEnd();
    }
}
