/*
 * ARouter provider that returns a Class through getRealShare.
 */
package com.rallerel.mglive.share;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IShareSchema extends IProvider {

     Class getRealShare();
}
