/*
 * Shows a star's profile details. On each onCreateView it reads the "uid" argument and asks a
 * StarDetailListPresenter for detail info with that id. When the presenter calls back
 * getStarDetailList, it fills five bound text views from the first returned entry. The root view
 * is inflated only once and then reused, but the views are rebound and a new request is sent on
 * every call.
 */
package com.cyrivan.star_module.fragment.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDetailBean;
import com.cyrivan.commonlib.mvpElement.leader.StarDetailListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.StarDetailListPresenter;
import com.cyrivan.star_module.R;

import java.util.List;

/**
 * 明星主页基本资料
 */
public class PersonalAboutFragment extends NetFragment implements StarDetailListLeader {

    // ================================  variables   ================================
    private View mRootView;

    /**
     * A new presenter is built on every onCreateView, with this fragment as the callback that
     * receives getStarDetailList.
     */
    private  StarDetailListPresenter detailListPresenter;

    /**
     * Read from the arguments bundle. It stays null when no arguments were set, and that null is
     * still passed to the request.
     */
    private String uuid;


    /**
     * These fields are package-private so the binding class can assign them when ButterKnife.bind
     * runs.
     */
    @BindView(R.id.about_position)
    TextView tvPosition;
    @BindView(R.id.about_company)
    TextView tvCompany;
    @BindView(R.id.about_birthday)
    TextView tvBirthday;
    @BindView(R.id.about_behalf)
    TextView tvBehalf;
    @BindView(R.id.about_introduction)
    TextView tvIntroduction;

    /**
     * Stores the id under "uid", the key onCreateView reads back. Keeping it in the arguments lets
     * it survive when the framework recreates the fragment through the no-arg constructor.
     */
    public static PersonalAboutFragment getInstance(String uid) {
        PersonalAboutFragment recommendFragment = new PersonalAboutFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        recommendFragment.setArguments(args);
        return recommendFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        // Reusing the cached tree keeps earlier content on screen when the fragment's view is
        // created again.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_about, container, false);
        }
        // Binding runs on every call, so the fields always point at the views of the cached root.
        ButterKnife.bind(this, mRootView);

        detailListPresenter = new StarDetailListPresenter(getWorkerManager(), this);
        if (getArguments() != null) {
            uuid = getArguments().getString("uid");
        }
        detailListPresenter.getDetailInfo(1,uuid);
        return mRootView;
    }


    @Override
    public void getStarDetailList(List<StarDetailBean> starDetailList) {
        // Only the first entry is used. A null or empty list leaves every text view as it was.
        if (starDetailList != null && starDetailList.size() > 0) {
            StarDetailBean starDetailBean = starDetailList.get(0);

            //解析职位
            Gson gson = new Gson();
            // The professional field is read as a JSON array of strings. Gson returns null for
            // null input, which leaves position empty, and malformed JSON throws out of this
            // callback.
            List<String> listPosition = gson.fromJson(starDetailBean.professional, new TypeToken<List<String>>(){}.getType());
            String position = "";
            if (listPosition != null && listPosition.size() > 0) {
                // Each item gets a full-width comma after it, so ["Singer","Actor"] builds
                // "Singer，Actor，" and the trailing comma is trimmed to give "Singer，Actor".
                StringBuffer sb = new StringBuffer();
                for (String str : listPosition) {
                    sb.append(str).append("，");
                }
                // With a single empty item the buffer is just "，" (length 1), so position stays
                // "". With ["A"] it becomes "A，" and is trimmed to "A".
                if (sb.length() > 1) {
                    position = sb.substring(0, sb.length() - 1);
                }
            }
            tvPosition.setText(position);
            // These are set straight from the bean. A null field shows as empty text.
            tvCompany.setText(starDetailBean.brokerCompany);
            tvBirthday.setText(starDetailBean.birthDate);
            tvBehalf.setText(starDetailBean.representative);
            tvIntroduction.setText(starDetailBean.starIntroduce);
        }
    }
}
