/*
 * Declares no fields or methods, so it holds only what CompatibleJsonEntity defines.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.network.entity.CompatibleJsonEntity;

public class CompatEmptyEntity extends CompatibleJsonEntity {
}
