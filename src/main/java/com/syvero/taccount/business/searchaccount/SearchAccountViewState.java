/*
 * Empty view state for the search screen; it only inherits the base class.
 */
package com.syvero.taccount.business.searchaccount;

import com.syvero.taccount.archframework.avs.AbstractViewState;

public class SearchAccountViewState extends AbstractViewState {
}
