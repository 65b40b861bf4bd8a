// Stand-in for imagepicker's ImagePicker (com.lzy imagepicker, not served by the registry): the picker's
// options and result keys, shared by the caller and ImageGridActivity.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    /** Closes an open picker screen. */
    public interface CloseImagePickerOperator {
        void closeImagePicker();
    }

    private static final ImagePicker INSTANCE = new ImagePicker();

    private ImageLoader imageLoader;
    private boolean showTopCamera;
    /**
     * showCamera and crop start false here, where imagepicker's own ImagePicker starts both true;
     * its crop box and output sizes start at 280 and 800 pixels, here at 0.
     */
    private boolean showCamera;
    private boolean crop;
    private boolean saveRectangle;
    private int selectLimit = 9;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth;
    private int focusHeight;
    private int outPutX;
    private int outPutY;
    private CloseImagePickerOperator closeImagePickerOperator;

    public static ImagePicker getInstance() { return INSTANCE; }

    public ImageLoader getImageLoader() { return imageLoader; }
    public void setImageLoader(ImageLoader loader) { imageLoader = loader; }
    public void setShowTopCamera(boolean show) { showTopCamera = show; }
    public boolean isShowCamera() { return showCamera; }
    public void setShowCamera(boolean show) { showCamera = show; }
    public boolean isCrop() { return crop; }
    public void setCrop(boolean c) { crop = c; }
    public boolean isSaveRectangle() { return saveRectangle; }
    public void setSaveRectangle(boolean s) { saveRectangle = s; }
    public int getSelectLimit() { return selectLimit; }
    public void setSelectLimit(int limit) { selectLimit = limit; }
    public CropImageView.Style getStyle() { return style; }
    public void setStyle(CropImageView.Style s) { style = s; }
    public int getFocusWidth() { return focusWidth; }
    public void setFocusWidth(int w) { focusWidth = w; }
    public int getFocusHeight() { return focusHeight; }
    public void setFocusHeight(int h) { focusHeight = h; }
    public int getOutPutX() { return outPutX; }
    public void setOutPutX(int x) { outPutX = x; }
    public int getOutPutY() { return outPutY; }
    public void setOutPutY(int y) { outPutY = y; }
    public CloseImagePickerOperator getCloseImagePickerOperator() { return closeImagePickerOperator; }
    public void setCloseImagePickerOperator(CloseImagePickerOperator op) { closeImagePickerOperator = op; }
}
