package com.teltenix.ads.api;

import java.util.List;

/**
 * The ads that a request's answer holds (its config), as an http-style listener receives them.
 */
public interface IAdSet {

    List<AdInfo> getAdList();
}
