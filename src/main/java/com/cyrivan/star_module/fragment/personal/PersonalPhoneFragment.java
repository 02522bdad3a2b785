/*
 * Shows a star's photo gallery in a three-column grid with a full-screen image viewer. Only on its
 * first onCreateView it reads the "uid" argument, requests detail info from a
 * StarDetailListPresenter and sets up a Transferee viewer tied to the grid. When the details
 * arrive, the first entry's atlas JSON is parsed into image URLs, which feed both the adapter and
 * the viewer config. Tapping an item opens the viewer at that index, and the grid and the empty
 * view are toggled so only one of them shows.
 */
package com.cyrivan.star_module.fragment.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressBarIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDetailBean;
import com.cyrivan.commonlib.mvpElement.leader.StarDetailListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.StarDetailListPresenter;
import com.cyrivan.star_module.R;
import com.cyrivan.star_module.adapter.StarPicAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PersonalPhoneFragment extends NetFragment implements StarDetailListLeader, StarPicAdapter.OnItemClick{

    // ================================  variables   ================================
    private View mRootView;

    /**
     * Created once, because later onCreateView calls return the cached view early.
     */
    private  StarDetailListPresenter detailListPresenter;

    private String uuid;


    /**
     * These are package-private so ButterKnife can assign them.
     */
    @BindView(R.id.photo_recycle)
    RecyclerView picRecycle;
    @BindView(R.id.photo_null)
    LinearLayout llNull;

    /**
     * Rebuilt on each result and shared by the adapter and the viewer config, so grid positions
     * equal viewer indexes.
     */
    private List<String> picList;
    private StarPicAdapter adapter;

    /**
     * Built in initView. ItemClick applies the config to the viewer.
     */
    protected Transferee transferee;
    protected TransferConfig config;



    /**
     * The id goes into the arguments under "uid", the key onCreateView reads.
     */
    public static PersonalPhoneFragment getInstance(String uid) {
        PersonalPhoneFragment recommendFragment = new PersonalPhoneFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        recommendFragment.setArguments(args);
        return recommendFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        // The cached view is returned early, so binding, the request and the viewer setup each run
        // only once.
        if (null != mRootView) {
            return mRootView;
        }
        mRootView = inflater.inflate(R.layout.fragment_photo, container, false);
        ButterKnife.bind(this, mRootView);

        detailListPresenter = new StarDetailListPresenter(getWorkerManager(), this);
        if (getArguments() != null) {
            uuid = getArguments().getString("uid");
        }
        detailListPresenter.getDetailInfo(1,uuid);
        initView();
        return mRootView;
    }

    private void initView() {
        // Gets the Transferee instance for this context.
        transferee = Transferee.getDefault(getContext());
        // The config shows a progress bar while images load and a number index. bindRecyclerView
        // ties it to the grid and to the item_pic_img view inside each cell.
        config = TransferConfig.build()
                .setProgressIndicator(new ProgressBarIndicator())
                .setIndexIndicator(new NumberIndexIndicator())
                .setJustLoadHitImage(true)
                .bindRecyclerView(picRecycle, R.id.item_pic_img);
    }

    @Override
    public void getStarDetailList(List<StarDetailBean> starDetailList) {
        // Only the first entry's atlas is read. A null atlas shows the empty view.
        String atlas = starDetailList.get(0).atlas;
        if (atlas!= null) {

            picList = new ArrayList<>();
            try {
                // The atlas is expected to be a JSON array of objects with a "url" field. For
                // example, [{"url":"a"},{"url":"b"}] gives ["a","b"].
                JSONArray jsonArray = new JSONArray(atlas);
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    picList.add(jsonArray.getJSONObject(i).getString("url"));
                }
            } catch (JSONException e) {
                // Parsing stops at the first bad element and keeps the URLs read so far. If the
                // third element lacks "url", the first two are still shown.
                e.printStackTrace();
            }

            // An atlas that parses to no URLs, such as "[]" or a string that fails at once, takes
            // the empty branch.
            if (picList.size() > 0) {
                llNull.setVisibility(View.GONE);
                picRecycle.setVisibility(View.VISIBLE);
                // The viewer gets the same URL list as the grid, so a tapped position opens the
                // matching image.
                config.setSourceImageList(picList);
                // The span count of 3 puts three photos on each row.
                picRecycle.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
                adapter= new StarPicAdapter(picList);
                adapter.setOnItemClick(this);
                picRecycle.setAdapter(adapter);
            } else {
                picRecycle.setVisibility(android.view.View.GONE);
                llNull.setVisibility(android.view.View.VISIBLE);
            }
        } else {
            // The grid is hidden whenever the empty view is shown, so only one of the two is
            // visible.
            llNull.setVisibility(View.VISIBLE);
            picRecycle.setVisibility(View.GONE);
        }

    }

    @Override
    public void ItemClick(View view, int position, Object data) {
        // 开始加载准备传递的图片数据
        config.setNowThumbnailIndex(position);
        // The tapped position becomes the viewer's starting index. The data argument is not used.
        transferee.apply(config).show();
    }
}
