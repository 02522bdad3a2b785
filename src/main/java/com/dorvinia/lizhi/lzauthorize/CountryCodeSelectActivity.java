/*
 * Lets the user pick a country calling code from a list and returns it to the caller. onCreate
 * builds a RecyclerView with a fast scroller, then starts QueryCountryCodeCase behind a progress
 * dialog; onQueryCountryCode fills the adapter and hides the dialog. A tap on a row goes through
 * the adapter's click listener to onItemClick. That method returns "country_title" and
 * "country_code" extras with RESULT_OK and finishes.
 */
package com.dorvinia.lizhi.lzauthorize;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;
import com.dorvinia.lizhi.lzauthorize.bean.CountryCode;
import com.dorvinia.lizhi.lzauthorize.usecace.QueryCountryCodeCase;
import com.dorvinia.lizhi.lzauthorize.utils.ShowUtil;

import java.util.List;

@SuppressLint("DefaultLocale")
public class CountryCodeSelectActivity extends Activity implements QueryCountryCodeCase.QueryListener,
        AdapterView.OnItemClickListener {

    private RecyclerView recyclerView;
    private FastScroller fastScroller;
    private Adapter adapter;

    private QueryCountryCodeCase queryCountryCodeCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_oauth_activity_country_select);
        initView();
        initData();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        fastScroller = (FastScroller) findViewById(R.id.fastscroll);
        adapter = new Adapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.itemClickListener = this;
        // Linking the scroller to the list lets it use the adapter's getSectionTitle for its
        // bubble.
        fastScroller.setRecyclerView(recyclerView);
    }

    private void initData() {
        // The listener added here is removed in onDestroy, which also hides the dialog in case the
        // query never answered.
        queryCountryCodeCase = new QueryCountryCodeCase();
        queryCountryCodeCase.addListener();
        queryCountryCodeCase.setListener(this);
        queryCountryCodeCase.query();
        ShowUtil.showProgressDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queryCountryCodeCase.removeListener();
        ShowUtil.hideProgressDialog();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onQueryCountryCode(List<CountryCode> list) {
        // The whole list is replaced, so notifyDataSetChanged redraws every row.
        adapter.countryList = list;
        adapter.notifyDataSetChanged();
        ShowUtil.hideProgressDialog();
    }

    public void back(View view){
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes from the tag set in onBindViewHolder, so it indexes the current
        // countryList.
        CountryCode data = adapter.countryList.get(position);
        if(null != data){
            Intent intent = new Intent();
            intent.putExtra("country_title",data.getTitle());
            intent.putExtra("country_code",data.getCode());
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * Routes row clicks to an AdapterView.OnItemClickListener even though the list is a
     * RecyclerView; onClick therefore passes a null parent and an id of 0.
     */
    private static class Adapter extends RecyclerView.Adapter<Holder> implements View.OnClickListener,
            SectionTitleProvider {

        private List<CountryCode> countryList;
        private AdapterView.OnItemClickListener itemClickListener;

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.component_oauth_country_code_list_item, parent, false);
            // One shared click listener serves every row; each row is identified later from its
            // tag.
            view.setOnClickListener(this);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            CountryCode data = countryList.get(position);
            if(null != data){
                holder.titleTxv.setText(data.getTitle());
                holder.codeTxv.setText(data.getCode());
                // The tag is set only for non-null entries, and onClick ignores any row without an
                // Integer tag.
                holder.itemView.setTag(position);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 until the query has delivered a list, so the screen stays empty until data
            // arrives.
            return null == countryList?0:countryList.size();
        }

        @Override
        public void onClick(View v) {
            if(null != itemClickListener && v.getTag() instanceof Integer){
                itemClickListener.onItemClick(null,v,(Integer)v.getTag(),0);
            }
        }

        @Override
        public String getSectionTitle(int position) {
            // While the user drags, the fast scroller shows each entry's sortLetters as the
            // section label.
            return countryList.get(position).sortLetters;
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {

        TextView titleTxv;
        TextView codeTxv;

        Holder(View itemView){
            super(itemView);
            titleTxv = (TextView)itemView.findViewById(R.id.country_name);
            codeTxv = (TextView)itemView.findViewById(R.id.country_code);
        }
    }

}
