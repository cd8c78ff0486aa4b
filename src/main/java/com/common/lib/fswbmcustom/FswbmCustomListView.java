/*
 * List view that reports the full height of all its rows, so it can sit inside another scrolling
 * container. The constructors all chain to the three-argument one.
 */
package com.common.lib.fswbmcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FswbmCustomListView extends ListView {
    public FswbmCustomListView(Context context) {
        this(context,null);
    }

    public FswbmCustomListView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FswbmCustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重写onMeasure方法，重新测量listview高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifting right by two keeps the size inside the bits a MeasureSpec allows.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
