/*
 * Response model that pairs storage bucket details with temporary credentials: data holds a
 * BucketInfo (bucket, endpoint, region and a list of keys) and a StsToken (access key id and
 * secret, security token and expiration). The nested classes only declare fields, and they add
 * Serializable beside JsonInterface.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class PictureStsTokenEntity extends JsonEntity {

    private static final long serialVersionUID = 1477836384096624105L;

    public Data data;

    public static class Data implements JsonInterface {

        private static final long serialVersionUID = 3390462098050354220L;

        public BucketInfo bucketInfo;
        public StsToken stsToken;

        public static class BucketInfo implements JsonInterface, Serializable {

            private static final long serialVersionUID = 5356856935720541854L;

            public String bucket;
            public String endpoint;
            public String region;
            public List<String> keys;

        }

        public static class StsToken implements JsonInterface, Serializable {

            private static final long serialVersionUID = 5236847160871403777L;

            public String accessKeyId;
            public String accessKeySecret;
            public String securityToken;
            /**
             * Expiration is held as raw text; nothing in this class parses it or checks whether
             * the token has run out.
             */
            public String expiration;

        }
    }

}
