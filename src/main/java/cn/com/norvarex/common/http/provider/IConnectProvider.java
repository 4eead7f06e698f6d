/*
 * Gives connection providers a base in which every IRequestConnect method except connect has a
 * do-nothing default: syncConnect and getConnectStatus return null, the plugin setter ignores its
 * argument, and each abort method reports false.
 */
package cn.com.norvarex.common.http.provider;

import cn.com.norvarex.common.http.base.HttpExtraPlugin;
import cn.com.norvarex.common.http.base.IRequestConnect;
import cn.com.norvarex.common.http.base.IRequestHandler;
import cn.com.norvarex.common.http.base.IResponse;
import cn.com.norvarex.common.http.base.Request;
import cn.com.norvarex.common.http.base.RequestConnectStatus;
import cn.com.norvarex.common.interf.Method;

import java.io.IOException;

/**
 * 网络代理基类,子类只需实现 {@link #connect(Request, IRequestHandler)}
 */
public abstract class IConnectProvider implements IRequestConnect {


    @Override
    public IResponse syncConnect(Request request) throws IOException {
        // Callers get null here because no request is made, so they must null-check the response.
        return null;
    }

    @Override
    public RequestConnectStatus getConnectStatus() {
        return null;
    }

    @Override
    public void setExtraResponsePlugin(Method<HttpExtraPlugin> extraResponsePlugin) {

    }

    @Override
    public boolean abort(int requestCode) {
        return false;
    }

    @Override
    public boolean abort(Request request) {
        return false;
    }

    @Override
    public boolean abortAll() {
        return false;
    }

    @Override
    public abstract void connect(Request request, IRequestHandler requestHandler);
}
