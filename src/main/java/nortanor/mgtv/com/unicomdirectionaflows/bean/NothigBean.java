/*
 * Empty class with no fields or methods.
 */
package nortanor.mgtv.com.unicomdirectionaflows.bean;

public class NothigBean {
}
