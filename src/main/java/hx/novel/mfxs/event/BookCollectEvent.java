/*
 * Carries a book together with a flag telling listeners whether it is now collected.
 */
package hx.novel.mfxs.event;

import hx.novel.mfxs.model.bean.CollBookBean;

/**
 * 书本是否收藏
 */
public class BookCollectEvent {

    public boolean collected;

    public CollBookBean book;

    public BookCollectEvent(boolean collected, CollBookBean book) {
        this.collected = collected;
        this.book = book;
    }


}
