package hx.novel.mfxs;

import a.a.f.r;

final class TypeFilter implements r {
    private final int mode;
    private final Class type;

    private TypeFilter(int mode, Class type) {
        this.mode = mode;
        this.type = type;
    }

    public static r create(int mode, Class type) {
        return new TypeFilter(mode, type);
    }

    @Override
    public boolean a_(Object o) throws Exception {
        return RxBus.access$2000(mode, type, (RxBus.BookQueryItem) o);
    }
}
