package com.garsadex.idtrust_module.util;

import java.util.Collection;

public class CollectionUtils {
    /**
     * True when the collection is non-null and holds at least one element.
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
