package hx.novel.mfxs;

import a.a.f.h;

final class BookQueryMapper implements h {
    private static final BookQueryMapper INSTANCE = new BookQueryMapper();

    private BookQueryMapper() {
    }

    public static h getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) throws Exception {
        return RxBus.access$2100((RxBus.BookQueryItem) o);
    }
}
