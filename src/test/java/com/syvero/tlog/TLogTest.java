/*
 * Checks that TLog formats a message with its arguments and pretty-prints JSON before writing to
 * logcat, by reading Robolectric's captured log for the derived tag.
 */
package com.syvero.tlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TLogTest {

    /** Messages reach logcat under "<last package part>_log.<tag>", with the format applied to
     * the arguments and JSON indented. */
    @Test
    public void formatsBeforeLogging() {
        TLog.logE("Main", "code=%d", 5);
        TLog.logJson("Main", "{\"a\":1}");

        // Both calls log under the same tag, so index 0 is the logE line and index 1 is the JSON
        // line.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T_log.Main");
        assertEquals("code=5", logs.get(0).msg);
        // The JSON is checked for a line break followed by a four-space indent before the key.
        assertTrue(logs.get(1).msg.contains("\n    \"a\": 1"));
    }
}
