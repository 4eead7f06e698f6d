package com.ixvonor.gamecenter.global.entity;

/**
 * A tab that SmoothTabView shows: its title.
 */
public interface ITabEntity {

    String getTabName();
}
