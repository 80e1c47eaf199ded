package com.quavoto.privacy;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A link span drawn in the given colour and without an underline.
 */
public abstract class NoLineClickableSpan extends ClickableSpan {
    private final int color;

    public NoLineClickableSpan(int color) {
        this.color = color;
    }

    /**
     * Skips super, which would set the link colour and an underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
