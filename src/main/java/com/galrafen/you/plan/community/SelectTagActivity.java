/*
 * Lets the user pick a social tag by typing. After each pause in typing it sends a tag query, and
 * the results fill a list whose rows hand the chosen tag back to the caller. When a query returns
 * nothing, a create row shows the typed text, and the create button saves the trimmed input as a
 * new tag, returning it only when the reply status is 200. Both paths finish with RESULT_OK and a
 * "TagName" extra shaped as "#name ". Queries and saves run through NetModel on the activity's
 * worker manager, with each request's leader held in a field.
 */
package com.galrafen.you.plan.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.galrafen.you.plan.R;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SocialTagBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import retrofit2.Call;

public class SelectTagActivity extends NetActivity {
    /** The models hold their leaders weakly: these fields keep the answers' leaders alive. */
    private NetLeader<SocialTagBean> modelLeader;
    private NetLeader<BaseDataBean> saveModelLeader;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.create_tag)
    TextView createTag;
    @BindView(R.id.create)
    TextView create;
    @BindView(R.id.create_layout)
    RelativeLayout createLayout;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    /**
     * Starts empty. Each non-stale query reply replaces its whole list, and its rows finish this
     * activity directly.
     */
    private SelectTagAdapter adapter;
    /**
     * Replaced on every query. onSuccess reads the response from this field, which matches the
     * reply only while the stale-reply check there passes.
     */
    private NetModel<SocialTagBean> model;
    private NetModel<BaseDataBean> saveModel;
    /**
     * Held so onDestroy can stop the text-change stream.
     */
    private Disposable textChangesDisposable;

    @Override
    protected void onDestroy() {
        // Disposing before super stops any pending debounced text from reaching getTagList after
        // teardown. The field is null only if init never ran.
        if (textChangesDisposable != null) {
            textChangesDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_tag);
        // Binding must precede init, because init uses recyclerView and editText.
        ButterKnife.bind(this);
        init();
    }

    @OnClick({R.id.create, R.id.tvLeft})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.create:
                saveTag();
                break;
            // Back finishes without setResult, so the caller gets RESULT_CANCELED and no extra.
            case R.id.tvLeft:
                finish();
                break;
        }
    }

    /**
     * textChanges also emits the field's current text on subscribe, so a query for the empty text
     * runs 500 ms after the screen opens. Typing "a" and then "ab" within 500 ms sends only "ab".
     */
    private void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectTagAdapter(new ArrayList<>(), this);
        adapter.bindToRecyclerView(recyclerView);
        // query matching tags once typing has paused for 500 ms
        textChangesDisposable = RxTextView.textChanges(editText).debounce(500, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .subscribe(this::getTagList);
    }

    /**
     * Each call builds a fresh NetModel and leader and reassigns both fields, so only the newest
     * request's leader passes the check in onSuccess.
     */
    private void getTagList(String tagName) {
        Call<BaseDataBean<SocialTagBean>> call = NetApiProvide.netapi().queryTag(tagName, 1, 50);
        model = new NetModel<SocialTagBean>(getWorkerManager(), modelLeader = new NetLeader<SocialTagBean>() {
            @Override
            public boolean onInterceptEvent(NetEvent event) {
                return false;
            }

            @Override
            public void onCodeError(BaseDataBean<SocialTagBean> originBean, NetEvent event) {

            }

            @Override
            public void onRequestError(NetEvent event, Throwable throwable) {

            }

            @Override
            public void onEndEvent(NetEvent event) {

            }

            @Override
            public void onSuccess(BaseDataBean<SocialTagBean> originBean, NetEvent event) {
                // Drops stale replies. If "ab" is queried and then "abc" before the "ab" reply
                // lands, modelLeader already points at the "abc" leader, so the "ab" result never
                // overwrites the list.
                if (modelLeader != this) return;
                SocialTagBean data = model.getResponseData().data;
                // A null body, null rows and an empty row list all count as no match.
                if (data != null && data.getRows() != null && data.getRows().size() > 0) {
                    List<SocialTagBean.SocialTagListBean> list = data.getRows();
                    adapter.setNewData(list);
                    createLayout.setVisibility(View.GONE);
                } else {
                    adapter.setNewData(null);
                    createLayout.setVisibility(View.VISIBLE);
                    // tagName is the raw query text, so "abc " shows as "#abc " here, while
                    // saveTag trims it before saving.
                    createTag.setText("#" + tagName);
                }
            }
        });
        model.newEvent().call(call).execute();
    }

    private void saveTag() {
        // Trimmed, so "  abc " is saved as "abc" and returned as "#abc ".
        String tag = editText.getText().toString().trim();
        Call<BaseDataBean> call = NetApiProvide.netapi().saveTag(tag);
        saveModel = new NetModel<BaseDataBean>(getWorkerManager(), saveModelLeader = new NetLeader<BaseDataBean>() {
            @Override
            public boolean onInterceptEvent(NetEvent event) {
                return false;
            }

            @Override
            public void onCodeError(BaseDataBean<BaseDataBean> originBean, NetEvent event) {

            }

            @Override
            public void onRequestError(NetEvent event, Throwable throwable) {

            }

            @Override
            public void onEndEvent(NetEvent event) {

            }

            @Override
            public void onSuccess(BaseDataBean<BaseDataBean> originBean, NetEvent event) {
                int status = originBean.status;
                // Any other status, like the empty error callbacks, leaves the screen open without
                // feedback.
                if (200 == status) {
                    Intent intent = new Intent();
                    // Same "#name " shape as a row tap in SelectTagAdapter, so the caller gets one
                    // format from both paths.
                    intent.putExtra("TagName", "#" + tag + " ");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        saveModel.newEvent().call(call).execute();
    }
}
