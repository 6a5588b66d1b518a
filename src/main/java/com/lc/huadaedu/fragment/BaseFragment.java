/*
 * Base fragment whose layoutId returns 0, so no layout comes from it.
 */
package com.lc.huadaedu.fragment;

import com.zcx.helper.fragment.AppV4Fragment;

public class BaseFragment extends AppV4Fragment {

    //子类各自在 onCreateView 中加载布局
    protected int layoutId() {
        return 0;
    }
}
