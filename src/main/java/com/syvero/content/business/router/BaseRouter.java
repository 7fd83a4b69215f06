/*
 * Empty common base class that the content module's routers extend.
 */
package com.syvero.content.business.router;

public class BaseRouter {

}
