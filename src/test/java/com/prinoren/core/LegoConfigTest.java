/*
 * Tests two core parsing helpers. JsonConfigloader parses a JSON string once and then answers
 * typed lookups by dotted path, returning the caller's fallback when a value is absent or cannot
 * be converted. MethodParamsParser.convert turns a name-to-value map into an argument array,
 * ordered and typed by two comma-separated lists.
 */
package com.prinoren.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prinoren.core.utils.MethodParamsParser;
import com.prinoren.core.utils.ValueParseException;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LegoConfigTest {

    /** Config values are found by dotted path and converted; a missing or unconvertible value
     * gives the fallback. */
    @Test
    public void readsConfigByPath() {
        JsonConfigloader loader = new JsonConfigloader();
        // parse must run before any getter, because the getters read the tree it builds.
        loader.parse("{\"a\":{\"n\":\"12\",\"on\":true,\"list\":[{\"x\":3.5}]}}");

        assertEquals(12, loader.getInt("a.n", -1));
        assertTrue(loader.getBoolean("a.on", false));
        // A "[0]" path segment indexes into the array, so this path reaches 3.5 in the first
        // object of the list.
        assertEquals(3.5, loader.getDouble("a.list.[0].x", 0), 0);
        // "a.on" holds a boolean, which getInt cannot turn into an int, so the fallback 7 comes
        // back and nothing is thrown.
        assertEquals(7, loader.getInt("a.on", 7));
        assertEquals(7, loader.getInt("a.missing", 7));
    }

    /** Published values become the subscriber's typed arguments; one that does not fit its type
     * is refused. */
    @Test
    public void convertsPublishedArguments() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("n", "5");
        params.put("flag", "true");
        // The strings "5" and "true" come back as Integer 5 and Boolean true, in the order the
        // names are listed in "n,flag".
        assertArrayEquals(new Object[]{5, true},
                MethodParamsParser.convert(params, "n,flag", "int,boolean"));

        params.put("n", "five");
        try {
            MethodParamsParser.convert(params, "n", "int");
            fail();
        } catch (ValueParseException expected) {
        }
    }
}
