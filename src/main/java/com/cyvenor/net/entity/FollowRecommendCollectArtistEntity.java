/*
 * Response entity whose data field holds a list of FollowRecommendEntity items, on top of
 * JsonEntity's fields.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.network.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public final class FollowRecommendCollectArtistEntity extends JsonEntity implements JsonInterface {

  public List<FollowRecommendEntity> data;

}
