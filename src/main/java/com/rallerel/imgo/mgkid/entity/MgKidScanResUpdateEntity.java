/*
 * Response model whose data holds one resource record under the pet field, giving its id, address
 * and MD5. Each nested level is also Serializable, so the whole response can go through Java
 * serialization.
 */
package com.rallerel.imgo.mgkid.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class MgKidScanResUpdateEntity extends JsonEntity implements JsonInterface, Serializable {

    private static final long serialVersionUID = 5667700120119896397L;

    public Data data;

    public static class Data implements JsonInterface, Serializable {

        private static final long serialVersionUID = -242608864814321343L;

        public MgKidScanRes pet;
    }

    public static class MgKidScanRes implements JsonInterface, Serializable {

        private static final long serialVersionUID = -3656598880360230436L;

        public String id;   //资源id

        public String pet_url;      //资源地址

        public String pet_md5;      //资源MD5
    }

}
