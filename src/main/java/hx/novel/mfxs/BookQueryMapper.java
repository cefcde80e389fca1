package hx.novel.mfxs;

import io.reactivex.functions.Function;

final class BookQueryMapper implements Function {
    private static final BookQueryMapper INSTANCE = new BookQueryMapper();

    private BookQueryMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return RxBus.objectOf((RxBus.BookQueryItem) o);
    }
}
