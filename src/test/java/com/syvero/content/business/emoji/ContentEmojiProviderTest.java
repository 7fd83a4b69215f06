/*
 * Checks FaceModuleRouter, which serves the emoji routes. getDetaulstEmoji hands the default list
 * to a Resolve, getEmojiResource maps a bracketed code to a drawable id, and from turns text into
 * a Spanned with an image span for each known code.
 */
package com.syvero.content.business.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;

import com.calsatec.emoji.util.EMOJI;
import com.solbeto.router.Resolve;
import com.syvero.content.business.widget.emoji.bean.Emojicon;
import com.syvero.content.business.widget.text.span.CenterImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The content emoji provider (toon://contentEmojiProvider): /getDefaultEmoji and /getEmojiRes, as
 * the emoji panel and the text that shows emoji codes ask it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentEmojiProviderTest {

    @Test
    public void theEmojiPanelGetsTheDefaultEmojiWithTheirPictures() {
        final List<Emojicon> emoji = new ArrayList<>();
        new FaceModuleRouter().getDetaulstEmoji(new Resolve<List<Emojicon>>() {
            @Override
            public void call(List<Emojicon> list) {
                emoji.addAll(list);
            }
        });
        // Runs anything posted to the main looper, so the list has been delivered before its size
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // There is one Emojicon for each entry of EMOJI.TOON_EMOJI_FACE, in the same order. The
        // first carries the code "[微笑]" and the first id of the array.
        assertEquals(EMOJI.TOON_EMOJI_FACE.length, emoji.size());
        assertEquals("[微笑]", emoji.get(0).getEmojiDesc());
        assertEquals(EMOJI.TOON_EMOJI_FACE[0], emoji.get(0).getEmojiResId());
    }

    @Test
    public void aKnownCodeInTextShowsItsPictureAndAnUnknownOneStaysText() {
        assertEquals(EMOJI.TOON_EMOJI_FACE[0], FaceModuleRouter.getEmojiResource("[微笑]"));

        // In "早[微笑]晚[无此码]" only "[微笑]" is known, so exactly one CenterImageSpan is made, starting
        // at index 1 right after "早". The unknown code gets no span, and its resource lookup gives
        // zero or less.
        Spanned text = (Spanned) FaceModuleRouter.from("早[微笑]晚[无此码]");
        CenterImageSpan[] spans = text.getSpans(0, text.length(), CenterImageSpan.class);

        assertEquals(1, spans.length);
        assertEquals(1, text.getSpanStart(spans[0]));
        assertTrue(FaceModuleRouter.getEmojiResource("[无此码]") <= 0);
    }
}
