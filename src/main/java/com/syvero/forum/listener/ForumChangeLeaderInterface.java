/*
 * Gets the list and the position of the chosen member; the implementer reads the member from the
 * list.
 */
package com.syvero.forum.listener;

import android.widget.AdapterView;

/**
 * Asks the screen to confirm handing the forum to the member at a position.
 */
public interface ForumChangeLeaderInterface {
    void showChangeLeader(AdapterView<?> parent, int position);
}
