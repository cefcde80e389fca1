package hx.novel.mfxs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A screen for a presenter: implements its contract's view and records each call with its
 * arguments.
 */
public final class Recorder {
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final List<Object[]> args = Collections.synchronizedList(new ArrayList<Object[]>());

    @SuppressWarnings("unchecked")
    public <T> T view(Class<T> contract) {
        return (T) Proxy.newProxyInstance(contract.getClassLoader(), new Class<?>[]{contract},
                (proxy, method, arguments) -> {
                    calls.add(method.getName());
                    args.add(arguments);
                    return null;
                });
    }

    /** The arguments of the last call of the method, once the main thread has run it. */
    public Object[] await(String method) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            int index = calls.lastIndexOf(method);
            if (index >= 0) {
                return args.get(index);
            }
            Thread.sleep(10);
        }
        throw new AssertionError(method + " not called; calls: " + calls);
    }
}
