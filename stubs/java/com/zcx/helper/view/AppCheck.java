// Replacement of the maker's helper framework (not served): written from the app's callers.
package com.zcx.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows getCheckYes() or getCheckNo() for its state. */
public abstract class AppCheck extends ImageView {
    private boolean check;

    public AppCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCheck(false);
        if (getOnClick()) setClickable(true);
    }

    protected abstract int getCheckNo();

    protected abstract int getCheckYes();

    /** true: a click toggles the state. */
    protected abstract boolean getOnClick();

    public void setCheck(boolean check) {
        this.check = check;
        setImageResource(check ? getCheckYes() : getCheckNo());
    }

    public boolean isCheck() {
        return check;
    }

    @Override
    public boolean performClick() {
        if (getOnClick()) setCheck(!check);
        return super.performClick();
    }
}
