// Stand-in for YogaLayout (com.facebook.yoga.android:yoga-layout, not served by Maven Central; the
// yoga engine itself, com.facebook.yoga, is served): a ViewGroup laid out by a yoga node tree.
// The layout has a root node and each child view a child node that measures the view; a measure
// pass calculates the tree for the given size and a layout pass puts each child where its node
// says. The yoga engine is native code (it loads libyoga), which a plain JVM does not have.
package com.facebook.yoga.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaNodeFactory;

import java.util.HashMap;
import java.util.Map;

public class YogaLayout extends ViewGroup {
    private final YogaNode node;
    private final Map<View, YogaNode> childNodes = new HashMap<>();

    public static class LayoutParams extends ViewGroup.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    private static final YogaMeasureFunction VIEW_MEASURE = new YogaMeasureFunction() {
        @Override
        public long measure(YogaNode n, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode) {
            View view = (View) n.getData();
            if (view == null) {
                return YogaMeasureOutput.make(0, 0);
            }
            view.measure(spec(width, widthMode), spec(height, heightMode));
            return YogaMeasureOutput.make(view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    };

    static int spec(float size, YogaMeasureMode mode) {
        if (mode == YogaMeasureMode.EXACTLY) {
            return MeasureSpec.makeMeasureSpec((int) size, MeasureSpec.EXACTLY);
        }
        if (mode == YogaMeasureMode.AT_MOST) {
            return MeasureSpec.makeMeasureSpec((int) size, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    public YogaLayout(Context context) {
        this(context, null);
    }

    public YogaLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YogaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        node = YogaNodeFactory.create();
        node.setData(this);
    }

    public YogaNode getYogaNode() {
        return node;
    }

    public YogaNode getYogaNodeForView(View view) {
        return childNodes.get(view);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        YogaNode childNode = child instanceof YogaLayout ? ((YogaLayout) child).getYogaNode() : YogaNodeFactory.create();
        if (!(child instanceof YogaLayout)) {
            childNode.setData(child);
            childNode.setMeasureFunction(VIEW_MEASURE);
        }
        childNodes.put(child, childNode);
        node.addChildAt(childNode, Math.min(index < 0 ? node.getChildCount() : index, node.getChildCount()));
    }

    @Override
    public void removeView(View view) {
        YogaNode childNode = childNodes.remove(view);
        if (childNode != null) {
            int i = node.indexOf(childNode);
            if (i >= 0) node.removeChildAt(i);
        }
        super.removeView(view);
    }

    @Override
    public void removeAllViews() {
        while (node.getChildCount() > 0) {
            node.removeChildAt(node.getChildCount() - 1);
        }
        childNodes.clear();
        super.removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!(getParent() instanceof YogaLayout)) {
            int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
            node.calculateLayout(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Float.NaN : w,
                    MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? Float.NaN : h);
        }
        for (Map.Entry<View, YogaNode> e : childNodes.entrySet()) {
            e.getKey().measure(MeasureSpec.makeMeasureSpec(Math.round(e.getValue().getLayoutWidth()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.round(e.getValue().getLayoutHeight()), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(Math.round(node.getLayoutWidth()), Math.round(node.getLayoutHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (Map.Entry<View, YogaNode> e : childNodes.entrySet()) {
            YogaNode n = e.getValue();
            int left = Math.round(n.getLayoutX()), top = Math.round(n.getLayoutY());
            e.getKey().layout(left, top, left + Math.round(n.getLayoutWidth()), top + Math.round(n.getLayoutHeight()));
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }
}
