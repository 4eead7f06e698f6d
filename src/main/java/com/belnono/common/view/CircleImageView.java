package com.belnono.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.belnono.app.res.ResourceIds;
import com.belnono.base.view.baseview.MXImageView;

/**
 * Draws the image clipped to a circle through a BitmapShader, with an optional stroked border;
 * CENTER_CROP is the only scale type it supports.
 */
public class CircleImageView extends MXImageView {

    /**
     * Default border width
     */
    private static final int DEFAULT_BORDER_WIDTH = 0;

    /**
     * Default border color
     */
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;

    /**
     * Default bitmap config
     */
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * Bitmap size used for a color drawable
     */
    private static final int COLOR_DRAWABLE_SIZE = 1;

    /**
     * Default circle scale type
     */
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

    /**
     * Inner rectangle
     */
    private final RectF innerRect = new RectF();

    /**
     * View rectangle
     */
    private final RectF viewRect = new RectF();

    /**
     * Shader matrix
     */
    private final Matrix mShaderMatrix = new Matrix();

    /**
     * Image paint
     */
    private final Paint imagePaint = new Paint();

    /**
     * Border paint
     */
    private final Paint mBorderPaint = new Paint();

    /**
     * Border color
     */
    private int mBorderColor = DEFAULT_BORDER_COLOR;

    /**
     * Border width
     */
    private int mBorderWidth = DEFAULT_BORDER_WIDTH;

    /**
     * The {@link Bitmap} variable
     */
    private Bitmap mBitmap;

    /**
     * The {@link BitmapShader} variable
     */
    private BitmapShader mBitmapShader;

    /**
     * The {@link Bitmap} width
     */
    private int mBitmapWidth;

    /**
     * The {@link Bitmap} height
     */
    private int mBitmapHeight;

    /**
     * Image circle radius
     */
    private float circleRadius;

    /**
     * Border radius
     */
    private float borderRadius;

    /**
     * Initialized
     */
    private boolean initialized;

    /**
     * Pending setup
     */
    private boolean pendingSetup;

    /**
     * Constructor
     *
     * @param context      The current {@link Context} of the application environment
     * @param attributeSet The {@link AttributeSet} list object
     * @param defStyle     The default style attribute
     */
    public CircleImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // The border attributes are read before init so that any setup it replays uses the
        // configured width and color.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ResourceIds.styleable.MXCircleImageView, defStyle, 0);
        mBorderWidth = typedArray.getDimensionPixelSize(ResourceIds.styleable.MXCircleImageView_border_width, DEFAULT_BORDER_WIDTH);
        mBorderColor = typedArray.getColor(ResourceIds.styleable.MXCircleImageView_border_color, DEFAULT_BORDER_COLOR);
        typedArray.recycle();
        init();
    }

    /**
     * Constructor
     *
     * @param context      The context of application
     * @param attributeSet The {@link AttributeSet} list object
     */
    public CircleImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Constructor
     *
     * @param context The context of application
     */
    public CircleImageView(Context context) {
        // No attributes are read here, so the border keeps its default width of 0 and is not
        // drawn.
        super(context);
        init();
    }

    /**
     * Initialization
     */
    private void init() {
        // Calls the superclass directly because this class's setScaleType only validates and never
        // applies the value.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        // The superclass constructor runs before this body and may already set an image; setup
        // then only records pendingSetup, and the deferred setup is run here.
        initialized = true;
        if (pendingSetup) {
            setup();
            pendingSetup = false;
        }
    }

    /**
     * Scale type
     *
     * @return Scale type
     */
    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    /**
     * Scale type
     *
     * @param scaleType Scale type
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // Anything but CENTER_CROP throws. CENTER_CROP is accepted but not passed on, since init
        // already applied it.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable nothing is painted, not even the border.
        if (getDrawable() == null) {
            return;
        }
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, imagePaint);
        // The stroke is centred on borderRadius, so half of its width lies inside that radius.
        if (mBorderWidth != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, mBorderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setup();
    }

    /**
     * @return The border color
     */
    public int getBorderColor() {
        return mBorderColor;
    }

    /**
     * @param borderColor Border color form with an integer value
     */
    public void setBorderColor(int borderColor) {
        // An unchanged color returns early; a new color only needs a repaint, not a new shader.
        if (borderColor == mBorderColor) {
            return;
        }
        mBorderColor = borderColor;
        mBorderPaint.setColor(mBorderColor);
        invalidate();
    }

    /**
     * @return The border width
     */
    public int getBorderWidth() {
        return mBorderWidth;
    }

    /**
     * Border width setter
     *
     * @param borderWidth Border width
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == mBorderWidth) {
            return;
        }
        // A width change alters both radii and the shader offset, so everything is recomputed.
        mBorderWidth = borderWidth;
        setup();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mBitmap = bm;
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mBitmap = drawableToBitmap(drawable);
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        mBitmap = drawableToBitmap(getDrawable());
        setup();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        mBitmap = drawableToBitmap(getDrawable());
        setup();
    }

    /**
     * Drawable conversion bitmap
     *
     * @param drawable Drawable information form object
     * @return Bitmap form information object
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        // A BitmapDrawable gives its own bitmap back directly. A ColorDrawable becomes a 1x1
        // bitmap that the shader stretches over the circle, and other drawables are rendered at
        // their intrinsic size.
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(COLOR_DRAWABLE_SIZE, COLOR_DRAWABLE_SIZE, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError | IllegalArgumentException e) {
            // On OutOfMemoryError, or a drawable without an intrinsic size, the bitmap is null, so setup builds no shader.
            return null;
        }
    }

    /**
     * Circle rectangle setup
     */
    private void setup() {
        // Before init has run, setup is only flagged and later replayed by init.
        if (!initialized) {
            pendingSetup = true;
            return;
        }
        // Don't draw anything without an image.
        if (mBitmap == null) {
            return;
        }
        // Initialize bitmap shader
        mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Initialize image paint
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(mBitmapShader);
        // Initialize border paint
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        // Get bitmap info
        mBitmapHeight = mBitmap.getHeight();
        mBitmapWidth = mBitmap.getWidth();
        viewRect.set(0F, 0F, getWidth(), getHeight());
        // Set border radius
        borderRadius = Math.min((viewRect.height() - mBorderWidth) / 2, (viewRect.width() - mBorderWidth) / 2);
        // Set rectangle info
        innerRect.set(mBorderWidth, mBorderWidth, viewRect.width() - mBorderWidth, viewRect.height() - mBorderWidth);
        circleRadius = Math.min(innerRect.height() / 2, innerRect.width() / 2);
        updateShaderMatrix();
        invalidate();
    }

    /**
     * Shader matrix update
     */
    private void updateShaderMatrix() {
        float scale;
        float dx = 0, dy = 0;
        // Reset so scale and translation from an earlier setup do not accumulate.
        mShaderMatrix.set(null);
        // Compares aspect ratios by cross-multiplying. A relatively wider bitmap is fitted to the
        // height and cropped at the sides: a 400x200 bitmap in a 92x92 rect gets scale 0.46 and
        // width 184, so dx = -46.
        if (mBitmapWidth * innerRect.height() > innerRect.width() * mBitmapHeight) {
            scale = innerRect.height() / (float) mBitmapHeight;
            dx = (innerRect.width() - mBitmapWidth * scale) * 0.5F;
        } else {
            scale = innerRect.width() / (float) mBitmapWidth;
            dy = (innerRect.height() - mBitmapHeight * scale) * 0.5F;
        }
        mShaderMatrix.setScale(scale, scale);
        // dx and dy are rounded to whole pixels and offset by the border width, because innerRect
        // starts at the border.
        mShaderMatrix.postTranslate((int) (dx + 0.5F) + mBorderWidth, (int) (dy + 0.5F) + mBorderWidth);
        mBitmapShader.setLocalMatrix(mShaderMatrix);
    }
}
