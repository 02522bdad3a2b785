/*
 * Binds shopping cart rows and forwards each user action on a row to a CheckInterface: checkbox
 * toggles, the minus and plus buttons, typed quantity changes and row taps. Each row shows the
 * check state, picture, name, space-joined spec values, a price in yuan or beans, an editable
 * quantity and a low-stock label. Binding swaps the quantity field's TextWatcher so that
 * programmatic text updates are not reported as edits. The receiver must be set with
 * setCheckInterface before any interaction.
 */
package com.example.mall_module.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mall_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CartRowBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {
    private List<CartRowBean> results;
    private Context context;
    /**
     * Null until setCheckInterface is called. Every click and text listener below calls it
     * directly.
     */
    private CheckInterface checkInterface;

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public CartAdapter(Context context, List<CartRowBean> results) {
        this.results = results;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_cart_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        final CartRowBean cartBean = results.get(position);
        viewHolder.checkBox.setChecked(cartBean.isChoose());
        Glide.with(viewHolder.itemView).load(cartBean.getCommodityPicUrl()).apply(GlideOptions.optionsFor173()).into(viewHolder.imgPic);
        viewHolder.tvTitle.setText(cartBean.getCommodityName());
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < cartBean.getCommoditySpec().size(); i++) {
            stringBuffer.append(cartBean.getCommoditySpec().get(i).getValue() + " ");
        }
        // Spec values are joined with single spaces. The trailing space is cut only when the
        // buffer is non-empty, so an item with no specs shows "".
        String size = stringBuffer.length() > 0 ? stringBuffer.substring(0, stringBuffer.length() - 1) : "";
        viewHolder.tvSize.setText(size);

        // The price string is parsed as a double. Exactly 0 shows the bean count with the bean
        // suffix; anything else shows the formatted yuan price. For example, "0.00" shows beans
        // and "12.5" shows yuan.
        if (Double.valueOf(cartBean.getPrice()) == 0) {
            viewHolder.tvPrice.setText(cartBean.getBean() + "豆");
        } else {
            viewHolder.tvPrice.setText("￥" + HeatUtil.getDoubleString(Double.valueOf(cartBean.getPrice())));
        }

        // The watcher from a previous bind is detached before setText. Otherwise setting the count
        // would fire etChange for the position that old watcher captured.
        viewHolder.etNum.removeTextChangedListener(viewHolder.numWatcher);
        viewHolder.etNum.setText("" + cartBean.getNum());

        // The bean's choose flag is updated before the callback, so the receiver already sees the
        // new state in the list.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartBean.setChoose(((CheckBox) v).isChecked());
                checkInterface.checkGroup(position, ((CheckBox) v).isChecked());
            }
        });

        viewHolder.imgReduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity field itself is handed to the receiver along with the position.
                checkInterface.doDecrease(position, viewHolder.etNum);
            }
        });

        viewHolder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInterface.doIncrease(position, viewHolder.etNum);
            }
        });

        // etChange gets the new text of the quantity field.
        viewHolder.numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkInterface.etChange(position, charSequence, viewHolder.etNum);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        // The new watcher is attached only after setText, so the count set during binding does not
        // trigger etChange.
        viewHolder.etNum.addTextChangedListener(viewHolder.numWatcher);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInterface.onItemClick(position);
            }
        });

        // Both branches set visibility because holders are recycled. A row without the understock
        // flag would otherwise keep the label from an earlier item.
        if (cartBean.isUnderstock()) {
            viewHolder.tvNervous.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvNervous.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;
        private ImageView imgPic;
        private TextView tvTitle;
        private TextView tvSize;
        private TextView tvPrice;
        private ImageView imgReduction;
        private EditText etNum;
        private ImageView imgAdd;
        private TextView tvNervous;
        /**
         * Holds the watcher currently attached to etNum, so the next bind can remove exactly that
         * instance.
         */
        private TextWatcher numWatcher;

        ViewHolder(@NonNull View view) {
            super(view);
            checkBox = view.findViewById(R.id.item_cart_check);
            imgPic = view.findViewById(R.id.item_cart_pic);
            tvTitle = view.findViewById(R.id.item_cart_title);
            tvSize = view.findViewById(R.id.item_cart_size);
            tvPrice = view.findViewById(R.id.item_cart_price);
            imgReduction = view.findViewById(R.id.item_cart_reduction);
            etNum = view.findViewById(R.id.item_cart_num);
            imgAdd = view.findViewById(R.id.item_cart_add);
            tvNervous = view.findViewById(R.id.item_cart_nervous);
        }
    }

    /**
     * Receiver for all row actions; positions index the list given to the constructor.
     */
    public interface CheckInterface {
        void checkGroup(int position, boolean isChecked);

        void doDecrease(int position, View showCountView);

        void doIncrease(int position, View showCountView);

        void etChange(int position, CharSequence charSequence, EditText editText);

        void onItemClick(int position);

    }
}
