package com.mivorio.dev721458.app782728;

/**
 * Hands the widgets the styleables that aapt generates in R.
 */
public final class WidgetR {
    public static final class styleable {
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
