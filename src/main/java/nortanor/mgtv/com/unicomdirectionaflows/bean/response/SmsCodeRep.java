package nortanor.mgtv.com.unicomdirectionaflows.bean.response;

/** 短信验证码下发结果 */
public class SmsCodeRep {
    private String resultcode = "";
    private String errorinfo = "";

    public String getResultcode() {
        return resultcode;
    }

    public String getErrorinfo() {
        return errorinfo;
    }
}
