/*
 * EditText that paints its text with a caller-supplied CharacterStyle, such as a gradient span,
 * and restores the paint's starting shader when no style applies or the text is empty. Each public
 * or overridden method builds a join point and hands a closure to LibTryCatchRuntimeAspect; the
 * closure calls the matching static _aroundBody method, which holds the real logic and reaches the
 * instance through its first argument. init captures the starting shader and builds the emoji
 * filter, both of which setCharacterStyle and onDraw later use, so every constructor calls it
 * right after super. On API levels below Lollipop a coloured style also installs the emoji filter.
 */
package com.rallerel.player.barrage.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;

import com.rallerel.player.barrage.manager.ColorManager;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ColorfulStyleEditText extends AppCompatEditText {
    /**
     * Join-point descriptors, one per wrapped method, filled once by ajc$preClinit during class
     * initialisation and read by Factory.makeJP on every wrapped call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;

    /**
     * Style applied to the paint in onDraw; null means the text is drawn with baseShader instead.
     */
    private CharacterStyle characterStyle;
    /**
     * Shader the paint held before any style was applied, captured by init so onDraw can return to
     * plain text after a style is cleared.
     */
    private Shader baseShader;

    /**
     * Compiled once for the class and package-private so the filter in ColorfulStyleEditText$1 can
     * use it.
     */
    static final Pattern EMOJI;
    /**
     * Built once by init and reused by every setCharacterStyle call rather than created anew.
     */
    private InputFilter emojiFilter;

    static {
        // Runs before the pattern is compiled; the ajc$tjp_* descriptors stay null until it does.
        ajc$preClinit();
        EMOJI = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ColorfulStyleEditText.java", ColorfulStyleEditText.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "init", "com.rallerel.player.barrage.ui.ColorfulStyleEditText", "", "", "", "void"), 54);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setCharacterStyle", "com.rallerel.player.barrage.ui.ColorfulStyleEditText",
                "android.text.style.CharacterStyle", "style", "", "void"), 72);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDraw", "com.rallerel.player.barrage.ui.ColorfulStyleEditText", "android.graphics.Canvas",
                "canvas", "", "void"), 99);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onSelectionChanged", "com.rallerel.player.barrage.ui.ColorfulStyleEditText", "int:int",
                "selStart:selEnd", "", "void"), 113);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setOnSelectionChangedListener", "com.rallerel.player.barrage.ui.ColorfulStyleEditText",
                "com.rallerel.player.barrage.ui.ColorfulStyleEditText$OnSelectionChangedListener", "listener", "",
                "void"), 126);
    }

    /**
     * Each constructor calls init after super, so baseShader is read from the paint the superclass
     * has already set up.
     */
    public ColorfulStyleEditText(Context context) throws Throwable {
        super(context);
        init();
    }

    public ColorfulStyleEditText(Context context, AttributeSet attrs) throws Throwable {
        super(context, attrs);
        init();
    }

    public ColorfulStyleEditText(Context context, AttributeSet attrs, int defStyleAttr) throws Throwable {
        super(context, attrs, defStyleAttr);
        init();
    }

    @WithTryCatchRuntime
    private void init() throws Throwable {
        // The join point records this as both executing and target object; the state array must
        // list values in the order the closure's run method reads them.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] state = {this, joinPoint};
        aspect.excuteWithTryCatch(new ColorfulStyleEditText$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    static final void init_aroundBody0(ColorfulStyleEditText editText, JoinPoint joinPoint) {
            // Read before any style touches the paint; Paint.getShader may return null, in which
            // case onDraw later restores null.
            editText.baseShader = editText.getPaint().getShader();
            editText.emojiFilter = new ColorfulStyleEditText$1(editText);
    }

    static final void setCharacterStyle_aroundBody2(ColorfulStyleEditText editText, CharacterStyle style, JoinPoint joinPoint) {
        // Below Lollipop a style counts as colourful unless it is a LinearGradientFontSpan whose
        // isDefaultColor is true; any other type, null included, counts as colourful. E.g. a
        // default-colour gradient span clears characterStyle and sets an empty filter array, so
        // emoji can be typed again, while a non-default span is stored and installs the emoji
        // filter.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            boolean isColorful = style instanceof ColorManager.LinearGradientFontSpan ? !((ColorManager.LinearGradientFontSpan) style).isDefaultColor() : true;//缺省样式不加滤镜
            if (isColorful) {
                editText.characterStyle = style;
                // setFilters replaces the whole filter array, so any other filter set on this view
                // is dropped in both branches.
                editText.setFilters(new InputFilter[]{editText.emojiFilter});
            } else {
                editText.characterStyle = null;
                editText.setFilters(new InputFilter[0]);//缺省颜色清空滤镜
            }
        } else {
            // From Lollipop on the style is stored as given and the filters are left as they are.
            editText.characterStyle = style;
        }
    }

    @WithTryCatchRuntime
    public void setCharacterStyle(CharacterStyle style) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, style);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, style, joinPoint};
            aspect.excuteWithTryCatch(new ColorfulStyleEditText$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onDraw_aroundBody4(ColorfulStyleEditText editText, Canvas canvas, JoinPoint joinPoint) {
        // Chooses the paint state before the superclass draws: empty text or no style restores
        // baseShader, otherwise the style's updateDrawState modifies the TextPaint. Paint changes
        // persist from frame to frame, which is why the restore branch runs every time.
        if (editText.getText() != null) {
            if(editText.getText().toString().length() == 0 || editText.characterStyle == null){
                editText.getPaint().setShader(editText.baseShader);//恢复默认着色器
            }else{
                editText.characterStyle.updateDrawState(editText.getPaint());
            }
        }
        // Reached through super$onDraw because a static body cannot call super; it runs even when
        // getText returns null.
        editText.super$onDraw(canvas);
    }

    @Override
    @WithTryCatchRuntime
    protected void onDraw(Canvas canvas) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, canvas);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, canvas, joinPoint};
            aspect.excuteWithTryCatch(new ColorfulStyleEditText$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

////////////////////////////////////////////////////OnSelectionChanged///////////////////////////////////////////////////////////////////
    interface OnSelectionChangedListener {
        /**
         * Receives the same bounds passed to onSelectionChanged, after the superclass has handled
         * them.
         */
        void onSelectionChanged(int selStart, int selEnd);
    }

    /**
     * Holds at most one listener; a new one replaces the old and null turns the callback off.
     */
    private OnSelectionChangedListener mOnSelectionChangedListener;

    static final void onSelectionChanged_aroundBody6(ColorfulStyleEditText editText, int selStart, int selEnd, JoinPoint joinPoint) {
        editText.super$onSelectionChanged(selStart, selEnd);
        if (editText.mOnSelectionChangedListener != null) {
            editText.mOnSelectionChangedListener.onSelectionChanged(selStart, selEnd);
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        try {
            // The selection ints are boxed with Conversions.intObject for both the join point and
            // the state array; ColorfulStyleEditText$AjcClosure7 unboxes them.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, Conversions.intObject(selStart), Conversions.intObject(selEnd));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, Conversions.intObject(selStart), Conversions.intObject(selEnd), joinPoint};
            aspect.excuteWithTryCatch(new ColorfulStyleEditText$AjcClosure7(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void setOnSelectionChangedListener_aroundBody8(ColorfulStyleEditText editText,
            OnSelectionChangedListener listener, JoinPoint joinPoint) {
        editText.mOnSelectionChangedListener = listener;
    }
    
    @WithTryCatchRuntime
    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this, listener);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, listener, joinPoint};
            aspect.excuteWithTryCatch(new ColorfulStyleEditText$AjcClosure9(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
////////////////////////////////////////////////////OnSelectionChanged////////////////////////////////////////////////////////////////////

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Throws the caught Throwable unchanged through an unchecked generic cast, so callers need
        // not declare checked exceptions; the RuntimeException return type only lets call sites
        // write throw.
        throw (T) thrown;
    }

    /**
     * Bridges that let the static bodies reach the superclass implementations, which they cannot
     * call with super.
     */
    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void super$onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }
}
