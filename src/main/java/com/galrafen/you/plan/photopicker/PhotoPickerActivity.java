/*
 * Lets the user browse photo folders from the media store in a grid and returns the checked paths
 * to the caller. onCreate reads its options from the launching intent and builds the grid adapter
 * over the shared dirs list. It then wires the views in initView and asks MediaStoreUtils to fill
 * that list through a callback, which notifies both the grid adapter and the folder popup adapter.
 * Tapping the header toggles the folder popup, which switches the grid's current folder. Checking
 * photos updates a count badge, and the finish button returns the paths as "photosData" with
 * RESULT_OK.
 */
package com.galrafen.you.plan.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.galrafen.you.plan.R;
import com.galrafen.you.plan.photopicker.utils.AndroidLifecycleUtils;
import com.galrafen.you.plan.photopicker.utils.CountTextView;
import com.galrafen.you.plan.photopicker.utils.MediaStoreUtils;
import com.galrafen.you.plan.photopicker.utils.OnItemCheckListener;
import com.galrafen.you.plan.photopicker.utils.OnPhotoClickListener;
import com.galrafen.you.plan.photopicker.utils.Photo;
import com.galrafen.you.plan.photopicker.utils.PhotoDirectory;
import com.galrafen.you.plan.photopicker.utils.PopupDirectoryListAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 图片选择Activity
 */

public class PhotoPickerActivity extends NetActivity {


    /**
     * newInstance takes a request-code parameter of the same name, which shadows this field inside
     * that method.
     */
    public static int REQUEST_CODE_PICK_IMAGE = 98;
    /**
     * Caps how many rows the folder popup's height is sized for in adjustHeight.
     */
    public static int COUNT_MAX = 4;
    /**
     * Vertical scroll distance in pixels for one onScrolled callback; above it, Glide requests are
     * paused.
     */
    private int SCROLL_THRESHOLD = 30;

    @BindView(R.id.header_title)
    TextView title;
    @BindView(R.id.header_layout)
    LinearLayout headerLayout;
    @BindView(R.id.finish)
    TextView finish;
    @BindView(R.id.rv_photos)
    RecyclerView recyclerView;
    @BindView(R.id.circle_view)
    CountTextView countView;

    private ListPopupWindow listPopupWindow;
    private List<PhotoDirectory> dirs;
    private PhotoPickerAdapter photoGridAdapter;
    private PopupDirectoryListAdapter titleAdapter;
    private RequestManager mGlide;
    private boolean isVideo;
    private boolean isGif;
    private int column;
    /**
     * This is only an initial value; onCreate overwrites it with the "maxCount" extra, which also
     * defaults to 9.
     */
    private int maxCount = 9;

    /**
     * Only maxCount is put in the intent, so isVideo, isGif and column fall back to false, false
     * and 4.
     */
    public static void newInstance(Activity activity, int maxCount, int REQUEST_CODE_PICK_IMAGE) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra("maxCount", maxCount);
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_picker);
        ButterKnife.bind(this);
        this.mGlide = Glide.with(this);

        // This single list instance is shared by both adapters; it is refilled in place so they
        // keep reading the same object.
        dirs = new ArrayList<>();

        isVideo = getIntent().getBooleanExtra("isVideo", false);
        isGif = getIntent().getBooleanExtra("isGif", false);
        maxCount = getIntent().getIntExtra("maxCount", 9);
        column = getIntent().getIntExtra("column", 4);

        // The adapter must exist before initView, which attaches it to the RecyclerView and
        // registers listeners on it.
        photoGridAdapter = new PhotoPickerAdapter(this, mGlide, dirs, column, isVideo);
        photoGridAdapter.setShowCamera(false);


        initView();

        Bundle args = new Bundle();
        args.putBoolean("SHOW_GIF", isGif);
        args.putBoolean("SHOW_VIDEO", isVideo);
        // initView has already created titleAdapter by the time this runs, so the callback can
        // notify it.
        MediaStoreUtils.getPhotoDirs(this, args,
                new MediaStoreUtils.PhotosResultCallback() {
                    @Override
                    public void onResultCallback(List<PhotoDirectory> dirs) {
                        PhotoPickerActivity.this.dirs.clear();
                        PhotoPickerActivity.this.dirs.addAll(dirs);
                        photoGridAdapter.notifyDataSetChanged();
                        titleAdapter.notifyDataSetChanged();
                        //adjust the window height based on the items count.
                        adjustHeight();
                    }
                });


    }


    @OnClick({R.id.finish_layout, R.id.header_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish_layout:
                // finish is selected only while at least one photo is checked, which onItemCheck
                // keeps in sync, so a tap with nothing checked does nothing.
                if (!finish.isSelected()) {
                    return;
                }
                sure();
                break;
            case R.id.header_left:
                finish();
                break;
        }
    }

    private void sure() {
        ArrayList<String> selectedPhotos = photoGridAdapter.getSelectedPhotoPaths();
        if (selectedPhotos.size() > maxCount) {
            ToastUtils.showShort("最多选择9张图片哦");
            return;
        }
        Intent intent = new Intent();
        // The ArrayList is stored under the key "photosData" for the caller's onActivityResult.
        intent.putExtra("photosData", selectedPhotos);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void initView() {

        title.setText(isVideo ? "视频" : "所有图片");

        countView.setTextColor(Color.WHITE);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
                column, StaggeredGridLayoutManager.VERTICAL);
        // This gap strategy lets the layout manager move items between columns to close gaps left
        // after changes.
        staggeredGridLayoutManager
                .setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(photoGridAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, a fling with dy 45 pauses loading, while a slow drag with dy 10
                // resumes it.
                if (Math.abs(dy) > SCROLL_THRESHOLD) {
                    mGlide.pauseRequests();
                } else {
                    resumeRequestsIfNotDestroyed();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loading resumes once scrolling stops, even if the last onScrolled delta was
                // above the threshold.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    resumeRequestsIfNotDestroyed();
                }
            }
        });

        titleAdapter = new PopupDirectoryListAdapter(mGlide, dirs);
        listPopupWindow = new ListPopupWindow(this);
        // The popup spans the full screen width and drops down from the header layout.
        listPopupWindow.setWidth(ScreenUtils.getScreenWidth());
        listPopupWindow.setAnchorView(headerLayout);
        listPopupWindow.setAdapter(titleAdapter);
        listPopupWindow.setModal(true);
        listPopupWindow.setDropDownGravity(Gravity.CENTER);
        listPopupWindow.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listPopupWindow.dismiss();
                // The click position indexes dirs directly, because titleAdapter is built over
                // this same list.
                PhotoDirectory directory = dirs.get(position);
                title.setText(directory.getName());
                photoGridAdapter.setCurrentDirectoryIndex(position);
                photoGridAdapter.notifyDataSetChanged();
            }
        });

        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断显示或消失
                if (listPopupWindow.isShowing()) {
                    listPopupWindow.dismiss();
                } else if (!isFinishing()) {
                    // The height is recomputed before each show, because the folder count changes
                    // once the media callback arrives.
                    adjustHeight();
                    listPopupWindow.show();
                }
            }
        });

        photoGridAdapter.setOnPhotoClickListener(new OnPhotoClickListener() {
            @Override
            public void onClick(View v, int position, boolean showCamera) {
                photoGridAdapter.getCurrentPhotoPaths();


                int[] screenLocation = new int[2];
                v.getLocationOnScreen(screenLocation);

                if (isVideo) {
                    return;
                }
            }
        });

        photoGridAdapter.setOnCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        photoGridAdapter.setOnItemCheckListener(new OnItemCheckListener() {
            @Override
            public boolean onItemCheck(int position, Photo photo, int selectedItemCount) {
                // finish is selected whenever the count is above zero, and this runs before the
                // limit check.
                finish.setSelected(selectedItemCount > 0);
                // Returning false rejects the check, and the photo's selected flag is left
                // unchanged.
                if (selectedItemCount > maxCount) {
                    ToastUtils.showShort("最多选择9张哦");
                    return false;
                }
                if (selectedItemCount > 0) {
                    countView.setText(selectedItemCount + "");
                    countView.startAnim();
                    countView.setVisibility(View.VISIBLE);
                } else {
                    countView.setVisibility(View.GONE);
                }
                boolean valid = true;

                // The flag flips only after the limit check has passed.
                photo.setSelected(!photo.isSelected());

                return valid;
            }
        });
    }

    /**
     * The canLoadImage guard keeps requests from resuming while the activity is being torn down.
     */
    private void resumeRequestsIfNotDestroyed() {
        if (AndroidLifecycleUtils.canLoadImage(PhotoPickerActivity.this)) {
            mGlide.resumeRequests();
        }
    }


    /**
     * Height is min(folder count, COUNT_MAX) rows times the row height; for example, 6 folders
     * give 4 rows. It returns early if called before initView has created titleAdapter.
     */
    public void adjustHeight() {
        if (titleAdapter == null) return;
        int count = titleAdapter.getCount();
        count = count < COUNT_MAX ? count : COUNT_MAX;
        if (listPopupWindow != null)
            listPopupWindow.setHeight(count * getResources().getDimensionPixelOffset(R.dimen.picker_item_directory_height));
    }

    @Override
    public void onDestroy() {
        // Each folder's path and photo lists are emptied, then the shared list is cleared and the
        // field set to null, before the superclass teardown.
        if (dirs != null) {
            for (PhotoDirectory directory : dirs) {
                directory.getPhotoPaths().clear();
                directory.getPhotos().clear();
                directory.setPhotos(null);
            }
            dirs.clear();
            dirs = null;
        }
        super.onDestroy();
    }


}
