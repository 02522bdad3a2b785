/*
 * Renders a list of address rows for picking an address, each showing a one-letter avatar from the
 * receiver, the name, the phone, district plus detail address, and an edit label. Taps on the edit
 * label and on the whole row are forwarded by bound position to the itemClick callback, which must
 * be set before the user taps. Row styling in onBindViewHolder comes from two sources: the default
 * flag highlights the default address, and once notifyAdapter(true) switches on the second mode,
 * each row's check flag overwrites that styling. The list is kept by reference, so callers change
 * it and then call notifyAdapter or another notify method.
 */
package com.cyrivan.star_module.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivan.commonlib.mvpElement.databean_new.response.AddressRowBean;
import com.cyrivan.star_module.R;

import java.util.List;

public class ChooseAddressAdapter extends RecyclerView.Adapter<ChooseAddressAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so edits made by the caller show up after the next notify.
     */
    private List<AddressRowBean> results;
    private Context context;
    private itemClick itemClick;
    /**
     * When true, onBindViewHolder lets each row's check flag override the default-flag colors.
     */
    private boolean isSecond = false;

    public void setItemClick(ChooseAddressAdapter.itemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Sets the mode and rebinds every visible row so the new styling applies at once.
     */
    public void notifyAdapter(boolean isSecond) {
        this.isSecond = isSecond;
        notifyDataSetChanged();
    }

    /**
     * Both methods receive the position captured when the row was bound.
     */
    public interface itemClick {
        void onEditorClick(int poition);
        void onItemClick(int poition);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSurName, tvName, tvPhone, tvAddress, tvDefault, tvEditor;
        private LinearLayout llRootView;
        private View view;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            llRootView = itemView.findViewById(R.id.choose_address_ll);
            tvSurName = itemView.findViewById(R.id.address_item_surname);
            tvName = itemView.findViewById(R.id.address_item_name);
            tvPhone = itemView.findViewById(R.id.address_item_phone);
            tvDefault = itemView.findViewById(R.id.address_Item_default);
            tvAddress = itemView.findViewById(R.id.address_item_address);
            tvEditor = itemView.findViewById(R.id.address_item_editor);
            view = itemView.findViewById(R.id.choose_address_view);
        }
    }

    public ChooseAddressAdapter(Context context, List<AddressRowBean> results) {
        this.results = results;
        this.context = context;
    }

    @NonNull
    @Override
    public ChooseAddressAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ChooseAddressAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.choose_address_item, viewGroup, false));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ChooseAddressAdapter.ViewHolder viewHolder, final int position) {
        AddressRowBean addressRowBean = results.get(position);
        // Uses the first character as the avatar letter, so the receiver must be non-null and at
        // least one character long.
        viewHolder.tvSurName.setText(addressRowBean.getReceiver().substring(0, 1));
        viewHolder.tvName.setText(addressRowBean.getReceiver());
        viewHolder.tvPhone.setText(addressRowBean.getPhone());
        // Both branches set every styled view because holders are recycled. A view skipped in one
        // branch would keep the colors of whatever row used the holder before.
        if (addressRowBean.isDefaultFlag()) {
            viewHolder.tvDefault.setVisibility(View.VISIBLE);
            viewHolder.llRootView.setBackgroundResource(R.color.address_bg);
            // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
            viewHolder.tvName.setTextColor(-1);
            viewHolder.tvPhone.setTextColor(-1);
            viewHolder.tvAddress.setTextColor(-1);
            viewHolder.view.setBackgroundResource(R.color.white);
            viewHolder.tvEditor.setTextColor(-1);
        } else {
            // The default badge is only shown or hidden here. The isSecond block below never
            // touches it, so a default row keeps its badge even when another row is checked.
            viewHolder.tvDefault.setVisibility(View.GONE);
            viewHolder.llRootView.setBackgroundResource(R.color.white);
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.tvPhone.setTextColor(context.getResources().getColor(R.color.FF94Color));
            viewHolder.tvAddress.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.view.setBackgroundResource(R.color.address_view_bg);
            viewHolder.tvEditor.setTextColor(context.getResources().getColor(R.color.FF94Color));
        }
        viewHolder.tvAddress.setText(addressRowBean.getDistrict() + " " + addressRowBean.getDetailAddress());
        // A new listener replaces the old one on each bind, so the position it captures matches
        // the current binding.
        viewHolder.tvEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemClick is called without a null check, so setItemClick must run before any
                // tap.
                itemClick.onEditorClick(position);
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onItemClick(position);
            }
        });
        // Runs after the default styling so it overwrites it. For example, an unchecked default
        // row in second mode gets a white background and black text but keeps its default badge.
        if (isSecond) {
            if (addressRowBean.isCheck()) {
                viewHolder.llRootView.setBackgroundResource(R.color.address_bg);
                viewHolder.tvName.setTextColor(-1);
                viewHolder.tvPhone.setTextColor(-1);
                viewHolder.tvAddress.setTextColor(-1);
                viewHolder.view.setBackgroundResource(R.color.white);
                viewHolder.tvEditor.setTextColor(-1);
            } else {
                viewHolder.llRootView.setBackgroundResource(R.color.white);
                viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.black));
                viewHolder.tvPhone.setTextColor(context.getResources().getColor(R.color.FF94Color));
                viewHolder.tvAddress.setTextColor(context.getResources().getColor(R.color.black));
                viewHolder.view.setBackgroundResource(R.color.address_view_bg);
                viewHolder.tvEditor.setTextColor(context.getResources().getColor(R.color.FF94Color));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The size is read live from the shared list.
        return results.size();
    }

}
