/*
 * Empty view state for the add-account screen; it handles no actions.
 */
package com.syvero.taccount.business.addaccount;

import com.syvero.taccount.archframework.avs.AbstractViewState;

public class AddAccountViewState extends AbstractViewState {

}
