/*
 * A GridView that is measured with an AT_MOST height of Integer.MAX_VALUE >> 2, so it takes the
 * full height of all its rows instead of scrolling inside its own bounds. The constructor reads
 * numColumns by scanning the raw AttributeSet, and getColumns returns that value.
 */
package com.cyvenor.live.tools.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MGridView extends GridView {
    
    private int mColumns;
    
    public MGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mColumns = getAttriIntVal(attrs, "numColumns");
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size inside the 30 bits MeasureSpec leaves for size, because the top
        // two bits hold the mode and Integer.MAX_VALUE would spill into them.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
    
    public int getColumns()
    {
    	return mColumns;
    }
    
    /**
     * Returns 0 when no attribute has exactly this name; a value that is not a plain decimal
     * integer makes parseInt throw.
     */
    private int getAttriIntVal(AttributeSet attrs, String name){
        int attriCount = 0;
        int val = attriCount;
        int size = attrs.getAttributeCount();
        for(int i = 0; i < size; i++){
            String attriName = attrs.getAttributeName(i);
            if(attriName.equals(name)){
                val = Integer.parseInt(attrs.getAttributeValue(i));
                break;
            }
        }
        return val;
    }
}
