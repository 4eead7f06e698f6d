/*
 * Empty serializable base type that ThirdLiveModelData extends; it adds no fields or behaviour.
 */
package com.cyvenor.live.tools.data.template;

import java.io.Serializable;

/**
 * @Return 首页模板数据基类.
 */
public class BaseModelData implements Serializable {

    private static final long serialVersionUID = -5879029020223427546L;

}
