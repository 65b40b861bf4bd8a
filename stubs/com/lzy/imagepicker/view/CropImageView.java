// Stand-in for imagepicker's CropImageView (com.lzy imagepicker, not served by the registry): only its crop shapes are used.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style { RECTANGLE, CIRCLE }
}
