/*
 * Holds one process-wide Picker that is installed from outside through setPicker; getPicker
 * returns null until then. A Picker is asked to select an image and reports the chosen path
 * through PickerListener.
 */
package com.dorvinia.lizhi.lzauthorize.view;

/**
 * 调用外部图片管理库的管理类
 */
public class ImagePickManger {

    private static ImagePickManger INSTANCE = new ImagePickManger();
    private Picker picker;

    private ImagePickManger() {
    }

    public static ImagePickManger getInstance() {
        return INSTANCE;
    }

    public Picker getPicker() {
        return picker;
    }

    public interface Picker {
        void selectImage(PickerListener pickerListener);
    }

    public interface PickerListener {
        void onImageSelected(String path);
    }

    public void setPicker(Picker picker) {
        this.picker = picker;
    }
}
