/*
 * Forwards text confirmed on the text entry screen into the single bubble this listener was
 * created for, replacing that bubble's text.
 */
package com.garridor.video_edit.decorate;

class BubbleTextListener implements EnterTextActivity.TextEntryListener {
    final EditorContainer container;
    final BubbleText bubble;

    BubbleTextListener(EditorContainer container, BubbleText bubble) {
        this.container = container;
        this.bubble = bubble;
    }

    @Override
    public void onTextEntered(String text) {
        bubble.setText(text);
    }
}
