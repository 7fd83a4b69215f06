/*
 * Wraps a list of TreeInput pairs, each a tree id and version, behind one getter and setter.
 */
package com.syvero.tcontact.param;

import com.solbeto.router.interfaces.IRouter;

import java.util.List;

public class TreeListInput implements IRouter {

    private List<TreeInput> inputList;

    public List<TreeInput> getInputList() {
        return inputList;
    }

    public void setInputList(List<TreeInput> inputList) {
        this.inputList = inputList;
    }
}
