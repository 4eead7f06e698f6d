package com.cyvenor.noah.compile.reportlib.params;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Description: 可以通过实现这个接口自定义参数集合
 */

public interface IParams extends Serializable {
    /**
     * 生成参数集合
     */
    HashMap<String,Object> makeParams();


}
