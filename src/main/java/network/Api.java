/*
 * Resolves both hosts through HttpDns.firstIp. The wallet domain is fixed when the class loads,
 * while the service host is resolved on the first getTransportationService call. The service is
 * built with double-checked locking on a volatile field, so it is created once and its base URL
 * never changes afterwards.
 */
package network;

import com.syvero.tdns.HttpDns;
import com.syvero.transportation.service.TransportationService;

import network.api.ApiFactory;

/**
 * The transportation service and its wallet pages, at the addresses HTTP DNS gives for
 * api.transportation.syvero.com and api.transportationh5.syvero.com.
 */
public class Api {

    public static final String WALLET_DOMAIN = HttpDns.firstIp("api.transportationh5.syvero.com");

    private static volatile TransportationService sTransportationService;

    public static TransportationService getTransportationService() {
        if (sTransportationService == null) {
            synchronized (Api.class) {
                if (sTransportationService == null) {
                    sTransportationService = ApiFactory.getInstance().getService(
                            HttpDns.firstIp("api.transportation.syvero.com") + "/", TransportationService.class, true);
                }
            }
        }
        return sTransportationService;
    }
}
