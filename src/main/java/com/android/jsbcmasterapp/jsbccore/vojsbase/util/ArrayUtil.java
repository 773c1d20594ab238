/*
 * Null-safe list helpers: the emptiness checks treat null as empty, and isListEqual compares two
 * lists' contents regardless of order, so null and an empty list count as equal.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.util;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtil {
    public static boolean isEmpty(List list) {
        return null == list || list.size() == 0;
    }

    public static boolean isNotEmpty(List list) {
        return null != list && list.size() > 0;
    }

    /**
     * 判断数组/集合 内的值是否都相等
     * 1.list=null  ;arr2=null                       true
     * 2.list=null  ;arr2.length=0                   true
     * 3.element数量相等且值都相等 true / element数量不相等或值有不相等 false
     */
    public static <E> boolean isListEqual(List<E> list, List<E> arr2) {
        // 同一引用，则相等
        if (list == arr2) {
            return true;
        }

        if (list == null && arr2 == null) {
            return true;
        }

        if (list == null && arr2 != null && arr2.size() == 0) {
            return true;
        }

        if (arr2 == null && list != null && list.size() == 0) {
            return true;
        }

        // 仅一方为null且另一方非空
        if (list == null || arr2 == null) {
            return false;
        }

        if(list.size() != arr2.size()){
            return false;
        }
        /***********item equalance*******************/
        List<E> rest = new ArrayList<E>(arr2);
        // Each element of list removes one equal element from a copy of arr2. Duplicates must
        // therefore match in count: [a,a,b] against [a,b,b] fails at the second a, while [a,b]
        // against [b,a] passes. Because the sizes are equal, finishing the loop means the copy is
        // used up.
        for (E e : list) {
            if (!rest.remove(e)) {
                return false;
            }
        }
        return true;
    }

}
