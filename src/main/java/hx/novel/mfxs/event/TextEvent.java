/*
 * Carries one text string as a payload for event listeners.
 */
package hx.novel.mfxs.event;

public class TextEvent {

    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
