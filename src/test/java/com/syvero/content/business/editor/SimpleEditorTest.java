/*
 * Builds SimpleEditorActivity with Robolectric and checks that the publish button follows the text
 * field. The button is enabled once text is present and disabled again once the text is cleared.
 */
package com.syvero.content.business.editor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.syvero.content.business.R;
import com.syvero.content.business.editor.view.SimpleEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The simple editor: what is written decides whether it can be published.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleEditorTest {

    @Test
    public void writtenTextMakesItPublishableAndClearingItTakesThatBack() {
        Activity editor = Robolectric.buildActivity(SimpleEditorActivity.class).setup().get();
        EditText text = (EditText) editor.findViewById(R.id.content_simple_edt);
        View publish = publishButton(editor);

        text.setText("周末去爬山");
        // Idling the main looper runs anything the text change posted before the state of the
        // button is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(publish.isEnabled());

        text.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(publish.isEnabled());
    }

    /**
     * Finds the publish button by its label string. found.get(0) throws if no view shows that
     * text, and if several views show it, the first one found is used.
     */
    private static View publishButton(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.content_editor_send), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
