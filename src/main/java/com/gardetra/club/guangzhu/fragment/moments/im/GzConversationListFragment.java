/*
 * Declares only a log tag; the class has no other members.
 */
package com.gardetra.club.guangzhu.fragment.moments.im;

public class GzConversationListFragment {
    private static final String TAG = "GzConversationListFragm";
}
