/*
 * Holds card models in a LinkedList and exposes them through CardDataSource, converting each
 * business object with the mapper returned by a CardMapperProvider. A missing provider, or a
 * provider that returns no mapper, makes each take method return without adding anything. Whatever
 * the mapper returns, null included, is added unchecked.
 */
package com.rallerel.mglive.card.core;

import java.util.LinkedList;
import java.util.List;

/**
 * 基于LinkedList存储的数据源类
 */
@SuppressWarnings("rawtypes")
public class LinkedDataSource extends LinkedList<CardModel> implements
        CardDataSource {

    /**
     * 根据ViewModel对象列表，将其转化成对应的CardModel对象后
     * 存储到内部数据源中。
     *
     * @param dataObjects      业务层中指定类型的ViewModel对象列表
     * @param cardMapperProvider 用于转换数据用到的CardMapper对象提供接口
     */
    public void takeEachObject(List dataObjects,
                               CardMapperProvider cardMapperProvider) {
        // Only the provider is checked here, so a null dataObjects list throws
        // NullPointerException when the loop starts.
        if (null == cardMapperProvider) {
            return;
        }
        for (Object item : dataObjects) {
            takeObject(item, cardMapperProvider);
        }
    }

    /**
     * 根据ViewModel对象，将其转化成对应的CardModel对象后
     * 存储到内部数据源中。
     *
     * @param dataObject       业务层中指定类型的ViewModel对象
     * @param cardMapperProvider 用于转换数据用到的CardMapper对象提供接口
     */
    public void takeObject(Object dataObject,
                           CardMapperProvider cardMapperProvider) {
        if (null == cardMapperProvider) {
            return;
        }
        CardMapper cardMapper = cardMapperProvider.getMapper();
        if (null == cardMapper) {
            return;
        }
        add(cardMapper.toCardModel(dataObject));
    }

    /**
     * 根据ViewModel对象，将其转化成对应的CardModel对象后
     * 存储到内部数据源中。
     *
     * @param dataObject       业务层中指定类型的ViewModel对象
     * @param cardMapperProvider 用于转换数据用到的CardMapper对象提供接口
     */
    public void takeObject(int index, Object dataObject,
                           CardMapperProvider cardMapperProvider) {
        if (null == cardMapperProvider) {
            return;
        }
        CardMapper cardMapper = cardMapperProvider.getMapper();
        if (null == cardMapper) {
            return;
        }
        // Inserts at index and shifts later cards right; index must be between 0 and size
        // inclusive or LinkedList throws IndexOutOfBoundsException.
        add(index, cardMapper.toCardModel(dataObject));
    }

    /**
     * 根据指定的索引值获取在内部数据源中的卡片数据模型
     *
     * @param index 指定索引值
     * @return 卡片数据模型
     */
    @Override
    public CardModel getCardModel(int index) {
        // Positional get walks the linked nodes, so each lookup costs time proportional to the
        // index's distance from the nearer end.
        return get(index);
    }

    /**
     * 获得内部数据源中卡片数据模型个数
     *
     * @return 数据模型个数
     */
    @Override
    public int dataSize() {
        return size();
    }
}
