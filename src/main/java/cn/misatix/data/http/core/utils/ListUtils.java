/*
 * Null-safe emptiness check: a null list and an empty list both give true.
 */
package cn.misatix.data.http.core.utils;

import java.util.List;

public class ListUtils {

    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
