/*
 * Response entity whose data is a list of strings; it is also Serializable and JsonInterface.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.network.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class IsFansEntity extends JsonEntity implements  Serializable,JsonInterface {
    public List<String> data;
}
