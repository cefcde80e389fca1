package hx.novel.mfxs.ui.activity;

import hx.novel.mfxs.model.bean.DayNightBean;

/**
 * Consumer for a.a.f.g emissions; each item is cast to DayNightBean before reaching MainActivity.
 */
final class MainDayNightForwarder implements a.a.f.g {
    private final MainActivity target;

    private MainDayNightForwarder(MainActivity target) {
        this.target = target;
    }

    public static a.a.f.g create(MainActivity target) {
        return new MainDayNightForwarder(target);
    }

    @Override
    public void a(Object obj) throws Exception {
        target.onDayNightChanged((DayNightBean) obj);
    }
}
