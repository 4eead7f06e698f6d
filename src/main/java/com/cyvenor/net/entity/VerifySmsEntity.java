package com.cyvenor.net.entity;

import com.rallerel.imgo.network.entity.CompatibleJsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * The answer to a login SMS code check: on success, data.content holds the token that the login
 * request sends next.
 */
public class VerifySmsEntity extends CompatibleJsonEntity {

    public DataBean data;

    public static class DataBean implements JsonInterface {
        public String content;
    }
}
