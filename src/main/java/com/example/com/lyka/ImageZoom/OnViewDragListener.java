/*
 * Callback that receives the horizontal and vertical drag distances dx and dy.
 */
package com.example.com.lyka.ImageZoom;

public interface OnViewDragListener {


    void onDrag(float dx, float dy);
}
