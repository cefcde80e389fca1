/*
 * Singly linked LIFO stack of Task records: push links a new node on top, pop unlinks it, and size
 * tracks the count.
 */
package hx.novel.mfxs.util;

import java.io.File;
import java.util.List;

/**
 * 基于链表实现的栈
 */
public class TaskStack {

    private Node top = null;// 栈顶
    private int size = 0;// 实际大小

    public static class Task {
        public String name;
        public List<File> files;
        public int count;
    }

    public class Node {
        Task data;
        Node next;
    }

    /**
     * 压栈，null 会被忽略
     *
     * @param task
     */
    public void push(Task task) {
        // Rejecting null here is what lets a null from pop mean only that the stack is empty.
        if (task != null) {
            Node node = new Node();
            node.data = task;
            node.next = top;
            top = node;
            size++;
        }
    }

    /**
     * 弹栈
     *
     * @return 栈顶元素，栈为空时返回 null
     */
    public Task pop() {
        if (top == null) {
            return null;
        }
        Task t = top.data;
        top = top.next;
        size--;
        return t;
    }

    public int getSize() {
        return size;
    }
}
