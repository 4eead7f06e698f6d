package com.rallerel.imgo.net.entity;

/**
 * 没有任何response内容的请求
 * 
 */
public class EmptyEntity extends JsonEntity {

    /** A toast the server asks to show (e.g. after a follow). */
    public String toast;
}
