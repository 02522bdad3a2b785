/*
 * Runs one LiteOrm instance over orm_test.db through a fixed sequence of steps: three inserts, a
 * compound query, an update by key, an IN query, a delete by where, a refused insert, a save of
 * one stored and one new object, and a delete of all rows. Each assertion counts rows left by the
 * steps before it, so the steps can't be reordered.
 */
package com.dorvinia.cylavik.db.liteorm;

import com.dorvinia.cylavik.db.liteorm.annotation.Column;
import com.dorvinia.cylavik.db.liteorm.annotation.NotNull;
import com.dorvinia.cylavik.db.liteorm.annotation.PrimaryKey;
import com.dorvinia.cylavik.db.liteorm.annotation.Table;
import com.dorvinia.cylavik.db.liteorm.assit.QueryBuilder;
import com.dorvinia.cylavik.db.liteorm.assit.WhereBuilder;
import com.dorvinia.cylavik.db.liteorm.enums.AssignType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * LiteOrm storing annotated objects and finding them again, as the live SDK's DAOs use it
 * (insert, update by key, query with AND / IN, delete by where, save, delete all), and a NOT NULL
 * column refused.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteOrmTest {
    /**
     * Maps to table pkg; the AUTO_INCREMENT _id field is how update and save later find a stored
     * object's row.
     */
    @Table("pkg")
    public static class Pkg {
        @PrimaryKey(AssignType.AUTO_INCREMENT)
        @Column("_id")
        public long id;
        @Column("packageId")
        public long packageId;
        @NotNull
        @Column("url")
        public String url;
        @Column("state")
        public int state;
        /**
         * The queries compare this boolean with the number 1, so the test relies on true being
         * stored as 1.
         */
        @Column("rFlag")
        public boolean rFlag;
    }

    private static Pkg pkg(long packageId, String url, int state, boolean rFlag) {
        Pkg p = new Pkg();
        p.packageId = packageId;
        p.url = url;
        p.state = state;
        p.rFlag = rFlag;
        return p;
    }

    @Test
    public void storesQueriesUpdatesAndDeletes() {
        LiteOrm orm = LiteOrm.newSingleInstance(new DataBaseConfig(RuntimeEnvironment.getApplication(), "orm_test.db"));
        Pkg first = pkg(1, "http://a", 0, true);
        orm.insert(first);
        orm.insert(pkg(2, "http://b", 0, false));
        orm.insert(pkg(3, "http://c", 1, true));
        // A positive id shows insert wrote the generated key back into the object; the update and
        // the save below depend on that key.
        assertTrue(first.id > 0);

        // The rows are (1,a,state 0,true), (2,b,0,false) and (3,c,1,true); state 0 AND rFlag 1
        // matches only the first row.
        List<Pkg> pending = orm.query(new QueryBuilder<>(Pkg.class).whereEquals("state", 0)
                .whereAppendAnd().whereEquals("rFlag", 1));
        assertEquals(1, pending.size());
        assertEquals("http://a", pending.get(0).url);

        first.state = 1;
        assertEquals(1, orm.update(first));
        // After the update, packageIds 1 and 3 both have state 1, so the IN-and-state query finds
        // 2 rows.
        assertEquals(2, orm.query(new QueryBuilder<>(Pkg.class).whereIn("packageId", 1L, 3L)
                .whereAppendAnd().whereEquals("state", 1)).size());

        orm.delete(new WhereBuilder(Pkg.class).equals("packageId", 2));
        // Deleting packageId 2 leaves 3 − 1 = 2 rows.
        assertEquals(2, orm.query(Pkg.class).size());

        try {
            orm.insert(pkg(4, null, 0, false));
            fail("a row without its NOT NULL url was stored");
        } catch (RuntimeException expected) {
            // The count is still 2, so the refused insert left no partial row.
            assertEquals(2, orm.query(Pkg.class).size());
        }

        // save replaces a stored object (same key) and adds a new one
        first.url = "http://a2";
        // save returns 2 for the two objects; first already has a key, so its row is replaced, and
        // only the new object adds a row: 2 + 1 = 3.
        assertEquals(2, orm.save(java.util.Arrays.asList(first, pkg(5, "http://e", 0, true))));
        assertEquals(3, orm.query(Pkg.class).size());
        assertEquals("http://a2", orm.query(new QueryBuilder<>(Pkg.class).whereEquals("packageId", 1)).get(0).url);
        orm.deleteAll(Pkg.class);
        assertEquals(0, orm.query(Pkg.class).size());
    }
}
