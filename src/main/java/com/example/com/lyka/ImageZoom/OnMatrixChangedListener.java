/*
 * Callback that receives a RectF when told of a matrix change.
 */
package com.example.com.lyka.ImageZoom;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

    void onMatrixChanged(RectF rect);

}
