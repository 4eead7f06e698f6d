/*
 * Wraps one module of the search response, whose data part is a Gson tree, with custom Java
 * serialization: the four plain fields go through the default pass and the tree travels as its
 * JSON text.
 */
package com.cyvenor.ui.search.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cyvenor.json.JsonInterface;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;

/**
 * 搜索结果模块JSON数据包装类, 对应JSON中data的键值
 */
public class SearchResultModuleBean implements JsonInterface, Serializable {

    private static final long serialVersionUID = -8903020585772594028L;

    public String type;				// 数据类型
    public String name;				// 数据名称
    public int idx;					// 数据数量
    public String title;			// 数据标题
    public JsonElement data;		// 数据值(不同的类型数据数据形式不同)

    /**
     * Java serialization writes only the fields named here, which keeps data out of the default
     * pass; the array must stay private static final under this exact name.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("type", String.class),
            new ObjectStreamField("name", String.class),
            new ObjectStreamField("idx", int.class),
            new ObjectStreamField("title", String.class)
    };

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Written after the default fields; a null data is written as null.
        out.writeObject(data == null ? null : data.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json = (String) in.readObject();
        // Reads in the same order writeObject wrote, reparsing the text into a tree; a null string
        // restores a null data.
        data = json == null ? null : new JsonParser().parse(json);
    }
}
