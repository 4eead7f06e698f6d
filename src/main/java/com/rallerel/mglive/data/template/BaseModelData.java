/*
 * An empty Serializable base type, so subclasses such as ThirdLiveModelData are serializable.
 */
package com.rallerel.mglive.data.template;

import java.io.Serializable;

public class BaseModelData implements Serializable {

}
