/*
 * Server reply carrying a list of UserCollectItem entries in data, beside the inherited code and
 * msg.
 */
package com.rallerel.imgo.entity;

import java.util.List;

public class CollectListForUnLoggedEntity extends JsonEntity {

	private static final long serialVersionUID = -3222180992589534609L;

	public List<UserCollectItem> data;
}
