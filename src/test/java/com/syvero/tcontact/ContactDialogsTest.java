/*
 * Checks that TViewModuleRouter.commonDialogs, when called so that the dialog must not cancel,
 * keeps its dialog showing after a back press and resolves no answer.
 */
package com.syvero.tcontact;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.solbeto.router.Resolve;
import com.syvero.tcontact.router.TViewModuleRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The common dialogs the contacts screens open through the view provider's route.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactDialogsTest {

    @Test
    public void aCommonDialogAskedNotToCancelStaysOpenOnBack() {
        // setup() takes the activity to resumed, so the dialog has a live window to show in.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        final List<Object> answers = new ArrayList<>();
        new TViewModuleRouter().commonDialogs(screen.get(), "确定退出编辑吗", null, "取消", "退出", false,
                0, 0, 0, 0, true).call(new Resolve<Object>() {
            @Override
            public void call(Object value) {
                answers.add(value);
            }
        });
        // Idling the main looper runs any posted show, so that getLatestDialog returns this
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.onBackPressed();
        // Idling again lets anything posted by the back press run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        // The failure message lists any answers that were resolved anyway.
        assertTrue(answers.toString(), answers.isEmpty());
        screen.destroy();
    }
}
