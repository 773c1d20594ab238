/*
 * Maps a value of type T to R one at a time. The list helpers apply that mapping element by
 * element and keep the input order.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.bean.convert;

import java.util.ArrayList;
import java.util.List;

/**
 * 对象转化器
 *
 */

public interface Converter<T, R> {
    R convert(T t);

    /**
     * Returns null unless overridden, in which case convertListReverse yields a list of nulls as
     * long as its input.
     */
    default T reverseConvert(R r) {
        return null;
    }

    /**
     * A null list throws NullPointerException from the loop, and an empty list gives an empty
     * ArrayList.
     */
    default ArrayList<R> convertList(List<T> list) {
        ArrayList<R> rList = new ArrayList<>();
        for (T t : list) {
            rList.add(convert(t));
        }
        return rList;
    }

    default ArrayList<T> convertListReverse(List<R> list) {
        ArrayList<T> tList = new ArrayList<>();
        for (R r : list) {
            tList.add(reverseConvert(r));
        }
        return tList;
    }
}
