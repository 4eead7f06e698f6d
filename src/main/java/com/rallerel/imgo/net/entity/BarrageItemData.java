package com.rallerel.imgo.net.entity;

import com.cyvenor.json.JsonInterface;

/**
 * One bullet comment of the old barrage view (its list of them is kept but not read yet).
 */
public class BarrageItemData implements JsonInterface {
}
