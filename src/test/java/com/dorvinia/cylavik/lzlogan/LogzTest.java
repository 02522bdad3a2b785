package com.dorvinia.cylavik.lzlogan;

import android.os.Bundle;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Logz writing a log: printf messages under the tag given, throwables with their stack, and
 * objects (a Bundle) through the parsers.
 */
@RunWith(RobolectricTestRunner.class)
public class LogzTest {
    private static ShadowLog.LogItem last(String tag) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        return items.get(items.size() - 1);
    }

    @Test
    public void writesFormattedThrowablesAndObjects() {
        Logz.tag("LogzTest").i("room %d has %s", 7, "guests");
        ShadowLog.LogItem item = last("LogzTest");
        assertEquals(Log.INFO, item.type);
        assertEquals("room 7 has guests", item.msg);

        Logz.tag("LogzTest").e(new IllegalStateException("boom"));
        item = last("LogzTest");
        assertEquals(Log.ERROR, item.type);
        assertTrue(item.msg.contains("IllegalStateException: boom"));

        Bundle bundle = new Bundle();
        bundle.putString("liveId", "42");
        Logz.tag("LogzTest").d(bundle);
        assertTrue(last("LogzTest").msg.contains("'liveId' => 42"));

        // without a tag the default one is used
        Logz.w("no tag %s", Collections.singletonList(1));
        assertEquals("no tag [1]", last("LzLive_").msg);
    }
}
