/*
 * JSON entity carrying two public string fields, toast and seqId.
 */
package com.cyvenor.ui.personalcenter.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class AddFollowBean extends JsonEntity implements JsonInterface {
    public String toast;
    public String seqId;
}
