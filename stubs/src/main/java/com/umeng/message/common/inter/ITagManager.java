package com.umeng.message.common.inter;

/**
 * Stand-in for Umeng's push tag types (not served by any registry).
 */
public interface ITagManager {
    class Result {
    }
}
