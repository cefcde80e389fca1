package hx.novel.mfxs.ui.activity;

import hx.novel.mfxs.event.TextEvent;

import io.reactivex.functions.Consumer;

/**
 * Stateless and shared; each emission is cast to TextEvent and sent to static
 * MainActivity.onTextEvent.
 */
final class MainTextEventConsumer implements Consumer {
    private static final MainTextEventConsumer INSTANCE = new MainTextEventConsumer();

    private MainTextEventConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj) throws Exception {
        MainActivity.onTextEvent((TextEvent) obj);
    }
}
