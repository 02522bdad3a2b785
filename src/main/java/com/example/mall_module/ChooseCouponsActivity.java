/*
 * Lists the coupons passed in the "couponList" extra and returns the one the user taps to the
 * calling screen. The "position" extra goes to the adapter. A tap sets result code 4 with the
 * coupon's reduce amount, its uuid as "couponId" and its index plus one, then closes the screen.
 */
package com.example.mall_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mall_module.adapter.ChooseCouponsAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PreViewOrderBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseCouponsActivity extends NetActivity implements ChooseCouponsAdapter.onClick{
    private List<PreViewOrderBean.CouponsBean> mList = new ArrayList<>();
    private ChooseCouponsAdapter couponsAdapter;
    private ImageView imgEmpty;
    private int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        // Defaults to 0 when the caller sends no "position" extra.
        position=getIntent().getIntExtra("position",0);
        mList= (List<PreViewOrderBean.CouponsBean>) getIntent().getSerializableExtra("couponList");
        initView();
    }

    private void initView() {
        ((TextView)findViewById(R.id.tvPageTitle)).setText("选择优惠券");
        imgEmpty=findViewById(R.id.ivEmpty);
        RecyclerView rvCoupons=findViewById(R.id.rvContent);
        rvCoupons.setLayoutManager(new LinearLayoutManager(this));
        couponsAdapter=new ChooseCouponsAdapter(this,mList,position);
        couponsAdapter.setOnClick(this);
        rvCoupons.setAdapter(couponsAdapter);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent=new Intent();
        intent.putExtra("price",mList.get(position).getReduceAmt());
        // One-based: tapping the first coupon, index 0, returns position 1.
        intent.putExtra("position",position+1);
        intent.putExtra("couponId",mList.get(position).getUuid());
        setResult(4,intent);
        finish();
    }
}
