/*
 * Shows the post's photo grid over the activity's list of strings. Each item is a local image
 * path, except the "addPhoto" marker, which is drawn as the add button. Each bound cell wires up
 * deleting its item, opening the photo picker and previewing the photos. Both the picker count and
 * the preview depend on the marker being the last item.
 */
package com.galrafen.you.plan.community;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrafen.you.plan.R;
import com.galrafen.you.plan.photopicker.ImagePagerActivity;
import com.galrafen.you.plan.photopicker.PhotoPickerActivity;

import java.util.List;

public class CreateSocialAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Typed as the activity so the photo picker can be started from it and its result goes to that
     * activity's onActivityResult.
     */
    private CreateSocialActivity context;

    public CreateSocialAdapter(List<String> list, CreateSocialActivity context) {
        super(R.layout.item_create_social, list);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        final ImageView imageView = helper.getView(R.id.image);

        // The marker shows only the add button; a real path shows the image and its delete button.
        if ("addPhoto".equals(item)) {
            helper.setVisible(R.id.add_image, true);
            helper.setVisible(R.id.image, false);
            helper.setVisible(R.id.delete, false);
        } else {
            helper.setVisible(R.id.add_image, false);
            helper.setVisible(R.id.image, true);
            helper.setVisible(R.id.delete, true);

            //加载图片
            Glide.with(context).load(item).into(imageView);
        }

        //删除事件
        helper.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the first string equal to this item, so when the same path appears twice
                // the first copy goes, and the whole grid is redrawn.
                getData().remove(item);
                notifyDataSetChanged();
            }
        });
        //添加事件
        helper.getView(R.id.add_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same count rule as the activity's photo button: 10 minus the list size,
                // marker included.
                PhotoPickerActivity.newInstance(context, 10 - getData().size(), PhotoPickerActivity.REQUEST_CODE_PICK_IMAGE);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview list leaves out the trailing marker, and the tapped position works
                // as the start index because all photos come before the marker.
                ImagePagerActivity.newInstance(context, getData().subList(0, getData().size() - 1),
                        helper.getLayoutPosition());
            }
        });
    }
}
