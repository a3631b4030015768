// Stand-in for Anko's View.find (org.jetbrains.anko:anko-commons, not served): the child view with the id, cast to T.
package org.jetbrains.anko

import android.view.View

inline fun <reified T : View> View.find(id: Int): T = findViewById(id) as T
