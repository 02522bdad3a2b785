/*
 * Declares storage for zip package records keyed by packageId: upsert, delete, a batch of deletes
 * then adds, lookup, state update, and a query for unfinished records.
 */
package com.zentezo.liveprop.models.database;

import com.zentezo.liveprop.models.beans.LiveZipPackage;

import java.util.List;

public interface ILiveZipPackageDao {
    void deleteLiveZipPackage(long packageId);

    void addLiveZipPackage(LiveZipPackage liveZipPackage);

    void addAndDeleteLiveZipPackage(List<LiveZipPackage> addZipPackages, List<Long> deletePackageIds);

    List<LiveZipPackage> getAllLiveZipPackageListWithUNFinish();

    LiveZipPackage getLiveZipPackage(long packageId);

    void updateLiveZipPackageState(long zipPackageId, int state);
}
