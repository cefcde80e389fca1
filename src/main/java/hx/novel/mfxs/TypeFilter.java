package hx.novel.mfxs;

import io.reactivex.functions.Predicate;

final class TypeFilter implements Predicate {
    private final int mode;
    private final Class type;

    private TypeFilter(int mode, Class type) {
        this.mode = mode;
        this.type = type;
    }

    public static Predicate create(int mode, Class type) {
        return new TypeFilter(mode, type);
    }

    @Override
    public boolean test(Object o) throws Exception {
        return RxBus.matches(mode, type, (RxBus.BookQueryItem) o);
    }
}
