// Stand-in for the FloatingView library (com.imuxuan.floatingview), which no registry serves.
// Events of the floating view: it was dragged off the screen (removed), or it was tapped at x.
package com.imuxuan.floatingview;

public interface MagnetViewListener {
    void onRemove(FloatingMagnetView magnetView);

    /** @param x tap position, in pixels from the left edge of the floating view */
    void onClick(float x);
}
