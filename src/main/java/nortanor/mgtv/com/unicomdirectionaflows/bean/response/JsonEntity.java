/*
 * Serializable reply shape holding a numeric code and a message.
 */
package nortanor.mgtv.com.unicomdirectionaflows.bean.response;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class JsonEntity implements JsonInterface,Serializable {
    public int code;
    public String msg;
}
