/*
 * Carries a message as an id plus typed value slots. The constructor overload that matches the
 * payload fills the slots. Any field a constructor does not set keeps its Java default (false, 0,
 * 0f or null). Readers must therefore know from the id which slot holds data. All fields are
 * public and mutable.
 */
package com.rallerel.player.msg;

public class MsgEntity {
    public String id;   // 消息标识
    public boolean boolValue;
    public float fValue;
    public int intValue;
    public String str;
    public Object data; // 自定义数据
    public Object[] dataArr;
    /**
     * No constructor sets strArr, boolArr or intArr, so callers must assign them directly.
     */
    public String[] strArr;
    public boolean[] boolArr;
    public int[] intArr;
    public MsgEntity(String _id) {
        id = _id;
    }
    public MsgEntity(String _id, boolean b) {
        id = _id;
        boolValue = b;
    }
    /**
     * A bare int argument resolves to the int overload below. A float reaches this constructor
     * only with an f suffix or a float-typed value.
     */
    public MsgEntity(String _id, float b) {
        id = _id;
        fValue = b;
    }
    public MsgEntity(String _id, int i) {
        id = _id;
        intValue = i;
    }
    public MsgEntity(String _id, String _str) {
        id = _id;
        str = _str;
    }
    /**
     * A call such as (id, true, 5) resolves here rather than to the float overload, because int is
     * an exact match.
     */
    public MsgEntity(String _id, boolean b, int i) {
        id = _id;
        boolValue = b;
        intValue = i;
    }
    /**
     * Despite being named i, the second value is a float and is stored in fValue.
     */
    public MsgEntity(String _id, boolean b, float i) {
        id = _id;
        boolValue = b;
        fValue = i;
    }
    public MsgEntity(String _id, boolean b, String _str) {
        id = _id;
        boolValue = b;
        str = _str;
    }
    /**
     * Overload resolution matters here. A String argument selects the String constructor instead,
     * and an Object[] selects the array constructor and fills dataArr. Cast an array to Object to
     * put it in data.
     */
    public MsgEntity(String _id, Object obj) {
        id = _id;
        data = obj;
    }
    public MsgEntity(String _id, Object[] objects) {
        id = _id;
        dataArr = objects;
    }
    public MsgEntity(String _id, String _str, int i) {
        id = _id;
        str = _str;
        intValue = i;
    }
    public MsgEntity(String _id, Object obj, int i) {
        id = _id;
        data = obj;
        intValue = i;
    }
    public MsgEntity(String _id, Object obj, boolean b) {
        id = _id;
        data = obj;
        boolValue = b;
    }
    public MsgEntity(String _id, Object obj, int i, boolean b) {
        id = _id;
        data = obj;
        intValue = i;
        boolValue = b;
    }
}
