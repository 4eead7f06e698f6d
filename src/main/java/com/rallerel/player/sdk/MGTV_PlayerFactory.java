package com.rallerel.player.sdk;

/**
 * What MGTV_PlayerManager.createFactory hands the host app; nothing in the project calls a member of it.
 */
public class MGTV_PlayerFactory {
}
