/*
 * Extends BootDataItem with a third-party SDK object of type T and the BootAdBean from the first
 * parse. The constructor stores only the bean, so nativeADDataRef stays null and secondParsed
 * stays false until their setters run.
 */
package com.teltenix.net.bean;

/**
 *
 * @param <T>，表示第三方sdk里的对象，比如广点通的NativeADDataRef
 */
public class PlusSdkBootDataItem<T> extends BootDataItem{
    //第三方sdk数据结构,此处采用泛型处理
    public T nativeADDataRef;
    //第一次解析出的javaBean对象
    public BootAdBean bootAdBean;
    //标识是否第二次解析
    private boolean secondParsed;

    public boolean isSecondParsed() {
        return secondParsed;
    }

    public void setSecondParsed(boolean secondParsed) {
        this.secondParsed = secondParsed;
    }

    public PlusSdkBootDataItem(BootAdBean bootAdBean){
        this.bootAdBean=bootAdBean;
    }

    public void setNativeADDataRef(T nativeADDataRef) {
        this.nativeADDataRef = nativeADDataRef;
    }
}
