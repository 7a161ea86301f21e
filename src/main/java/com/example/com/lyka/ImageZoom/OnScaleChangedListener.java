package com.example.com.lyka.ImageZoom;

/**
 * Implement to follow zoom steps as they happen, each with its focal point.
 */
public interface OnScaleChangedListener {


    /**
     * Callback for when the scale changes
     *
     * @param scaleFactor the scale factor (less than 1 for zoom out, greater than 1 for zoom in)
     * @param focusX      focal x point of the zoom
     * @param focusY      focal y point of the zoom
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);

}
