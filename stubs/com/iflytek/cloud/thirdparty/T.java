/*
 * Stand-in for a class of the iFlytek speech SDK (com.iflytek.cloud.thirdparty), which no registry
 * here serves; the search models import it and call nothing on it.
 */
package com.iflytek.cloud.thirdparty;

public class T {
}
