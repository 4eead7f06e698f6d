/*
 * data pairs bucketInfo (bucket, region, endpoint and a keys list) with stsToken, which holds an
 * access key id, a secret, a security token and an expiration kept as a String.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class PictureStsTokenEntity extends JsonEntity {

    public Data data;

    public static class Data implements JsonInterface {
        public BucketInfo bucketInfo;

        /**
         * Only the two inner classes declare Serializable; Data itself does not.
         */
        public static class BucketInfo implements JsonInterface, Serializable {
            public String bucket;
            public String region;
            public String endpoint;
            public List<String> keys;
        }

        public StsToken stsToken;

        public static class StsToken implements JsonInterface, Serializable {
            public String accessKeyId;
            public String accessKeySecret;
            public String securityToken;
            public String expiration;
        }
    }

}
