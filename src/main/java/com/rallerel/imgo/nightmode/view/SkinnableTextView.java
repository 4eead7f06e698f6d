package com.rallerel.imgo.nightmode.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.rallerel.imgo.nightmode.AttrsHelper;
import com.rallerel.imgo.nightmode.Skinnable;
import com.rallerel.imgo.ui.R;
import com.rallerel.imgo.util.LogUtil;

/**
 * Keeps the resource ids of its XML background and text color so applyDayNight can reload them. A
 * color or background set from code counts as dynamic and wins over both skin and XML until
 * clearDynamicColor.
 */
public class SkinnableTextView extends AppCompatTextView implements Skinnable {
    /**
     * -1 means not bound to a skin widget, so skin lookups are skipped.
     */
    private int widgetIdInSkin = -1;
    /**
     * True only while this class applies values itself, so the overridden setters don't record
     * them as dynamic. It must be reset right after, or later calls from code go unrecorded.
     */
    private boolean valueProtect = false;
    /**
     * Explicit initializers run after the super constructor, which may call the overridden
     * setters. They clear any flags set during inflation.
     */
    private boolean hasDynamicTextColor = false;
    private boolean hasDynamicBackground = false;
    private int dynamicBackgroundId = -1;
    private AttrsHelper mAttrsHelper = new AttrsHelper();

    public SkinnableTextView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkinnableView, defStyle, 0);//保存所有绑定的属性值资源id
        mAttrsHelper.storeAttributeResource(a, R.styleable.SkinnableView);
        a.recycle();

        a = context.obtainStyledAttributes(attrs, R.styleable.SkinnableTextView, defStyle, 0);//保存所有绑定的属性值资源id
        mAttrsHelper.storeAttributeResource(a, R.styleable.SkinnableTextView);
        a.recycle();
    }

    public SkinnableTextView(Context context) {
        this(context, null);
    }

    public SkinnableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }
    @Override
    public void addAttributeResource(int attrName, int attrValue) {
        mAttrsHelper.setAttributeResource(attrName,attrValue);
    }

    /**
     * 在皮肤包对应widget id
     * @param widgetIdInSkin
     */
    public void setSkinWidgetId(int widgetIdInSkin){
        // Applies the skin at once only when skins are enabled. If the skin has no value, the
        // current look stays and the XML is not reloaded here.
        this.widgetIdInSkin=widgetIdInSkin;
        if (SkinResourceProvider.isSkinEnable){
            valueProtect=true;
            if (!hasDynamicTextColor){
                setTextColorFromSkin();
            }
            if (!hasDynamicBackground){
                setBackgroundForSkin();
            }
            valueProtect=false;
        }
    }
    public void addAttributeRsource(int index,int id){
        mAttrsHelper.setAttributeResource(index,id);
    }
    @Override
    public void applyDayNight() {
        Context context = getContext();
        // Resource loading can throw, for example on a missing resource. The error is logged and
        // the view keeps its current look.
        try {
            if (!hasDynamicBackground){ //无动态设置backgroundColor
                boolean result=false;
                //白天模式/夜间模式 皮肤包背景色处理逻辑
                if (SkinResourceProvider.isSkinEnable&&widgetIdInSkin != -1) {
                    valueProtect=true;
                    result = setBackgroundForSkin();
                    valueProtect=false;
                }

                //无换肤背景色时，使用xml优先处理逻辑
                if (!result) {
                    // The styleable array turns the index into the attribute id the constructor
                    // stored the resource under.
                    int realIndex = R.styleable.SkinnableView[R.styleable.SkinnableView_android_background];
                    int resourceId = mAttrsHelper.getAttributeResource(realIndex);
                    // Only a positive resource id is reloaded; otherwise the background is left as
                    // it is.
                    if (resourceId > 0) {
                        Drawable prevBackGroundDrawable = ContextCompat.getDrawable(context, resourceId);
                        valueProtect=true;
                        // setBackground exists only from API 16.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            setBackgroundDrawable(prevBackGroundDrawable);
                        } else {
                            setBackground(prevBackGroundDrawable);
                        }
                        valueProtect=false;
                    }
                }
            }else if (dynamicBackgroundId != -1){
                //setBackgroundResource()动态设置的控件编程使用不换肤
                Drawable prevBackGroundDrawable = ContextCompat.getDrawable(getContext(), dynamicBackgroundId);
                // Reloads the id given to setBackgroundResource against the current resources.
                // valueProtect keeps the stored id from being cleared by this reload.
                valueProtect=true;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    setBackgroundDrawable(prevBackGroundDrawable);
                } else {
                    setBackground(prevBackGroundDrawable);
                }
                valueProtect=false;
            }

            if (!hasDynamicTextColor){//无动态设置textcolor

                boolean result=false;
                if (SkinResourceProvider.isSkinEnable&&widgetIdInSkin != -1) {
                    valueProtect=true;
                    result = setTextColorFromSkin();
                    valueProtect=false;
                }
                if (!result) {
                    int realIndex = R.styleable.SkinnableTextView[R.styleable.SkinnableTextView_android_textColor];
                    int resourceId = mAttrsHelper.getAttributeResource(realIndex);
                    if (resourceId > 0) {
                        ColorStateList textColorStateList = ContextCompat.getColorStateList(context, resourceId);
                        valueProtect=true;
                        setTextColor(textColorStateList);
                        valueProtect=false;
                    }
                }

            }
        }catch (Exception e){
            LogUtil.e("SkinnableTextView","applyDayNight() Exception");
        }

    }

    /** Applies the skin, or the XML values, again. */
    public void applySkin() {
        applyDayNight();
    }

    private boolean setBackgroundForSkin() {
        boolean result = true;
        Drawable prevBackGroundDrawable = SkinResourceProvider.getProviderImpl().getBackgroundDrawable(getContext(), widgetIdInSkin);
        if (prevBackGroundDrawable == null) {
            result = false;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                setBackgroundDrawable(prevBackGroundDrawable);
            } else {
                setBackground(prevBackGroundDrawable);
            }
        }
        return result;
    }

    public boolean setTextColorFromSkin() {
        boolean result=true;
        ColorStateList colorStateList = SkinResourceProvider.getProviderImpl().getTextColor(getContext(), widgetIdInSkin);
        if (colorStateList==null){
            result=false;
        }else{
            setTextColor(colorStateList);
        }
        return result;
    }

    /**
     * Any text color set from outside marks it dynamic, so day/night switches stop overriding it.
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if (!valueProtect){
            hasDynamicTextColor=true;
        }
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        if (!valueProtect){
            hasDynamicTextColor=true;
        }
    }

    /**
     * Re-applies only if something was dynamic. dynamicBackgroundId is kept, but it is ignored
     * until setBackgroundResource sets the flag again.
     */
    public void clearDynamicColor(){
        if (hasDynamicBackground||hasDynamicTextColor){
            hasDynamicTextColor=false;
            hasDynamicBackground=false;
            applyDayNight();
        }
    }

    /**
     * Sets the flag whatever valueProtect is, and keeps the id so applyDayNight can reload this
     * resource instead of the XML one.
     */
    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        dynamicBackgroundId=resid;
        hasDynamicBackground=true;
    }

    /**
     * From API 16 on, setBackground passes through setBackgroundDrawable, so this override also
     * catches setBackground calls.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (!valueProtect){
            dynamicBackgroundId=-1;
            hasDynamicBackground=true;
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (!valueProtect){
            dynamicBackgroundId=-1;
            hasDynamicBackground=true;
        }
    }
}
