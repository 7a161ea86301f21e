/*
 * Callback for a tap on a view, given the view and tap coordinates.
 */
package com.example.com.lyka.ImageZoom;

import android.view.View;

public interface OnViewTapListener {


    void onViewTap(View view, float x, float y);
}
