package hx.novel.mfxs.ui.activity;

import hx.novel.mfxs.event.TextEvent;

import io.reactivex.functions.Consumer;

/**
 * Stateless and shared; each emission is cast to TextEvent and sent to static
 * MainActivity.onThemeEvent.
 */
final class MainThemeConsumer implements Consumer {
    private static final MainThemeConsumer INSTANCE = new MainThemeConsumer();

    private MainThemeConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj) throws Exception {
        MainActivity.onThemeEvent((TextEvent) obj);
    }
}
