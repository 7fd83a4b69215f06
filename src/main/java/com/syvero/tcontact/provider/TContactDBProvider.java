/*
 * Router entry point that, when its /initDB path is invoked, builds a new ContactDBService and
 * runs its initDB; no state is kept between calls.
 */
package com.syvero.tcontact.provider;

import com.syvero.tcontact.service.ContactDBService;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(
        host = "tcontactDBProvider",
        scheme = "toon"
)
public class TContactDBProvider implements IRouter {
    public TContactDBProvider() {
    }

    @RouterPath("/initDB")
    public void initDB() {
        ContactDBService dbService = new ContactDBService();
        dbService.initDB();
    }
}
