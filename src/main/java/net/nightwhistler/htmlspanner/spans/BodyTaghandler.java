/*
 * Turns the attribute values of a body tag into background settings for the reader. handleTagNode
 * runs only when styling is allowed. It treats every attribute value as an inline style, splits it
 * into property:value declarations and fills one BodyStyle, which is handed to ReaderManager after
 * each non-empty value. Colors are stored either as a platform color constant for a few names or
 * as the raw string for values starting with '#'. A PNG path under /Images in background or
 * background-image is loaded through ReaderManager, and the decoded bitmap is stored on the same
 * BodyStyle object when the loader's callback runs.
 */
package net.nightwhistler.htmlspanner.spans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import org.htmlcleaner.TagNode;

import com.peltario.epubreader.resource.ResourceLoader;
import com.peltario.epubreader.view.ReaderManager;

import java.io.InputStream;
import java.util.Map;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.TagNodeHandler;

public class BodyTaghandler extends TagNodeHandler {

    private static final String TAG = "OOOOO";
    private Context mContext;

    public BodyTaghandler(Context ctx) {
        mContext = ctx;
    }

    /**
     * Collected background properties; bgStyleType tells which property last set the background,
     * and colorType whether the color sits in backgroundInt or in background.
     */
    public class BodyStyle {
        public String background;
        public String backgroundColor;
        /**
         * Each pair holds the first and second part of the CSS value, e.g. ("left", "top") for a
         * position or ("100%", "100%") for a size.
         */
        public Pair<String, String> backgroundRepeat;
        public Pair<String, String> backgroundPos;
        public Pair<String, String> backgroundSize;
        public Bitmap backgroundImage;

        /**
         * Color constant for a recognized color name; stays 0 on a fresh style when the name is
         * not in the list.
         */
        public int backgroundInt;

        public int bgStyleType;
        public int colorType;


        public void setBgType(int type) {
            this.bgStyleType = type;
        }

        public int getBgType() {
            return bgStyleType;
        }

        public void setColorType(int colortype) {
            this.colorType = colortype;
        }

        public int getColorType() {
            return colorType;
        }
    }

    /**
     * Values for bgStyleType; the last declaration processed that sets one wins.
     */
    public static int BACKGROUND = 1;
    public static int BACKGROUND_COLOR = 2;
    public static int BACKGROUND_IMAGE = 3;

    /**
     * Values for colorType: COLOR_DIDITAL means the text is kept in background, COLOR_ENGLISH
     * means backgroundInt holds a named color.
     */
    public static int COLOR_DIDITAL = 1;
    public static int COLOR_ENGLISH = 2;

    /**
     * Values starting with '#' are kept as text, e.g. "#FFCC00" gives background = "#FFCC00".
     * Anything else is matched case-insensitively against seven names, so "White" gives
     * Color.WHITE. An unlisted name such as "green" still sets COLOR_ENGLISH but leaves
     * backgroundInt unchanged.
     */
    private void parseBackground(String colorName, BodyStyle style) {

        if (!colorName.startsWith("#")) {

            if (colorName.equalsIgnoreCase("red")) {
                style.backgroundInt = Color.RED;
            } else if (colorName.equalsIgnoreCase("black")) {
                style.backgroundInt = Color.BLACK;
            } else if (colorName.equalsIgnoreCase("blue")) {
                style.backgroundInt = Color.BLUE;
            } else if (colorName.equalsIgnoreCase("gray")) {
                style.backgroundInt = Color.GRAY;
            } else if (colorName.equalsIgnoreCase("white")) {
                style.backgroundInt = Color.WHITE;
            } else if (colorName.equalsIgnoreCase("yellow")) {
                style.backgroundInt = Color.YELLOW;
            } else if (colorName.equalsIgnoreCase("transparent")) {
                style.backgroundInt = Color.TRANSPARENT;
            }


            style.setColorType(COLOR_ENGLISH);
        } else {
            style.background = colorName;
            style.setColorType(COLOR_DIDITAL);
        }

    }

    /**
     * Null or empty values are skipped without calling ReaderManager. Otherwise each ';'-separated
     * piece updates the shared style, e.g. "background-color:#fff;background-repeat:no-repeat"
     * gives two setStyle calls, and a trailing ';' adds no empty piece because split drops
     * trailing empty strings.
     */
    private void parseStyle(String inlineStyle, SpannableStringBuilder builder, int start, int end, BodyStyle style) {
        if (inlineStyle != null && inlineStyle.length() > 0) {
            if (inlineStyle.contains(";")) {
                String[] vs = inlineStyle.split(";");
                for (String v : vs) {
                    setStyle(style, v, builder, start, end);
                }
            } else {
                setStyle(style, inlineStyle, builder, start, end);
            }
            ReaderManager.getInstance().setBodyStyle(style);
        }
    }

    /**
     * Parses one declaration into bodyStyle; a piece without ':' or with nothing before it is
     * ignored.
     */
    private void setStyle(BodyStyle bodyStyle,String v, SpannableStringBuilder builder, int start, int end) {
        //做判断：分为几种情况：background /background-color/ background-position/background-repeat/background-size/background-image/
        int inlineStyle = -1;
        String itemName = null;
        String itemValue = null;
        // Splits at the first colon so values that contain colons keep them, e.g. "
        // background-color : #FFF " gives name "background-color" and value "#FFF".
        int endPos = v.indexOf(':');
        if (endPos > 0) {
            itemName = v.substring(0, endPos).trim();
            itemValue = v.substring(endPos + 1, v.length()).trim();

            Log.d(TAG, "Key:" + itemName + ", Value:" + itemValue);
        }

        // 我们试着解析一下，都可以继续解析哪些支持的属性
        if (itemName != null && itemValue != null) {
            // Names are compared in lower case, so BACKGROUND-COLOR matches as well; an unknown
            // name keeps -1 and no case below runs.
            switch (itemName.toLowerCase()) {
                case "background":
                    inlineStyle = 5;//5
                    break;
                case "background-color":
                    inlineStyle = 4;//4
                    break;
                case "background-image":
                    inlineStyle = 0;//0
                    break;
                case "background-repeat":
                    inlineStyle = 3;//3;
                    break;
                case "background-position":
                    inlineStyle = 1;//1
                    break;
                case "background-size":
                    inlineStyle = 2;//2;
                    break;
                default:
                    break;

            }


            switch (inlineStyle) {
                case 0://"background-image":
                    if (!TextUtils.isEmpty(itemValue)) {
                        // Only values naming a .png under /Images are loaded, cut from the first
                        // "/Images" to the end of the last ".png", so url(../Images/bg.png)
                        // becomes /Images/bg.png; other values leave bodyStyle unchanged.
                        if(itemValue.contains("/Images") && itemValue.contains(".png")) {
                            bodyStyle.setBgType(BACKGROUND_IMAGE);
                            itemValue = itemValue.substring(itemValue.indexOf("/Images"),itemValue.lastIndexOf(".png")+".png".length());
                            // The bitmap is assigned only when this callback runs; since bodyStyle
                            // is the object handed to ReaderManager, the image appears there
                            // whenever that happens.
                            ReaderManager.getInstance().loadResource(itemValue, new ResourceLoader(itemValue) {
                                        @Override
                                        public void onLoadResource(String href, InputStream image) {
                                            // BitmapFactory.decodeStream returns null for data it
                                            // cannot decode, and that null is stored as is.
                                            Bitmap bp = BitmapFactory.decodeStream(image);
                                            bodyStyle.backgroundImage = bp;
                                            Log.d(TAG,"---loadReasouce-------");
                                        }
                                    }
                            );
                        }

                    }
                    break;
                case 1://"background-position":
                    try {
                        //left/right/top/center图片定位的起始点 x y
                        if(!TextUtils.isEmpty(itemValue)) {
                            // Splits on any run of whitespace, so "left   top" still gives (left,
                            // top), while "bottom" alone gives (center, bottom).
                            String[] tmpArr = itemValue.split("\\s+");

                            // Two parts give x and y; a single value sets one axis and centers
                            // the other.
                            if (tmpArr.length > 1) {
                                bodyStyle.backgroundPos = new Pair<>(tmpArr[0], tmpArr[1]);
                            } else if (tmpArr[0].equalsIgnoreCase("top") || tmpArr[0].equalsIgnoreCase("bottom")) {
                                bodyStyle.backgroundPos = new Pair<>("center", tmpArr[0]);
                            } else {
                                bodyStyle.backgroundPos = new Pair<>(tmpArr[0], "center");
                            }

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 2://"background-size":
                    try{
                        if(!TextUtils.isEmpty(itemValue)){
                            //TODO:存在一种格式：长度——相对宽度/高度
                            //elem{background-size: 100% 100%;}
                            //elem{background-size: cover;}
                            String [] tmpArr = itemValue.split(" ");
                            // Keeps the first two space-separated parts, e.g. "100% 100%" gives
                            // (100%, 100%); the catch below keeps an exception from a malformed
                            // value inside this case.
                            bodyStyle.backgroundSize = new Pair<>(tmpArr[0],tmpArr[1]);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 3://"background-repeat":
                    try{
                        if(!TextUtils.isEmpty(itemValue)){
                            // Splits on single spaces, unlike background-position; e.g. "repeat-x"
                            // gives (repeat, no-repeat) and "no-repeat no-repeat" gives both parts
                            // directly.
                            String [] temArr = itemValue.split(" ");
                            // A one-word value such as "no-repeat" applies to both axes, except
                            // repeat-x and repeat-y.
                            if (temArr.length > 1) {
                                bodyStyle.backgroundRepeat = new Pair<>(temArr[0], temArr[1]);
                            } else if (temArr[0].equalsIgnoreCase("repeat-x")) {
                                bodyStyle.backgroundRepeat = new Pair<>("repeat", "no-repeat");
                            } else if (temArr[0].equalsIgnoreCase("repeat-y")) {
                                bodyStyle.backgroundRepeat = new Pair<>("no-repeat", "repeat");
                            } else {
                                bodyStyle.backgroundRepeat = new Pair<>(temArr[0], temArr[0]);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 4://"background-color":
                    //设置背景色
                    try{
                        if(!TextUtils.isEmpty(itemValue)){
                            // The type is set before parsing, so a declaration marks
                            // BACKGROUND_COLOR even when its color name is not recognized.
                            bodyStyle.setBgType(BACKGROUND_COLOR);
                            itemValue = itemValue.trim();
                            parseBackground(itemValue, bodyStyle);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 5://"background":
                    try{
                        if(!TextUtils.isEmpty(itemValue)){
                            //在背景属性这里会存在图片的情况
                            //TODO:这里分情况可能为
                            //图片
                            //背景色
                            //TODO:格式order;real/fake;path 目前的方式是采用path的全匹配
                            //TODO:参考css样式的文档，格式为XXX url(xxxxx) + bcolor
                            // + position + size + repeat,其中可没有全部没有 除了url,其它是可有可无
                            bodyStyle.setBgType(BACKGROUND);
                            // The shorthand is read either as an image or as a color: a value
                            // starting with "url" is only checked for a /Images PNG path, and any
                            // other value is parsed whole as a color, e.g. "#ccc" or "black".
                            itemValue = itemValue.trim().toString();
                            if (itemValue.startsWith("url")) {
                                // A url that does not name a PNG under /Images changes only
                                // bgStyleType.
                                if(itemValue.contains("/Images") && itemValue.contains(".png")) {
                                    itemValue = itemValue.substring(itemValue.indexOf("/Images"),itemValue.lastIndexOf(".png")+".png".length());
                                    ReaderManager.getInstance().loadResource(itemValue,
                                            new ResourceLoader(itemValue) {
                                                @Override
                                                public void onLoadResource(String href, InputStream image) {
                                                    Bitmap bp = BitmapFactory.decodeStream(image);
                                                    bodyStyle.backgroundImage = bp;
                                                    Log.d(TAG,"---loadReasouce-------");
                                                }
                                            }
                                    );
                                }

                            } else {
                                Log.d(TAG, "---loadReasouce-------" + itemValue);
                                //暂时没有再做预处理，不过需要考虑的因素有格式问题
                                parseBackground(itemValue, bodyStyle);
                            }

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }

    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder,
                              int start, int end, SpanStack stack) {
        //只需要处理css里面的属性样式列表值
        if (!getSpanner().isAllowStyling()) return;
        // One BodyStyle gathers all attributes, so a later attribute overrides an earlier one for
        // the same property.
        BodyStyle bodyStyle = new BodyStyle();
        Map<String, String> map = node.getAttributes();

        // Every attribute value is parsed, not only style; a value without a colon, e.g.
        // class="chapter", sets no field, though the style is still handed to ReaderManager.
        for (String ke : map.keySet()) {
            String inlineStyle = map.get(ke);
            parseStyle(inlineStyle, builder, start, end, bodyStyle);
        }

    }
}
