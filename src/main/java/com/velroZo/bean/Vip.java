package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * The VIP upsell of a branching video: the page that sells the membership.
 */
public class Vip implements JsonInterface, Serializable {
    public String payTarget;
}
