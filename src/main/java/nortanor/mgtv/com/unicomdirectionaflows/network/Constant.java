/*
 * Shared base constants; spid is a boxed Integer here, while BaseParams keeps it as a String.
 */
package nortanor.mgtv.com.unicomdirectionaflows.network;

public interface Constant {
    //基础参数
    public static final String cpid = "manggtv";
    public static final String password = "YOUR_PASSWORD";
    public static final Integer spid = 956;

}
