/*
 * Fetches live prop groups, prop count lists and parcel products from the server as RxJava
 * Observables, and reads cached prop groups with their products from the local database. Each
 * network request sends the last performance id stored for its request type and keeps any new one
 * from the response, so the next call sends it. The clear methods reset an id to an empty string.
 * Only the prop groups id is saved to shared preferences, so it alone outlives the instance, while
 * the count list and parcel ids start empty.
 */
package com.zentezo.liveprop.models.model;

import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.livebase.common.utils.PromptUtil;
import com.zentezo.livebase.models.LiteOrmInstance;
import com.zentezo.liveprop.component.LivePropComponent;
import com.zentezo.liveprop.models.beans.LivePropGroup;
import com.zentezo.liveprop.models.beans.LivePropProduct;
import com.zentezo.liveprop.models.beans.OrmPropGroupData;
import com.zentezo.liveprop.models.beans.OrmPropProductData;
import com.zentezo.liveprop.models.network.scenes.ITLiveParcelProductsScene;
import com.zentezo.liveprop.models.network.scenes.ITLivePropCountListScene;
import com.zentezo.liveprop.models.network.scenes.ITLivePropGroupsScene;
import com.zentezo.liveprop.utils.SharedPreferencesUtil;
import com.cylavik.liveprop.LiZhiLiveProp;
import com.dorvinia.cylavik.db.liteorm.assit.QueryBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public class LivePropModel extends BaseModel implements LivePropComponent.IModel {

    /**
     * Loaded from shared preferences at construction and written back there whenever a prop groups
     * response carries a new one.
     */
    private String mLivePropPerformanceId;
    /**
     * Kept only in memory, so it starts empty for each new instance.
     */
    private String mPropCountListPerformanceId;
    private String mParcelPerformanceId;

    public LivePropModel() {
        mLivePropPerformanceId = SharedPreferencesUtil.getLivePropGroupsPerformanceid();
        mPropCountListPerformanceId = "";
        mParcelPerformanceId = "";
    }

    @Override
    public Observable<LiZhiLiveProp.ResponseLivePropGroups> requestLivePropGroups(int liveType, long liveId,int source) {
        return LiveUtils.sendScene(new ITLivePropGroupsScene(mLivePropPerformanceId,liveId,source),
                new SimpleSceneCallback<ITLivePropGroupsScene, LiZhiLiveProp.ResponseLivePropGroups>() {
                    @Override
                    public void onSuccess(ObservableEmitter<LiZhiLiveProp.ResponseLivePropGroups> emitter, ITLivePropGroupsScene scene) {
                        LiZhiLiveProp.ResponseLivePropGroups responseLivePropGroups = scene.getResponse();
                        // The prompt is parsed before the rcode check, so it is handled even when
                        // the request then fails.
                        if (responseLivePropGroups.hasPrompt()) {
                            PromptUtil.getInstance().parsePrompt(responseLivePropGroups.getPrompt());
                        }
                        // The id is stored before the rcode check, so a failing response can still
                        // replace it.
                        if (responseLivePropGroups.hasPerformanceId()) {
                            mLivePropPerformanceId = responseLivePropGroups.getPerformanceId();
                            SharedPreferencesUtil.setLivePropGroupsPerformanceid(mLivePropPerformanceId);
                        }
                        // A missing rcode counts as a failure just like a non-zero one: the
                        // emitter gets a SceneFailError and no value.
                        if (!responseLivePropGroups.hasRcode() || responseLivePropGroups.getRcode() != 0) {
                            emitter.onError(new SceneFailError("rcode is not 0"));
                            return;
                        }
                        emitter.onNext(responseLivePropGroups);
                        emitter.onComplete();
                    }
                });
    }

    @Override
    public Observable<List<LivePropGroup>> getLocalLivePropGroups(int liveType, int propType) {
        // The database reads run only when the Observable is subscribed to; liveType and propType
        // are not read, so every cached group is returned.
        return Observable.create(emitter -> {
            List<LivePropGroup> list = new ArrayList<>();
            List<OrmPropGroupData> ormPropGroupDataList = LiteOrmInstance.getSingleInstance().query(OrmPropGroupData.class);
            if (ormPropGroupDataList != null) {
                for (OrmPropGroupData ormPropGroupData : ormPropGroupDataList) {
                    LivePropGroup livePropGroup = LivePropGroup.from(ormPropGroupData);
                    // One product query per group, matched on the group_id column: for 5 cached
                    // groups this runs 6 queries in all.
                    QueryBuilder queryBuilder = new QueryBuilder<>(OrmPropProductData.class)
                            .whereIn("group_id", livePropGroup.groupId);
                    List<OrmPropProductData> ormPropProductDatas = LiteOrmInstance.getSingleInstance().query(queryBuilder);
                    livePropGroup.products = LivePropProduct.from(ormPropProductDatas, livePropGroup.groupId);
                    list.add(livePropGroup);
                }
            }
            // With no cached groups, or a null result from the group query, this still emits an
            // empty list and completes.
            emitter.onNext(list);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<LiZhiLiveProp.ResponseLivePropCountList> requestLivePropCountList() {
        return LiveUtils.sendScene(new ITLivePropCountListScene(mPropCountListPerformanceId),
                new SimpleSceneCallback<ITLivePropCountListScene, LiZhiLiveProp.ResponseLivePropCountList>() {
                    @Override
                    public void onSuccess(ObservableEmitter<LiZhiLiveProp.ResponseLivePropCountList> emitter, ITLivePropCountListScene scene) {
                        LiZhiLiveProp.ResponseLivePropCountList response = scene.getResponse();
                        // Unlike the other two requests, this one neither parses a prompt nor
                        // checks rcode, so whatever response reaches onSuccess is emitted.
                        if (response.hasPerformanceId()) {
                            mPropCountListPerformanceId = response.getPerformanceId();
                        }
                        emitter.onNext(response);
                        emitter.onComplete();
                    }
                });
    }

    @Override
    public Observable<LiZhiLiveProp.ResponseLiveParcelProducts> requestLiveParcelProducts(long liveId, int source) {
        return LiveUtils.sendScene(new ITLiveParcelProductsScene(liveId, source, mParcelPerformanceId),
                new SimpleSceneCallback<ITLiveParcelProductsScene, LiZhiLiveProp.ResponseLiveParcelProducts>() {
                    @Override
                    public void onSuccess(ObservableEmitter<LiZhiLiveProp.ResponseLiveParcelProducts> emitter, ITLiveParcelProductsScene scene) {
                        LiZhiLiveProp.ResponseLiveParcelProducts response = scene.getResponse();
                        // Here the rcode check comes before the id update, so a failing response
                        // leaves the stored parcel id unchanged.
                        if (!response.hasRcode() || response.getRcode() != 0) {
                            emitter.onError(new SceneFailError("rcode is not 0"));
                            return;
                        }
                        if (response.hasPerformanceId()) {
                            mParcelPerformanceId = response.getPerformanceId();
                        }
                        emitter.onNext(response);
                        emitter.onComplete();
                    }
                });
    }

    @Override
    public void clearLivePropPerformanceId() {
        // Resets only the in-memory value; the copy in shared preferences stays, so a new
        // LivePropModel loads it again.
        mLivePropPerformanceId = "";
    }

    @Override
    public void clearPropCountListPerformanceId() {
        mPropCountListPerformanceId = "";
    }

    @Override
    public void clearParcelPerformanceId() {
        mParcelPerformanceId = "";
    }
}
