/*
 * An empty class that declares no fields or methods.
 */
package com.syvero.transportation.presenter;

public class MunicipalWalletPorvider {

}
