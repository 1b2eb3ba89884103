package a.a.a.b;

import java.util.Collection;

public class a_2 {
    /**
     * True when the collection is non-null and holds at least one element.
     */
    public static boolean a(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
