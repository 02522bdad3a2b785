/*
 * Shows the photos of one directory from the shared list as a grid, optionally preceded by a
 * camera cell, and keeps the selection itself as a list of paths. Adapter positions are shifted by
 * one while the camera cell shows, so binding maps each position back to a photo index. Check taps
 * ask the OnItemCheckListener with the count the selection would reach, and the path is toggled
 * only if it agrees. Photo and camera taps go to their own listeners. setShowCamera and
 * setCurrentDirectoryIndex do not refresh the grid by themselves.
 */
package com.galrafen.you.plan.photopicker;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.galrafen.you.plan.R;
import com.galrafen.you.plan.photopicker.utils.AndroidLifecycleUtils;
import com.galrafen.you.plan.photopicker.utils.OnItemCheckListener;
import com.galrafen.you.plan.photopicker.utils.OnPhotoClickListener;
import com.galrafen.you.plan.photopicker.utils.Photo;
import com.galrafen.you.plan.photopicker.utils.PhotoDirectory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker's photo grid over the current directory, with an optional camera tile first. A tap
 * on a photo's check box asks the {@link OnItemCheckListener}, which toggles the photo.
 */
public class PhotoPickerAdapter extends RecyclerView.Adapter<PhotoPickerAdapter.PhotoViewHolder> {

    /**
     * View type ids, only compared with each other.
     */
    private static final int TYPE_CAMERA = 100;
    private static final int TYPE_PHOTO = 101;

    private final Activity activity;
    private final RequestManager glide;
    private final List<PhotoDirectory> directories;
    /**
     * Cell height in pixels: screen width divided by the column count.
     */
    private final int imageSize;
    private final boolean isVideo;
    /**
     * Paths of the checked photos in the order they were checked. Photo.selected is only refreshed
     * from this list on bind.
     */
    private final ArrayList<String> selectedPhotos = new ArrayList<>();
    private int currentDirectoryIndex = 0;
    private boolean showCamera = true;
    private OnItemCheckListener onItemCheckListener;
    private OnPhotoClickListener onPhotoClickListener;
    private View.OnClickListener onCameraClickListener;

    public PhotoPickerAdapter(Activity activity, RequestManager glide, List<PhotoDirectory> directories, int column, boolean isVideo) {
        this.activity = activity;
        this.glide = glide;
        this.directories = directories;
        this.isVideo = isVideo;
        // Math.max turns a column count of 0 into 1 so the division cannot fail; for example, 1080
        // px over 4 columns gives 270 px cells.
        this.imageSize = activity.getResources().getDisplayMetrics().widthPixels / Math.max(1, column);
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCurrentDirectoryIndex(int currentDirectoryIndex) {
        this.currentDirectoryIndex = currentDirectoryIndex;
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    public void setOnCameraClickListener(View.OnClickListener onCameraClickListener) {
        this.onCameraClickListener = onCameraClickListener;
    }

    public List<Photo> getCurrentPhotos() {
        // With no directories or an out-of-range index, the grid is simply empty and nothing
        // throws.
        if (directories.isEmpty() || currentDirectoryIndex >= directories.size()) return new ArrayList<>();
        return directories.get(currentDirectoryIndex).getPhotos();
    }

    public List<String> getCurrentPhotoPaths() {
        List<String> paths = new ArrayList<>();
        for (Photo photo : getCurrentPhotos()) paths.add(photo.getPath());
        return paths;
    }

    public ArrayList<String> getSelectedPhotoPaths() {
        // Returns a copy, so callers cannot change the selection through it.
        return new ArrayList<>(selectedPhotos);
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        // For example, 30 photos with the camera shown gives 31 items.
        return getCurrentPhotos().size() + (showCamera ? 1 : 0);
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_picker, parent, false);
        // Only the height is set here; the width comes from the grid.
        view.getLayoutParams().height = imageSize;
        PhotoViewHolder holder = new PhotoViewHolder(view);
        // The camera cell is set up once here, because onBindViewHolder returns early for it; it
        // has no check box.
        if (viewType == TYPE_CAMERA) {
            holder.check.setVisibility(View.GONE);
            holder.photo.setImageResource(R.drawable.picker_camera);
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCameraClickListener != null) onCameraClickListener.onClick(v);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final PhotoViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) return;
        // With the camera shown, position 1 is photo 0.
        final int index = showCamera ? position - 1 : position;
        final Photo photo = getCurrentPhotos().get(index);
        // Skips the load when the cell's activity is finishing or destroyed.
        if (AndroidLifecycleUtils.canLoadImage(holder.photo.getContext())) {
            glide.load(new File(photo.getPath())).into(holder.photo);
        }
        // The state is recomputed from selectedPhotos on every bind, so a recycled holder never
        // shows the previous photo's state.
        final boolean selected = selectedPhotos.contains(photo.getPath());
        photo.setSelected(selected);
        holder.check.setSelected(selected);
        holder.photo.setSelected(selected);
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPhotoClickListener != null) {
                    // Passes the adapter position including the camera offset, plus showCamera, so
                    // the listener can subtract it.
                    onPhotoClickListener.onClick(v, holder.getAdapterPosition(), showCamera);
                }
            }
        });
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean wasSelected = selectedPhotos.contains(photo.getPath());
                // The count after the toggle: with 3 selected, tapping an unselected photo asks
                // with 4 and tapping a selected one asks with 2.
                int count = selectedPhotos.size() + (wasSelected ? -1 : 1);
                // With no listener, every toggle is allowed.
                boolean allowed = onItemCheckListener == null || onItemCheckListener.onItemCheck(holder.getAdapterPosition(), photo, count);
                if (allowed) {
                    if (wasSelected) selectedPhotos.remove(photo.getPath());
                    else selectedPhotos.add(photo.getPath());
                    // Rebinds only this cell so it shows its new state.
                    notifyItemChanged(holder.getAdapterPosition());
                }
            }
        });
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final View check;

        PhotoViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_photo);
            check = itemView.findViewById(R.id.v_selected);
        }
    }
}
