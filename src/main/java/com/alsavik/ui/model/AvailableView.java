package com.alsavik.ui.model;

/**
 * The pages of the main screen's pager, by position.
 */
public enum AvailableView {
    CONTROL(0),
    SONGS(1);

    private final int position;

    AvailableView(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Null for a position that has no page.
     */
    public static AvailableView fromPosition(int position) {
        // Positions must stay unique, since the first match wins.
        for (AvailableView view : values()) {
            if (view.position == position) {
                return view;
            }
        }
        // No page at this position, so callers must handle null.
        return null;
    }
}
