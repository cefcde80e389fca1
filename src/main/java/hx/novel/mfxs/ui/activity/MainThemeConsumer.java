package hx.novel.mfxs.ui.activity;

import hx.novel.mfxs.event.TextEvent;

/**
 * Stateless and shared; each emission is cast to TextEvent and sent to static
 * MainActivity.onThemeEvent.
 */
final class MainThemeConsumer implements a.a.f.g {
    private static final MainThemeConsumer INSTANCE = new MainThemeConsumer();

    private MainThemeConsumer() {
    }

    public static a.a.f.g getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) throws Exception {
        MainActivity.onThemeEvent((TextEvent) obj);
    }
}
