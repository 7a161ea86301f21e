/*
 * Callback for a tap on the photo, given the view and tap coordinates.
 */
package com.example.com.lyka.ImageZoom;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);

}
