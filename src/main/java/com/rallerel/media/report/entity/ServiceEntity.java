package com.rallerel.media.report.entity;

import java.util.Map;

/** The play's business fields of a player report (what is played, from which page). */
public class ServiceEntity {
    public String acp, ap, bdid, bsid, cdnip, cf, cid, cpn, ct, datano, def, et, fpa, fpid, fpn, idx, isad, istry, pay, plid, pt, refmdid, submit, switcher, td, url, vid, vts;
    public Map<String, String> exServiceFields;
}
