/*
 * JSON entity whose payload is a list of Entity items, held in the public data field.
 */
package com.cyvenor.ui.base;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class ListWrapperJsonEntity<Entity> extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = -8759353010536244537L;
    
    public List<Entity> data;
}
