/*
 * Robolectric tests of ThemeConfigUtil's colour lookup and skin tracking. setUp clears the static
 * caches of SkinResourcesManager and SkinResouresLoad before each test, so a skin id set in one
 * test cannot leak into the next.
 */
package com.syvero.tutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvero.tutils.skin.SkinResouresLoad;
import com.syvero.tutils.skin.SkinResourcesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeConfigUtilTest {

    @Before
    public void setUp() {
        TAppManager.initApp(RuntimeEnvironment.getApplication());
        SkinResourcesManager.clean();
        SkinResouresLoad.clean();
    }

    /** Without a skin package the theme config is the app's default skin; a key it lacks falls
     * back to the given colour resource, or to -1 when none is given. The failed skin load marks
     * the built-in skin as current. */
    @Test
    public void readsColourAndFallsBack() throws Exception {
        // Setting an id that has no skin package starts a load that later fails, but the colours
        // below still come from the default skin.
        ThemeConfigUtil.setSkinCurrentResId("skin-x");

        // Colours compare as packed ARGB ints, so 0xFF3395FF is a negative int.
        assertEquals(0xFF3395FF, ThemeConfigUtil.getColor("mainColor"));
        assertEquals(0xFF999999, ThemeConfigUtil.getColor("noSuchKey", R.color.tabbar_itemTitleNormalColor));
        assertEquals(-1, ThemeConfigUtil.getColor("noSuchKey"));

        // Polls for up to 5 s without idling the looper, since isDefaultSkin only turns true once
        // the failed load has finished.
        long end = System.currentTimeMillis() + 5000;
        while (!ThemeConfigUtil.isDefaultSkin() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(ThemeConfigUtil.isDefaultSkin());
    }

    /** A page that saw another skin id, or none yet, is told the skin changed; one that saw the
     * current id is not. */
    @Test
    public void tellsWhenSkinChanged() {
        ThemeConfigUtil.setSkinCurrentResId("skin-7");

        // Right after the set, the new id is current and not default, before any load has
        // finished.
        assertFalse(ThemeConfigUtil.isDefaultSkin());
        assertTrue(ThemeConfigUtil.isSkinChange("defColor"));
        assertTrue(ThemeConfigUtil.isSkinChange(null));
        assertFalse(ThemeConfigUtil.isSkinChange(ThemeConfigUtil.getCurrentResId()));
    }
}
