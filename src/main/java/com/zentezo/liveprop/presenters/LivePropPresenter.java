/*
 * Loads the data for the gift panel: prop groups, count options, parcel products and live user
 * details, and passes each result to the view. Group loading is cache-first.
 * getLocalLivePropGroups shows stored groups and then asks the server, and a server reply that has
 * groups replaces the local database tables before it reaches the view. Network and database work
 * runs on the io scheduler, and view callbacks run on the Android main thread.
 */
package com.zentezo.liveprop.presenters;

import android.support.annotation.NonNull;

import com.zentezo.livebase.common.models.bean.LiveUser;
import com.zentezo.livebase.common.models.cache.LiveUserCache;
import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.common.models.mvp.MvpBaseObserver;
import com.zentezo.livebase.models.LiteOrmInstance;
import com.zentezo.liveprop.component.LivePropComponent;
import com.zentezo.liveprop.manager.PropDataCache;
import com.zentezo.liveprop.models.beans.LiveParcelProduct;
import com.zentezo.liveprop.models.beans.LivePropCount;
import com.zentezo.liveprop.models.beans.LivePropGroup;
import com.zentezo.liveprop.models.beans.OrmPropGroupData;
import com.zentezo.liveprop.models.beans.OrmPropProductData;
import com.zentezo.liveprop.models.model.LivePropModel;
import com.cylavik.liveprop.LiZhiLiveProp;
import com.dorvinia.cylavik.lzlogan.Logz;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class LivePropPresenter extends BasePresenter implements LivePropComponent.IPresenter {
    private LivePropComponent.IModel model;
    private LivePropComponent.IView view;

    public LivePropPresenter(LivePropComponent.IView view) {
        model = new LivePropModel();
        this.view = view;
    }

    @Override
    public void getLocalLivePropGroups(int liveType, long liveId, final int propType) {
        model.getLocalLivePropGroups(liveType, propType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpBaseObserver<List<LivePropGroup>>(this) {
                    @Override
                    public void onSuccess(List<LivePropGroup> livePropGroups) {
                        // needRequest records whether the cache returned null; it is passed on so
                        // that an empty server reply can trigger one retry.
                        boolean needRequest = true;
                        if (livePropGroups != null) {
                            needRequest = false;
                            view.onPropGroup(livePropGroups);
                        }
                        // The server is queried in both cases, with propType passed as the request
                        // source.
                        requestLivePropGroups(liveType, liveId, propType, needRequest);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void requestLivePropGroups(final int liveType,
                                      final long liveId,
                                      final int source,
                                      final boolean needRequest) {
        model.requestLivePropGroups(liveType, liveId, source)
                .subscribeOn(Schedulers.io())
                .map(new Function<LiZhiLiveProp.ResponseLivePropGroups, List<LivePropGroup>>() {
                    @Override
                    public List<LivePropGroup> apply(LiZhiLiveProp.ResponseLivePropGroups response) throws Exception {
                        List<LivePropGroup> groups = new ArrayList<>();
                        // Only a reply with rcode 0 and at least one group rewrites the cache. Any
                        // other reply maps to an empty list, so the view keeps showing what it
                        // has.
                        if (response.hasRcode() && response.getRcode() == 0 && response.getGroupsCount() > 0) {
                            // replace the cached groups and products with the fresh ones
                            LiteOrmInstance.getSingleInstance().deleteAll(OrmPropProductData.class);
                            LiteOrmInstance.getSingleInstance().deleteAll(OrmPropGroupData.class);
                            for (LiZhiLiveProp.StructLivePropGroup liveGroup : response.getGroupsList()) {
                                LivePropGroup propGroup = LivePropGroup.from(liveGroup);
                                groups.add(propGroup);
                                List<OrmPropProductData> products = OrmPropProductData
                                        .from(propGroup.groupId, propGroup.products);
                                // Products are saved per group only when the group has at least
                                // one.
                                if (products != null && products.size() > 0) {
                                    LiteOrmInstance.getSingleInstance()
                                            .save(OrmPropProductData.from(propGroup.groupId, propGroup.products));
                                }
                            }
                            // Groups are saved after the loop, once every product row is written.
                            LiteOrmInstance.getSingleInstance().save(OrmPropGroupData.from(groups));
                            return groups;
                        }
                        return groups;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpBaseObserver<List<LivePropGroup>>(this) {
                    @Override
                    public void onSuccess(List<LivePropGroup> livePropGroups) {
                        if (livePropGroups != null && livePropGroups.size() > 0) {
                            view.onPropGroup(livePropGroups);
                        } else {
                            Logz.d("LivePropGroups no update data");
                            // When the cache was empty, an empty reply clears the model's
                            // performance id and asks once more with needRequest false, so the
                            // retry cannot repeat.
                            if (needRequest) {
                                model.clearLivePropPerformanceId();
                                requestLivePropGroups(liveType, liveId, source, false);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void requestLivePropCountList() {
        model
                .requestLivePropCountList()
                .subscribeOn(Schedulers.io())
                .map(new Function<LiZhiLiveProp.ResponseLivePropCountList, List<LivePropCount>>() {
                    @Override
                    public List<LivePropCount> apply(LiZhiLiveProp.ResponseLivePropCountList response) throws Exception {
                        List<LivePropCount> counts = new ArrayList<>();
                        // A reply with rcode 0 replaces the cached count list, even with an empty
                        // list; a missing or failing rcode falls back to the cached list.
                        if (response.hasRcode() && response.getRcode() == 0) {
                            if (response.getCountCount() > 0) {
                                for (LiZhiLiveProp.StructLivePropCount structLivePropCount : response.getCountList()) {
                                    LivePropCount count = LivePropCount.from(structLivePropCount);
                                    counts.add(count);
                                }
                            }
                            PropDataCache.getInstance().setPropCountList(counts);
                        } else {
                            counts = PropDataCache.getInstance().getLivePropCounts();
                        }
                        return counts;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpBaseObserver<List<LivePropCount>>(this) {
                    @Override
                    public void onSuccess(List<LivePropCount> livePropCount) {
                        // An empty or null result leaves the view unchanged.
                        if (livePropCount != null && livePropCount.size() > 0) {
                            view.onLivePropCount(livePropCount);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void requestLiveParcelProducts(long liveId, int source) {
        // No onError override, so failures get only MvpBaseObserver's default handling.
        model.requestLiveParcelProducts(liveId, source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpBaseObserver<LiZhiLiveProp.ResponseLiveParcelProducts>(this) {
                    @Override
                    public void onSuccess(LiZhiLiveProp.ResponseLiveParcelProducts response) {
                        // Only the presence of rcode is checked, not its value; the red flag and
                        // the products are forwarded independently of each other.
                        if (response.hasRcode()) {
                            if (response.hasRed()) {
                                view.onRed(response.getRed());
                            }
                            if (response.getProductsCount() > 0) {
                                List<LiveParcelProduct> parcelProducts = new ArrayList<>();
                                for (LiZhiLiveProp.StructLiveParcelProduct product : response.getProductsList()) {
                                    parcelProducts.add(LiveParcelProduct.from(product));
                                }
                                view.onParcelProduct(parcelProducts);
                            }
                        }
                    }
                });
    }

    @Override
    public void onLiveUser(long liveId, long userId) {
        // Non-positive ids are skipped; the cache answers through a callback that notifyLiveUsers
        // handles.
        if (userId > 0L) {
            LiveUserCache.getInstance().getLiveUser(userId, liveId, liveUsers -> notifyLiveUsers(liveUsers));
        }
    }

    /**
     * Null lists, null entries and a null view are each skipped, so one user is delivered per
     * non-null entry.
     */
    private void notifyLiveUsers(List<LiveUser> liveUsers) {
        if (liveUsers != null) {
            for (LiveUser liveUser : liveUsers) {
                if (liveUser != null && view != null) {
                    view.onLiveUser(liveUser);
                }
            }
        }
    }
}
