/*
 * Server reply carrying temporary upload credentials and the place uploaded images go. Bucket,
 * endpoint, region and one key per image appear both at the top level and inside the optional
 * bucketInfo. UploadExpressionTask.uploadPic uses the bucketInfo values when bucketInfo is present
 * and builds its OSS client from stsToken.
 */
package com.cyvenor.sreditor.comment;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * 获取上传表情的STS Token
 * 其中
 *      bucket 容器名称
 *      keys   表情地址
 *      endpoint 地址
 *
 */
class StsTokenEntity extends JsonEntity {

    private static final long serialVersionUID = 7634019320554845074L;
    public String bucket;
    /**
     * One entry per requested image. uploadPic pairs these keys with the local files by index and
     * appends each file's extension.
     */
    public List<String> keys;
    public String endpoint;
    public String region;
    public StsToken stsToken;

    public BucketInfo bucketInfo;

    @Override
    public String toString() {
        return "StsTokenEntity{" +
                "stsToken=" + stsToken +
                ", bucketInfo=" + bucketInfo +
                "', code=" + code +
                "', msg=" + msg +
                '}';
    }

    /**
     * ali oss 的容器信息
     */
    public static class BucketInfo implements JsonInterface, Serializable {

        private static final long serialVersionUID = 4928664531137546074L;

        public String bucket;
        public List<String> keys;
        public String endpoint;
        public String region;

        @Override
        public String toString() {
            return "BucketInfo{" +
                    "endpoint='" + endpoint + '\'' +
                    ", region='" + region + '\'' +
                    ", bucket='" + bucket + '\'' +
                    ", keys=" + keys +
                    '}';
        }
    }

    /**
     * Temporary credentials passed as id, secret and token to the OSS credential provider;
     * expiration is kept as text.
     */
    public static class StsToken implements JsonInterface, Serializable {
        private static final long serialVersionUID = 295906107368540975L;
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
        public String expiration;

        // 密钥和令牌不输出到日志
        @Override
        public String toString() {
            return "StsToken{" +
                    "accessKeyId='" + accessKeyId + '\'' +
                    ", accessKeySecret='***'" +
                    ", securityToken='***'" +
                    ", expiration='" + expiration + '\'' +
                    '}';
        }
    }
}
