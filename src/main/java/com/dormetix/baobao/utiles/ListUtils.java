/*
 * Null-safe emptiness checks for raw lists: a null list counts as empty, and isNotEmpty always
 * returns the opposite of isEmpty.
 */
package com.dormetix.baobao.utiles;

import java.util.List;

@SuppressWarnings("ALL")
public class ListUtils {
    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static boolean isNotEmpty(List list) {
        return list != null && list.size() > 0;
    }
}
