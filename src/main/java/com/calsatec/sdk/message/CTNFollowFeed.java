/*
 * An empty class with no fields or methods; it holds no data.
 */
package com.calsatec.sdk.message;

public class CTNFollowFeed {
}
