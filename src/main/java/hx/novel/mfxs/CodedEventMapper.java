/*
 * Map step of RxBus's coded stream: it unwraps a CodedEvent that passed CodedEventFilter into its
 * payload, and one shared instance serves every subscription because it holds no state.
 */
package hx.novel.mfxs;

import io.reactivex.functions.Function;

final class CodedEventMapper implements Function {
    private static final CodedEventMapper INSTANCE = new CodedEventMapper();

    private CodedEventMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return RxBus.objectOf((RxBus.CodedEvent) o);
    }
}
