/*
 * Shows review rows from CommentRowBean: avatar, nickname, content, time and up to three photos
 * taken from the comma-separated imageList. onBindViewHolder builds a fresh photo list for each
 * row, and that row's click listeners capture it. Tapping a photo passes that list and the slot
 * index to initIntent, which opens BigImgActivity. The holder itself does no click handling.
 */
package com.example.mall_module.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mall_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.view.BigImgActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ViewHodler> {

    private Context context;
    private List<CommentRowBean> list;

    public ReviewAdapter(Context context, List<CommentRowBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHodler(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_review, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler viewHodler, int i) {
        CommentRowBean bean = list.get(i);
        // A null nickname or content is shown as empty text, so a recycled row never keeps the
        // previous review's text.
        viewHodler.tvName.setText(bean.nickname == null ? "" : bean.nickname);

        Glide.with(viewHodler.itemView)
                .load(bean.photo)
                .apply(GlideOptions.userHeadImgOptions())
                .into(viewHodler.imgHead);

        viewHodler.tvContent.setText(bean.content == null ? "" : bean.content);

        // createTime is shown exactly as received, with no formatting.
        viewHodler.tvTime.setText(bean.createTime);

        // TextUtils.isEmpty is true for both null and "", and either one hides the whole picture
        // strip.
        if (TextUtils.isEmpty(bean.imageList)) {
            viewHodler.llPic.setVisibility(View.GONE);
        } else {
            ArrayList<String> picList = new ArrayList<>();
            // String.split drops trailing empty strings, so "a.jpg,b.jpg" gives two entries and
            // "a.jpg," gives one. More than three entries match none of the branches below, so no
            // images are loaded for such a row.
            String[] strings = bean.imageList.split(",");
            for (int j = 0; j < strings.length; j++) {
                picList.add(strings[j]);
            }

            // Each branch sets all four visibilities because a recycled holder may have been
            // showing a different number of photos.
            if (picList.size() == 1) {
                viewHodler.llPic.setVisibility(View.VISIBLE);
                viewHodler.imgPic1.setVisibility(View.VISIBLE);
                viewHodler.imgPic2.setVisibility(View.GONE);
                viewHodler.imgPic3.setVisibility(View.GONE);
                Glide.with(viewHodler.itemView)
                        .load(picList.get(0))
                        .apply(GlideOptions.optionsFor173())
                        .into(viewHodler.imgPic1);
            } else if (picList.size() == 2) {
                viewHodler.llPic.setVisibility(View.VISIBLE);
                viewHodler.imgPic1.setVisibility(View.VISIBLE);
                viewHodler.imgPic2.setVisibility(View.VISIBLE);
                viewHodler.imgPic3.setVisibility(View.GONE);
                Glide.with(viewHodler.itemView)
                        .load(picList.get(0))
                        .apply(GlideOptions.optionsFor173())
                        .into(viewHodler.imgPic1);
                Glide.with(viewHodler.itemView)
                        .load(picList.get(1))
                        .apply(GlideOptions.optionsFor173())
                        .into(viewHodler.imgPic2);
            } else if (picList.size() == 3) {
                viewHodler.llPic.setVisibility(View.VISIBLE);
                viewHodler.imgPic1.setVisibility(View.VISIBLE);
                viewHodler.imgPic2.setVisibility(View.VISIBLE);
                viewHodler.imgPic3.setVisibility(View.VISIBLE);
                Glide.with(viewHodler.itemView)
                        .load(picList.get(0))
                        .apply(GlideOptions.optionsFor173())
                        .into(viewHodler.imgPic1);
                Glide.with(viewHodler.itemView)
                        .load(picList.get(1))
                        .apply(GlideOptions.optionsFor173())
                        .into(viewHodler.imgPic2);
                Glide.with(viewHodler.itemView)
                        .load(picList.get(2))
                        .apply(GlideOptions.optionsFor173())
                        .into(viewHodler.imgPic3);
            }

            //点击查看大图
            viewHodler.imgPic1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initIntent(picList, 0);
                }
            });
            // The index passed to initIntent is the slot number. It matches the picList index
            // because the slots are filled in list order.
            viewHodler.imgPic2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initIntent(picList, 1);
                }
            });
            viewHodler.imgPic3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initIntent(picList, 2);
                }
            });
        }
    }

    /**
     * Packs the full photo list as "imgData" and the tapped index as "clickPosition". The viewer
     * is started from the adapter's stored context, not from the view.
     */
    public void initIntent(ArrayList<String> picList, int pos) {
        Intent intent = new Intent(context, BigImgActivity.class);
        intent.putStringArrayListExtra("imgData", picList);
        intent.putExtra("clickPosition", pos);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of being dereferenced.
        return list == null ? 0 : list.size();
    }

    /**
     * The holder only caches views. Photo click listeners are attached during bind because they
     * depend on each row's list.
     */
    class ViewHodler extends RecyclerView.ViewHolder {
        CircleImageView imgHead;
        TextView tvName, tvContent, tvTime;
        LinearLayout llPic;
        ImageView imgPic1, imgPic2, imgPic3;

        ViewHodler(@NonNull View itemView) {
            super(itemView);
            imgHead = itemView.findViewById(R.id.review_item_head);
            tvName = itemView.findViewById(R.id.review_item_name);
            tvContent = itemView.findViewById(R.id.review_item_content);
            tvTime = itemView.findViewById(R.id.review_item_time);
            llPic = itemView.findViewById(R.id.ll_review_pic);
            imgPic1 = itemView.findViewById(R.id.review_pic1);
            imgPic2 = itemView.findViewById(R.id.review_pic2);
            imgPic3 = itemView.findViewById(R.id.review_pic3);
        }
    }
}
