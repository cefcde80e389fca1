/*
 * Wraps a single shelf book so it can be passed to listeners as an event.
 */
package hx.novel.mfxs.event;

import hx.novel.mfxs.model.bean.CollBookBean;

/**
 * 用来标记书架中的某一本书
 */
public class CollBookEvent {

    public CollBookBean book;

    public CollBookEvent(CollBookBean book) {
        this.book = book;
    }
}
