package com.garsadex.atrust.common.util;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

    /**
     * Closes without throwing; a null closeable is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // ignore
        }
    }
}
