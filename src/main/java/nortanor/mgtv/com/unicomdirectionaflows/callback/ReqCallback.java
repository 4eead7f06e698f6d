package nortanor.mgtv.com.unicomdirectionaflows.callback;

/** 请求结果回调（直播免流接口 IFreeOp 所用） */
public interface ReqCallback<T> {
    void onReqSuccess(T result);

    void onReqFailed(String errorMsg);
}
