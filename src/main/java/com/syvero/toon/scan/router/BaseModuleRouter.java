package com.syvero.toon.scan.router;

/**
 * Base of the scan module's routers, which wrap its calls to other modules.
 */
public abstract class BaseModuleRouter {
}
