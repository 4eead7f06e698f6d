/*
 * Integer codes 0 to 3 for dynamic post kinds, which UpgcDynamicAdapter uses as view types.
 */
package com.cyvenor.ui.follow;

public class UpgcType
{
    /**
     * 秀动态类型
     */
    public static final class DynamicType
    {
        public static final int TEXT = 0;//文本
        public static final int PICTURE = 1;//图片
        public static final int VIDEO = 2;//视频
        public static final int MAIN = 3;//物料
    }

}
