/*
 * Maps T to R, optionally back again, and maps whole lists element by element while keeping their
 * order.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <T> 来源类型
 * @param <R> 目标类型
 * 类型转换器,可双向转换(如有需要)
 */
public interface Converter<T, R> {
    R convert(T t);

    /**
     * Returns null unless an implementation overrides it.
     */
    default T reverseConvert(R r) {
        return null;
    }

    default ArrayList<R> convertList(List<T> list) {
        ArrayList<R> toList = new ArrayList<>();
        for (T t : list) {
            toList.add(convert(t));
        }
        return toList;
    }

    /**
     * Without an overridden reverseConvert, every element of the result is null.
     */
    default ArrayList<T> convertListReverse(List<R> list) {
        ArrayList<T> toList = new ArrayList<>();
        for (R r : list) {
            toList.add(reverseConvert(r));
        }
        return toList;
    }
}
