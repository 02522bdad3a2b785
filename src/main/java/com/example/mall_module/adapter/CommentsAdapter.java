/*
 * Binds each ReviewModel into a review-editing row showing the product image, title, joined size
 * values, an editable review text and a three-column grid of the row's photos handled by
 * ReviewPhotoAdapter. Each text edit is passed to the hosting Context, which must implement
 * SaveEditListener. The row position for that call is read back from the EditText tag. The list is
 * held by reference, so the positions handed to the listener index into the caller's own list.
 */
package com.example.mall_module.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mall_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ReviewModel;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {
    private Context context;
    private List<ReviewModel> results;
    /**
     * Reassigned on every bind, so it refers only to the photo adapter of the row bound most
     * recently.
     */
    private ReviewPhotoAdapter photoAdapter;


    public CommentsAdapter(Context context, List<ReviewModel> results) {
        this.results = results;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final ReviewModel data = results.get(position);
        List<String> images = new ArrayList<>();

        Glide.with(holder.itemView).load(data.pic).apply(GlideOptions.optionsFor173()).into(holder.imgPic);
        holder.tvTitle.setText(data.title);
        StringBuffer sb = new StringBuffer();
        // Joins the size values with single spaces; e.g. values "Red" and "XL" build "Red XL "
        // before the trailing space is cut, and an empty list gives "".
        for (int i = 0; i < data.sizeList.size(); i++) {
            sb.append(data.sizeList.get(i).getValue() + " ");
        }
        // drop the trailing separator
        String size = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        holder.tvSize.setText(size);
        holder.etContent.setText(data.content);
        // The watcher holds only the holder and gets the row position from the EditText tag set on
        // the next line.
        holder.etContent.addTextChangedListener(new TextSwitcher(holder));
        // The tag carries the bound position so the watcher can tell which review the typed text
        // belongs to.
        holder.etContent.setTag(position);

        // Copies the photo paths into a fresh list, so the photo grid receives its own list rather
        // than the model's.
        for (int i = 0; i < data.photoList.size(); i++) {
            images.add(data.photoList.get(i));
        }
        photoAdapter = new ReviewPhotoAdapter(context, images, position);
        holder.recyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
        holder.recyclerView.setAdapter(photoAdapter);

    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imgPic;
        private TextView tvTitle, tvSize;
        private EditText etContent;
        private RecyclerView recyclerView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Holders are not recycled, so each EditText and the watchers added to it stay with
            // the row they were bound for.
            setIsRecyclable(false);
            imgPic = itemView.findViewById(R.id.comment_item_pic);
            tvTitle = itemView.findViewById(R.id.comment_item_title);
            tvSize = itemView.findViewById(R.id.comment_item_size);
            etContent = itemView.findViewById(R.id.comment_item_content);
            recyclerView = itemView.findViewById(R.id.comment_item_rv);
        }

        @Override
        public void onClick(View v) {
        }
    }

    class TextSwitcher implements TextWatcher {
        private ViewHolder mHolder;
        public TextSwitcher(ViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Throws ClassCastException unless the Context given to the constructor implements
            // SaveEditListener.
            SaveEditListener listener = (SaveEditListener) context;
            if (s != null) {
                // Sends the whole current text together with the position parsed from the tag's
                // string form.
                listener.SaveEdit(Integer.parseInt(mHolder.etContent.getTag().toString()), s.toString());
            }

        }
    }

    /**
     * Implemented by the adapter's Context; receives the row position and the latest text after
     * each change.
     */
    public interface SaveEditListener {
        void SaveEdit(int position, String content);
    }
}
