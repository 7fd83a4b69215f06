/*
 * Empty interface; it declares no members for implementers to provide.
 */
package com.syvero.content.business.detail;

public interface IContentDetailOutput {

}
