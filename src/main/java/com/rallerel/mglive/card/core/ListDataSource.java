/*
 * Holds card models in an ArrayList and exposes them through CardDataSource, converting each
 * business object with the mapper from a CardMapperProvider. A null provider, or one that yields
 * no mapper, makes each take method return silently, and takeEachObject also ignores a null list.
 * Mapper output is stored without a null check.
 */
package com.rallerel.mglive.card.core;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于ArrayList存储的数据源类
 */
@SuppressWarnings("rawtypes")
public class ListDataSource extends ArrayList<CardModel> implements CardDataSource {
    /**
     * 根据ViewModel对象列表，将其转化成对应的CardModel对象后
     * 存储到内部数据源中。
     *
     * @param dataObjects      业务层中指定类型的ViewModel对象列表
     * @param cardMapperProvider 用于转换数据用到的CardMapper对象提供接口
     */
    public void takeEachObject(List dataObjects, CardMapperProvider cardMapperProvider) {
        if (null == cardMapperProvider || null == dataObjects) {
            return;
        }
        // Each item goes through takeObject, which repeats the provider and mapper lookup, so the
        // mapper is fetched once per item.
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
    public void takeObject(Object dataObject, CardMapperProvider cardMapperProvider) {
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
     * 根据指定的索引值，以及ViewModel对象，将其转化成对应的CardModel对象后
     * 存储到内部数据源中。
     *
     * @param dataObject         业务层中指定类型的ViewModel对象
     * @param index              在数据源中指定的索引值
     * @param cardMapperProvider 用于转换数据用到的CardMapper对象提供接口
     */
    public void takeObject(int index, Object dataObject,
                           CardMapperProvider cardMapperProvider) {
        if (null == cardMapperProvider) {
            return;
        }
        // The indexed variant replaces the card already at index with set rather than inserting.
        // The size therefore never changes, and index must be below the current size or ArrayList
        // throws IndexOutOfBoundsException.
        CardMapper cardMapper = cardMapperProvider.getMapper();
        if (null == cardMapper) {
            return;
        }
        set(index, cardMapper.toCardModel(dataObject));
    }

    /**
     * 根据指定的索引值获取在内部数据源中的卡片数据模型
     *
     * @param index 指定索引值
     * @return 卡片数据模型
     */
    @Override
    public CardModel getCardModel(int index) {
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
