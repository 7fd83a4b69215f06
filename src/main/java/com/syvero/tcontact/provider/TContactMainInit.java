/*
 * Loads org configuration by starting ContactIncrementService.getConfigForCenter and blocking the
 * caller on a five-count latch; registerReceiver does nothing.
 */
package com.syvero.tcontact.provider;

import android.content.Context;

import com.syvero.tcontact.service.ContactIncrementService;

import java.util.concurrent.CountDownLatch;

public class TContactMainInit {
    public void registerReceiver(Context context) {

    }
    
    public boolean loadOrgList(Context context) {
        final CountDownLatch countDownLatch = new CountDownLatch(5);
        ContactIncrementService incrementService = new ContactIncrementService();
        incrementService.getConfigForCenter(countDownLatch);
        try {
            // await returns only when the count reaches zero, so this thread waits for five
            // countDown calls; an interrupt ends the wait early and true is still returned.
            countDownLatch.await();
        } catch (InterruptedException e) {
        }
        return true;
    }


}
