/*
 * Action type for the add-account screen; it only passes a type string and payload to
 * AbstractAction.
 */
package com.syvero.taccount.business.addaccount;

import com.syvero.taccount.archframework.avs.AbstractAction;
import com.syvero.taccount.archframework.avs.LightBundle;

public class AddAccountActions extends AbstractAction {

    public AddAccountActions(String type, LightBundle payload) {
        super(type, payload);
    }


}
