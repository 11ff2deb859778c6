// Stand-in for the Pangle SDK's list helper com.bytedance.sdk.openadsdk.utils.ListUtils.
package com.bytedance.sdk.openadsdk.utils;

import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }
}
