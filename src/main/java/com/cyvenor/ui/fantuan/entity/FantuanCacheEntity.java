package com.cyvenor.ui.fantuan.entity;

/**
 * An entry of FantuanDetailPresenter's per-feed cache map.
 */
public class FantuanCacheEntity {
}
