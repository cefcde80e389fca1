/*
 * Filter step of RxBus's coded stream: it keeps a CodedEvent only when its code equals the given
 * one and its payload is an instance of the given class.
 */
package hx.novel.mfxs;

import io.reactivex.functions.Predicate;

final class CodedEventFilter implements Predicate {
    private final int code;
    private final Class type;

    private CodedEventFilter(int code, Class type) {
        this.code = code;
        this.type = type;
    }

    public static Predicate create(int code, Class type) {
        return new CodedEventFilter(code, type);
    }

    @Override
    public boolean test(Object o) throws Exception {
        return RxBus.matches(code, type, (RxBus.CodedEvent) o);
    }
}
