/*
 * Stores zip package records through a shared LiteOrm instance, reached via a lazily created
 * singleton. Each method first returns early if the ORM instance is null, then catches and logs
 * any exception, so a failure shows up only as a skipped write, a null lookup or an empty list.
 * Writes that need the current row go through getLiveZipPackage, which returns the first record
 * with a matching packageId. addLiveZipPackage uses it to choose between insert and a
 * field-by-field update, and addAndDeleteLiveZipPackage runs all deletes before all adds.
 */
package com.zentezo.liveprop.models.database;

import com.zentezo.livebase.models.LiteOrmInstance;
import com.zentezo.liveprop.models.beans.LiveZipPackage;
import com.dorvinia.cylavik.db.liteorm.LiteOrm;
import com.dorvinia.cylavik.db.liteorm.assit.QueryBuilder;
import com.dorvinia.cylavik.db.liteorm.assit.WhereBuilder;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.util.ArrayList;
import java.util.List;

public class LiveZipPackageDao implements ILiveZipPackageDao {

    /**
     * This class never reassigns this field, so if it is null when the singleton is built, every
     * method here returns early for the life of the instance.
     */
    LiteOrm mLiteOrm = LiteOrmInstance.getSingleInstance();

    private static LiveZipPackageDao instance;

    private LiveZipPackageDao() {
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each build a separate
     * instance.
     */
    public synchronized static LiveZipPackageDao getInstance() {
        if (instance == null) {
            instance = new LiveZipPackageDao();
        }
        return instance;
    }

    @Override
    public void deleteLiveZipPackage(long packageId) {
        if (mLiteOrm == null) {
            return;
        }
        try {
            mLiteOrm.delete(new WhereBuilder(LiveZipPackage.class).equals("packageId", packageId));
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public void addLiveZipPackage(LiveZipPackage liveZipPackage) {
        if (mLiteOrm == null) {
            return;
        }
        if (liveZipPackage == null) {
            return;
        }
        try {
            // Looking up first makes this an upsert: a second add with the same packageId updates
            // the existing row instead of inserting a duplicate.
            LiveZipPackage ormDBZipPackage = getLiveZipPackage(liveZipPackage.packageId);
            if (ormDBZipPackage == null) {
                mLiteOrm.insert(liveZipPackage);
                return;
            }
            // Only state, url, md5, type and rFlag are copied; any other field of the incoming
            // object is dropped when the row already exists.
            ormDBZipPackage.state = liveZipPackage.state;
            ormDBZipPackage.url = liveZipPackage.url;
            ormDBZipPackage.md5 = liveZipPackage.md5;
            ormDBZipPackage.type = liveZipPackage.type;
            ormDBZipPackage.rFlag = liveZipPackage.rFlag;
            mLiteOrm.update(ormDBZipPackage);
        } catch (Exception e) {
            Logz.e(e);
        }
    }

    @Override
    public void addAndDeleteLiveZipPackage(List<LiveZipPackage> addZipPackages, List<Long> deletePackageIds) {
        if (mLiteOrm == null) {
            return;
        }
        try {
            // Deletes run before adds, so an id that appears in both lists ends up stored with the
            // added values.
            if (deletePackageIds != null && deletePackageIds.size() > 0) {
                for (Long packageId : deletePackageIds) {
                    // deleteLiveZipPackage and addLiveZipPackage each catch their own exceptions,
                    // so one failing record does not stop the loop.
                    deleteLiveZipPackage(packageId);
                }
            }
            if (addZipPackages != null && addZipPackages.size() > 0) {
                for (LiveZipPackage liveZipPackage : addZipPackages) {
                    addLiveZipPackage(liveZipPackage);
                }
            }
        } catch (Exception e) {
            Logz.e(e);
        }
    }

    @Override
    public List<LiveZipPackage> getAllLiveZipPackageListWithUNFinish() {
        List<LiveZipPackage> zipPackageList = new ArrayList<>();
        if (mLiteOrm == null) {
            return zipPackageList;
        }
        try {
            // packages with state 0 and rFlag 1
            zipPackageList = mLiteOrm.query(new QueryBuilder(LiveZipPackage.class)
                    .whereEquals("state", 0)
                    .whereAppendAnd()
                    .whereEquals("rFlag", 1));
        } catch (Exception e) {
            Ln.e(e);
        }
        return zipPackageList;
    }

    @Override
    public LiveZipPackage getLiveZipPackage(long packageId) {
        if (mLiteOrm == null) {
            return null;
        }
        try {
            // Only the first match is returned; if several rows share a packageId, the others are
            // ignored here.
            List<LiveZipPackage> list = mLiteOrm.query(new QueryBuilder(LiveZipPackage.class)
                    .whereEquals("packageId", packageId));
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        return null;
    }

    @Override
    public void updateLiveZipPackageState(long zipPackageId, int state) {
        if (mLiteOrm == null) {
            return;
        }
        try {
            // An unknown id is ignored, and no row is created.
            LiveZipPackage ormZipPackage = getLiveZipPackage(zipPackageId);
            if (ormZipPackage != null) {
                ormZipPackage.state = state;
                mLiteOrm.update(ormZipPackage);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
