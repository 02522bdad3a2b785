/*
 * ListView adapter over the shared directories list, with one row per directory. Rows reuse
 * convertView and look up their child views on each call.
 */
package com.galrafen.you.plan.photopicker.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.galrafen.you.plan.R;

import java.io.File;
import java.util.List;

/**
 * The picker's folder list (shown in a popup under the title): cover, name and image count.
 */
public class PopupDirectoryListAdapter extends BaseAdapter {

    private final RequestManager glide;
    private final List<PhotoDirectory> directories;

    public PopupDirectoryListAdapter(RequestManager glide, List<PhotoDirectory> directories) {
        this.glide = glide;
        this.directories = directories;
    }

    @Override
    public int getCount() {
        return directories.size();
    }

    @Override
    public PhotoDirectory getItem(int position) {
        return directories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_directory, parent, false);
        }
        PhotoDirectory directory = getItem(position);
        ImageView cover = convertView.findViewById(R.id.iv_dir_cover);
        TextView name = convertView.findViewById(R.id.tv_dir_name);
        TextView count = convertView.findViewById(R.id.tv_dir_count);
        // A directory with no cover path leaves the image view as it is.
        if (directory.getCoverPath() != null && AndroidLifecycleUtils.canLoadImage(parent.getContext())) {
            glide.load(new File(directory.getCoverPath())).into(cover);
        }
        name.setText(directory.getName());
        // The count is formatted through a string resource with the number of photos, for example
        // 12.
        count.setText(parent.getContext().getString(R.string.picker_image_count, directory.getPhotos().size()));
        return convertView;
    }
}
