// Small replacement for the Android Image Cropper library's CropImageView (the library is not available
// here): only the option enums the app passes to CropImage.activity(...).
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }

    public enum CropShape {
        RECTANGLE
    }
}
