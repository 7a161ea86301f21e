/*
 * Callback for a tap reported outside the photo, given the ImageView.
 */
package com.example.com.lyka.ImageZoom;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

    void onOutsidePhotoTap(ImageView imageView);
}
