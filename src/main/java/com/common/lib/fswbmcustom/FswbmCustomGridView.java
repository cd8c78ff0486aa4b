/*
 * Grid whose column count is capped at three or four by item count, and which measures at the full
 * height of its content rather than a scrolling viewport.
 */
package com.common.lib.fswbmcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FswbmCustomGridView extends GridView {

    public FswbmCustomGridView(Context context) {
        super(context);
    }

    public FswbmCustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initColumnsMax3(int itemNum){
        // For example, 2 items give 2 columns and 5 items give 3.
        if (itemNum<3){
            this.setNumColumns(itemNum);
        }else{
            this.setNumColumns(3);
        }
    }

    public void initColumnsMax4(int itemNum){
        if (itemNum<4){
            this.setNumColumns(itemNum);
        }else{
            this.setNumColumns(4);
        }
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets every row count toward the height, and the shift
        // keeps that size clear of the spec's mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
