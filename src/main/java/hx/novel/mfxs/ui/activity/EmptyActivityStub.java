/*
 * Declares a public class with no fields, constructors or methods.
 */
package hx.novel.mfxs.ui.activity;

public class EmptyActivityStub {
}
