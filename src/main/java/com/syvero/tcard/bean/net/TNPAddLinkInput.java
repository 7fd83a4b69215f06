package com.syvero.tcard.bean.net;

/**
 * Body of the deprecated addLink request; links are now sent with updateCard, so nothing fills it.
 */
public class TNPAddLinkInput {
}
