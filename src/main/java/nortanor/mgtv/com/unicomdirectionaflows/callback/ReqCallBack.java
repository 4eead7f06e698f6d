package nortanor.mgtv.com.unicomdirectionaflows.callback;

/** 请求结果回调（SDK 网络层 MainAPI 所用） */
public interface ReqCallBack<T> {
    void onReqSuccess(T result);

    void onReqFailed(String errorMsg);
}
