package com.galrafen.you.plan.photopicker.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder (MediaStore bucket) of local images; the first directory of the picker holds all images.
 */
public class PhotoDirectory {

    private String id;
    private String name;
    private String coverPath;
    private List<Photo> photos = new ArrayList<>();

    public PhotoDirectory(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public void addPhoto(int id, String path) {
        photos.add(new Photo(id, path));
    }

    /** A new list of the photos' paths. */
    public List<String> getPhotoPaths() {
        List<String> paths = new ArrayList<>();
        if (photos != null) {
            for (Photo photo : photos) paths.add(photo.getPath());
        }
        return paths;
    }
}
