/*
 * Response whose data is a list of VodStarProgramDataBean, a bean taken from the detail UI
 * package.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.network.entity.JsonEntity;
import com.cyvenor.ui.play.vod.detail.bean.VodStarProgramDataBean;

import java.util.List;

public class VodStarProgramCategoryEntity  extends JsonEntity {

    public List<VodStarProgramDataBean> data;
}
