package com.solbeto.router.interfaces;

/**
 * Marks a bean that may cross the router: where the receiving side expects its own class of the
 * same shape, the router converts it field by field (through JSON).
 */
public interface IRouter {
}
