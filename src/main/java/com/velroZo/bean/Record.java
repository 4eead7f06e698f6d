/*
 * A response envelope that carries a status code, a message and data holding a factor list and
 * player records.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class Record implements JsonInterface, Serializable {
    public int code;
    public String msg;
    public Data data;

    public static class Data implements JsonInterface, Serializable {
        public List<Factor> factors;
        public PlayerRecord records;
    }
}
