/*
 * Declares no members of its own; all of its data and behaviour come from JsonEntity.
 */
package com.cyvenor.share.report;

import com.rallerel.imgo.entity.JsonEntity;

public class VideoReportEntity extends JsonEntity {
}
