package com.syvero.content.business.editor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvero.content.business.R;
import com.syvero.content.business.editor.bean.ContentVideoBean;
import com.syvero.content.business.editor.view.RichEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The rich editor: the blocks of a post as its list shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class RichEditorTest {

    @Test
    public void aVideoWhoseCoverIsNotMadeYetIsShownInTheList() {
        ActivityController<RichEditorActivity> controller = Robolectric.buildActivity(RichEditorActivity.class).setup();
        RichEditorActivity editor = controller.get();
        try {
            // A video block whose cover has not been made yet: no image url.
            editor.getContentDataStorage().getData().add(new ContentVideoBean());
            editor.getRecyclerView().getAdapter().notifyDataSetChanged();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

            assertNotNull(editor.findViewById(R.id.img_video));
        } finally {
            controller.destroy();
        }
    }
}
