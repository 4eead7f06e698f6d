/*
 * Builds a GradientDrawable from styled attributes, either a solid fill or a two- or three-colour
 * gradient with stroke, shape and corner radii, and sets it as the view's background. The same
 * drawable is kept in shapeDrawable so that touch handling can swap its fill to touchSolidColor on
 * press and restore the gradient colours or the solid colour on release or cancel. gradientColors
 * records which of the two fills is current, and setSolidColor clears it so that later restores
 * use the new solid colour.
 */
package com.belnono.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belnono.resources.common.ResourceIds;
import com.belnono.base.view.baseview.MXTextView;

/*
 *   <实现TextView设置背景的效果>
 */
public class ShapeTextView extends MXTextView {

    /**
     * Colours default to 0, which is fully transparent.
     */
    int solidColor;//实心背景
    int stroke_Color;
    int gradientAngle;//渐变角度
    int gradientStartColor;//渐变开始颜色
    int gradientEndColor;//渐变结束颜色
    int gradientCenterColor;//渐变中间颜色
    int touchSolidColor;//触摸时实心背景颜色
    int cornesRadius;//统一的边角弧度
    int topLeftRadius, topRightRadius;//左上角,右上角弧度
    int bottomLeftRadius, bottomRightRadius;//左下角弧度,右下角弧度
    int stroke_Width;
    int strokeDashWidth;//虚线粗细
    int strokeDashGap;//虚线间隔宽度
    int gradientRadius;//渐变半径(需设置渐变类型为Radial)
    int gradientType;// 渐变类型 GradientDrawable.RADIAL_GRADIENT 等
    int gradientOrientation;//渐变方向GradientDrawable.Orientation
    int shapeType;//形状类型GradientDrawable.SHAPE等

    GradientDrawable shapeDrawable;//形状GradientDrawable
    /**
     * Non-null only while the background is a gradient; a touch release uses it to choose between
     * restoring the gradient and restoring the solid colour.
     */
    private int[] gradientColors;//渐变颜色
    boolean gradientUseLevel;//是否使用level渐变

    /**
     * Every constructor reads attributes and creates shapeDrawable.
     */
    public ShapeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ShapeTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * 初始化属性等diy
     *
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.MXShapeTextView);
        // get the background color
        solidColor = typedArray.getColor(ResourceIds.Styleable.MXShapeTextView_solidColor, 0);
        stroke_Color = typedArray.getColor(ResourceIds.Styleable.MXShapeTextView_stroke_Color, 0);
        gradientStartColor = typedArray.getColor(ResourceIds.Styleable.MXShapeTextView_gradientStartColor, 0);
        gradientEndColor = typedArray.getColor(ResourceIds.Styleable.MXShapeTextView_gradientEndColor, 0);
        gradientCenterColor = typedArray.getColor(ResourceIds.Styleable.MXShapeTextView_gradientCenterColor, 0);
        touchSolidColor = typedArray.getColor(ResourceIds.Styleable.MXShapeTextView_touchSolidColor, 0);

        // Dimensions come back in pixels and are truncated by the int cast, e.g. 4.6 px becomes 4.
        cornesRadius = (int) typedArray.getDimension(ResourceIds.Styleable.MXShapeTextView_cornesRadius, 0);
        topLeftRadius = (int) typedArray.getDimension(ResourceIds.Styleable.MXShapeTextView_topLeftRadius, 0);
        topRightRadius = (int) typedArray.getDimension(ResourceIds.Styleable.MXShapeTextView_topRightRadius, 0);
        bottomLeftRadius = (int) typedArray.getDimension(ResourceIds.Styleable.MXShapeTextView_bottomLeftRadius, 0);
        bottomRightRadius = (int) typedArray.getDimension(ResourceIds.Styleable.MXShapeTextView_bottomRightRadius, 0);
        stroke_Width = (int) typedArray.getDimension(ResourceIds.Styleable.MXShapeTextView_stroke_Width, 0);
        strokeDashWidth = (int) typedArray.getDimension(ResourceIds.Styleable.MXShapeTextView_strokeDashWidth, 0);
        strokeDashGap = (int) typedArray.getDimension(ResourceIds.Styleable.MXShapeTextView_strokeDashGap, 0);

        gradientAngle = (int) typedArray.getDimension(ResourceIds.Styleable.MXShapeTextView_gradientAngle, 0);
        gradientRadius = (int) typedArray.getDimension(ResourceIds.Styleable.MXShapeTextView_gradientRadius, 0);
        gradientUseLevel = typedArray.getBoolean(ResourceIds.Styleable.MXShapeTextView_gradientUseLevel, false);
        // -1 marks type, orientation and shape as unset, so the drawable keeps its own defaults
        // for them.
        gradientType = typedArray.getInt(ResourceIds.Styleable.MXShapeTextView_gradientType, -1);
        gradientOrientation = typedArray.getInt(ResourceIds.Styleable.MXShapeTextView_gradientOrientation, -1);
        shapeType = typedArray.getInt(ResourceIds.Styleable.MXShapeTextView_shapeType, -1);


        shapeDrawable = new GradientDrawable();
        // A stroke width of 0 leaves no visible border; a dash width of 0 draws a solid line.
        shapeDrawable.setStroke(stroke_Width, stroke_Color, strokeDashWidth, strokeDashGap);
        // A set orientation switches to a gradient and solidColor is ignored. Without a centre
        // colour only the start and end colours are used.
        if (gradientOrientation != -1) {

            shapeDrawable.setOrientation(toOrientation(gradientOrientation));
            // hasValue separates an unset centre colour from an explicit transparent one, since
            // both read as 0.
            gradientColors = typedArray.hasValue(ResourceIds.Styleable.MXShapeTextView_gradientCenterColor)
                    ? new int[]{gradientStartColor, gradientCenterColor, gradientEndColor}
                    : new int[]{gradientStartColor, gradientEndColor};
            shapeDrawable.setColors(gradientColors);

        } else {
            shapeDrawable.setColor(solidColor);
        }

        if (shapeType != -1) {
            shapeDrawable.setShape(shapeType);
        }
        // Corner radii are skipped only for an oval, so an unset shapeType (-1) still gets them. A
        // non-zero cornesRadius takes precedence over the per-corner values.
        if (shapeType != GradientDrawable.OVAL) {
            if (cornesRadius != 0) {//圆角度
                shapeDrawable.setCornerRadius(cornesRadius);
            } else {
                // GradientDrawable takes an x and a y radius per corner, clockwise from top-left,
                // so topLeftRadius 8 with the rest 0 gives {8,8,0,0,0,0,0,0}.
                shapeDrawable.setCornerRadii(new float[]{
                        topLeftRadius, topLeftRadius,//左上角
                        topRightRadius, topRightRadius,//右上角
                        bottomRightRadius, bottomRightRadius,//右下角
                        bottomLeftRadius, bottomLeftRadius//左下角
                });
            }
        }
        // Level use is only switched on here, never set to false, so the drawable keeps its
        // default otherwise.
        if (gradientUseLevel) {
            shapeDrawable.setUseLevel(gradientUseLevel);
        }
        if (gradientType != -1) {
            shapeDrawable.setGradientType(gradientType);
        }

        // Applied even when the attribute is unset, with 0 as the default.
        shapeDrawable.setGradientRadius(gradientRadius);
        setBackground(shapeDrawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A touchSolidColor of 0 disables the press effect, so a transparent press colour
            // cannot be chosen. While the view is pressed, setColor replaces any gradient.
            if (touchSolidColor != 0) {//当设置了触摸的颜色时
                shapeDrawable.setColor(touchSolidColor);
                setBackground(shapeDrawable);
                postInvalidate();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (touchSolidColor != 0) {//当设置了触摸的颜色时
                // Restore the gradient colours, or solidColor when no gradient is set.
                if (gradientColors != null) {
                    shapeDrawable.setColors(gradientColors);
                } else {
                    shapeDrawable.setColor(solidColor);
                }
                setBackground(shapeDrawable);
            }
        }
        // The parent's handling still runs, so clicks and long presses work regardless of the
        // colour change.
        return super.onTouchEvent(event); // 调用父类方法,让父类来处理touch事件
    }

    /**
     * 渐变方向转换
     *
     * @param gradientOrientation
     * @return
     */
    private GradientDrawable.Orientation toOrientation(int gradientOrientation) {
        GradientDrawable.Orientation orientation = null;
        // Attribute values 0 to 7 map to orientations in this order; any other value returns null.
        switch (gradientOrientation) {
            case 0:
                orientation = GradientDrawable.Orientation.BL_TR;
                break;

            case 1:
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 2:
                orientation = GradientDrawable.Orientation.BR_TL;
                break;
            case 3:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case 4:
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case 5:
                orientation = GradientDrawable.Orientation.TL_BR;
                break;
            case 6:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;

            case 7:
                orientation = GradientDrawable.Orientation.TR_BL;
                break;
        }
        return orientation;
    }

    /**
     * 重新给实心颜色背景赋值
     *
     * @param solidColor
     */
    public void setSolidColor(int solidColor) {
        // Clearing gradientColors makes later touch releases restore this colour instead of the
        // old gradient; the background keeps the same drawable object.
        this.solidColor = solidColor;
        gradientColors = null;
        shapeDrawable.setColor(solidColor);
    }

    /**
     * 设置 GradientDrawable
     *
     * @param shapeDrawable
     */
    public void setGradientDrawable(GradientDrawable shapeDrawable) {
        // Only the field is replaced, not the background; touch handling and setSolidColor then
        // act on this drawable, and the next press with a touch colour sets it as the background.
        this.shapeDrawable = shapeDrawable;
    }
}
