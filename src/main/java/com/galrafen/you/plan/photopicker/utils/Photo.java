package com.galrafen.you.plan.photopicker.utils;

/**
 * One local image of the picker: its MediaStore id, file path and whether it is selected.
 */
public class Photo {

    private int id;
    private String path;
    private boolean selected;

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
