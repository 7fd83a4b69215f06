package com.syvero.taccount.ui.component.letterindex;

import java.util.HashMap;

/**
 *
 * To implement fast scroll to just which section of the data set we are at
 */
public interface FastScrollRecyclerViewInterface {

    /**
     *
     * @return Data that the RecyclerView adapter contains in a hashmap to scroll through
     */
    HashMap<String, Integer> getMapIndex();
}
