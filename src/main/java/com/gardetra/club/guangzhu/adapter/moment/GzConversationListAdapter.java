/*
 * Declares an empty class with no members or behavior.
 */
package com.gardetra.club.guangzhu.adapter.moment;

public class GzConversationListAdapter {
}
