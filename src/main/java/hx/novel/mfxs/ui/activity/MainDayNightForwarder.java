package hx.novel.mfxs.ui.activity;

import hx.novel.mfxs.model.bean.DayNightBean;

import io.reactivex.functions.Consumer;

/**
 * Consumer of the day/night events; each item is cast to DayNightBean before reaching MainActivity.
 */
final class MainDayNightForwarder implements Consumer {
    private final MainActivity target;

    private MainDayNightForwarder(MainActivity target) {
        this.target = target;
    }

    public static Consumer create(MainActivity target) {
        return new MainDayNightForwarder(target);
    }

    @Override
    public void accept(Object obj) throws Exception {
        target.onDayNightChanged((DayNightBean) obj);
    }
}
