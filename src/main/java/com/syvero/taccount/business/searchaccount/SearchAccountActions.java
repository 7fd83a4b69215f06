/*
 * Action type for the search-account screen; it only passes the type and payload to the base
 * action.
 */
package com.syvero.taccount.business.searchaccount;

import com.syvero.taccount.archframework.avs.AbstractAction;
import com.syvero.taccount.archframework.avs.LightBundle;

public class SearchAccountActions extends AbstractAction {
    public SearchAccountActions(String type, LightBundle payload) {
        super(type, payload);
    }

}
