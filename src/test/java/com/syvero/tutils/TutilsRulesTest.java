/*
 * Robolectric tests of small utility rules: how JsonConversionUtil types numbers and handles bad
 * text, how EditTextLengthFilter counts and clips input, and how StringsUtils counts and cuts
 * mixed text.
 */
package com.syvero.tutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;

import com.syvero.tutils.ui.EditTextLengthFilter;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TutilsRulesTest {

    /** Whole numbers in a JSON map come back as Long (callers cast them); text that is no JSON
     * gives null. */
    @Test
    public void jsonMapKeepsLongsAndBadTextGivesNull() {
        Map<?, ?> map = JsonConversionUtil.fromJsonMap("{\"createTime\":1500000000000}", Map.class);
        // Compared with a long literal, which an Integer or Double would not equal, so the
        // assertion pins the type as well as the value.
        assertEquals(1500000000000L, map.get("createTime"));
        assertNull(JsonConversionUtil.fromJson("{not json", Map.class));
    }

    /** An even limit counts two UTF-8 bytes as one unit: a limit of 6 takes two Chinese
     * characters (three bytes each) and clips the third; the listener hears 3 units. */
    @Test
    public void lengthFilterClipsByUnits() {
        TAppManager.initApp(RuntimeEnvironment.getApplication());
        final int[] count = new int[1];
        // Limit 6 with an empty message; the listener stores the unit count it reports.
        EditTextLengthFilter filter = new EditTextLengthFilter(RuntimeEnvironment.getApplication(), 6, "",
                new EditTextLengthFilter.EditTextLengthChangeListener() {
                    @Override
                    public void currentLength(int length) {
                        count[0] = length;
                    }
                });

        // Arguments follow InputFilter.filter: source characters 0 to 3 inserted into an empty
        // field at 0..0. Two characters make 6 bytes, or 3 units; a third would make 9 bytes, past
        // the limit, so it is clipped.
        CharSequence kept = filter.filter("中文字", 0, 3, new SpannedString(""), 0, 0);

        assertEquals("中文", kept.toString());
        assertEquals(3, count[0]);
    }

    /** Word counts take a Chinese character as two; cutting keeps whole characters. */
    @Test
    public void wordCountAndCut() {
        // a and b count one each and 中 counts two: 1 + 1 + 2 = 4.
        assertEquals(4, StringsUtils.getWordCount("ab中"));
        // A limit of 5 fits a, b and 中 (4); adding 文 would make 6, so it is dropped whole rather
        // than split.
        assertEquals("ab中", StringsUtils.subTextString("ab中文", 5));
    }
}
