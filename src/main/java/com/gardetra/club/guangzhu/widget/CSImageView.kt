/*
 * Plain AppCompatImageView subclass with no added behaviour.
 */
package com.gardetra.club.guangzhu.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class CSImageView(context: Context, attr: AttributeSet? = null) : AppCompatImageView(context, attr)
