package com.cyvenor.dynamicview.model;

/**
 * One module of a dynamic (DSL) page as its reports name it; the feedback report carries it.
 */
public class DynamicViewEntity {
}
