package com.rallerel.imgo;

/**
 * 数据类的类型(Bean/FastJson/FastGson)在混淆后Key还可以找到源值
 * 此类作为统一接口给予混淆配置项来处理何时不混淆
 * 面向以下字段的对象时可选择实现该接口:
 *  1. 单独的变量被混淆时其值需要与json Key值保持一致,
 *      单独作用于某个变量,则实现该变量即可
 *  2. 包含在响应数据Entity中的对象/List类型是Json对象,
 *      而内部数据与json数据id对应,则实现该DataBean即可<br>
 *      如:
 *      <pre class="prettyprint">
     列表中的数据对应json数组[XXXBean,XXXBean...]
           ArrayList<XXXBean> mList;
     单个json对象数据对应为XXXBean
           private XXXBean mBanBean;
 *      </pre>
 *
 *
 */
public interface NoProguard {
}
