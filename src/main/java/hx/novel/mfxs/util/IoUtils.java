package hx.novel.mfxs.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /** Closes the stream; a failure to close is only logged. */
    public static void close(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
