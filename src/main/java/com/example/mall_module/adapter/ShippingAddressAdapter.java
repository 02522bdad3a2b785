/*
 * Lists AddressRowBean entries as address cards: first character of the receiver's name, full
 * name, phone, a default tag, and district plus detail address. Each bind attaches two click
 * listeners that report the row's position to an itemClick callback: the editor label gives an
 * edit action and the whole card gives a select action. The callback has to be set with
 * setItemClick before any card is tapped.
 */
package com.example.mall_module.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.mall_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AddressRowBean;

import java.util.List;

public class ShippingAddressAdapter extends RecyclerView.Adapter<ShippingAddressAdapter.ViewHolder> {
    private Context context;
    private List<AddressRowBean> results;
    private itemClick itemClick;

    public ShippingAddressAdapter(Context context,List<AddressRowBean> results) {
        this.results = results;
        this.context = context;
    }

    public void setItemClick(ShippingAddressAdapter.itemClick itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shipping_address_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        AddressRowBean bean = results.get(position);
        // substring(0,1) takes the first UTF-16 char, so "Alice" shows "A". The receiver must be
        // at least one character long.
        holder.tvSurName.setText(bean.getReceiver().substring(0,1));
        holder.tvName.setText(bean.getReceiver());
        holder.tvPhone.setText(bean.getPhone());
        // Both branches set visibility so a recycled holder never keeps the default tag from
        // another address.
        if (bean.isDefaultFlag() ){
            holder.tvDefault.setVisibility(View.VISIBLE);
        }else {
            holder.tvDefault.setVisibility(View.GONE);
        }
        // District and detail address are joined with a single space, so "Downtown" and "5 Main
        // St" give "Downtown 5 Main St".
        holder.tvAddress.setText(bean.getDistrict()+" "+bean.getDetailAddress());
        // New listeners are made on each bind and capture the position it was bound with.
        holder.tvEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.onEditorClick(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Static, so it holds no reference to the adapter. The adapter sets its listeners in
     * onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvDefault;
        private TextView tvSurName, tvName, tvPhone, tvAddress, tvEditor;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSurName = itemView.findViewById(R.id.address_item_surname);
            tvName = itemView.findViewById(R.id.address_item_name);
            tvPhone = itemView.findViewById(R.id.address_item_phone);
            tvDefault = itemView.findViewById(R.id.address_Item_default);
            tvAddress = itemView.findViewById(R.id.address_item_address);
            tvEditor = itemView.findViewById(R.id.address_item_editor);

        }
    }
    /**
     * onEditorClick and onItemClick both receive the bound list position.
     */
    public interface itemClick{
        void onEditorClick(int i);
        void onItemClick(int i);
    }
}
