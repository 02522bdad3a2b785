/*
 * Opens the platform database by hand with only the session's user-info table, through SqliteDB,
 * and passes it to LzSession.init before any session call. After each session change,
 * PBHelper.getPbHead is read again to see the uid and session key it puts into the request head.
 * LzSession.release at the end drops the session so later tests in the same JVM start without it.
 */
package com.dorvinia.cylavik.sdk.platformtools;

import android.app.Application;

import com.dorvinia.cylavik.network.PBHelper;
import com.dorvinia.cylavik.protocol.LZModelsPtlbuf;
import com.dorvinia.cylavik.sdk.platformtools.db.BuildTable;
import com.dorvinia.cylavik.sdk.platformtools.db.SqliteDB;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.SessionDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * LzSession storing the logged-in session in the platform database, and every request head then
 * carrying its uid and session key (PBHelper); no session before.
 */
@RunWith(RobolectricTestRunner.class)
public class LzSessionTest {
    @Test
    public void storesTheSessionAndTheRequestHeadCarriesIt() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.init(app);
        // The table map is keyed by the table's own name; the database is opened at version 1 with
        // just this table.
        HashMap<String, BuildTable> tables = new HashMap<>();
        tables.put(LzSession.getUserInfoBuildTable().getName(), LzSession.getUserInfoBuildTable());
        SqliteDB db = SqliteDB.getInstance();
        assertTrue(db.openDatebase(app.getDatabasePath("cylavik_session.db").getPath(), null, 1, tables));
        LzSession.init(db);

        SessionDBHelper session = LzSession.getSession();
        assertFalse(session.hasSession());
        // With no session stored, the head's uid reads 0.
        assertEquals(0L, PBHelper.getPbHead().getUid());

        session.setSessionUid(42L);
        session.setValue(SessionDBHelper.ID_SESSIONKEY, "sk-42");
        assertTrue(session.hasSession());
        assertEquals("sk-42", session.getValue(SessionDBHelper.ID_SESSIONKEY));

        LZModelsPtlbuf.head head = PBHelper.getPbHead();
        assertEquals(42L, head.getUid());
        assertEquals("sk-42", head.getSessionKey());
        assertEquals("android", head.getDeviceType());

        // Another account takes the session: its head carries none of the first one's key.
        session.setSessionUid(43L);
        // Setting a different uid leaves no key for the new account, so the head carries an empty
        // session key rather than the previous "sk-42".
        assertEquals(43L, PBHelper.getPbHead().getUid());
        assertEquals("", PBHelper.getPbHead().getSessionKey());
        LzSession.release();
    }
}
