/*
 * Wraps a Diooto image and video viewer in a chained builder. Construction defaults to photo mode,
 * immersive full screen and start position 0. Each setter passes its value to the same Diooto
 * instance and returns this wrapper. go() must come last, since it starts the viewer with whatever
 * was set before it.
 */
package com.gardetra.club.guangzhu.utils

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import me.panpf.sketch.SketchImageView

import net.moyokoo.diooto.Diooto
import net.moyokoo.diooto.config.DiootoConfig

class GzMediaPreview constructor(context: Context) {
    private var diooto: Diooto

    init {
        diooto = Diooto(context)
        mode(true)
        fullScreen(true)
        position(0)
    }

    /**
     * The list is spread into Diooto's vararg urls call, and its order becomes the positions used
     * by position().
     */
    fun medias(medias: ArrayList<String>): GzMediaPreview {
        diooto.urls(*medias.toTypedArray())
        return this
    }

    fun medias(medias: String?): GzMediaPreview {
        diooto.urls(medias)
        return this
    }

    fun mode(isPic: Boolean): GzMediaPreview {
        diooto.type(if (isPic) DiootoConfig.PHOTO else DiootoConfig.VIDEO)
        return this
    }

    fun position(pos: Int): GzMediaPreview {
        diooto.position(pos)
        return this
    }

    /**
     * vidInItem is the view id looked up inside each RecyclerView item, which serves as that
     * item's on-screen source view.
     */
    fun view(recyclerView: RecyclerView, vidInItem: Int): GzMediaPreview {
        diooto.views(recyclerView, vidInItem)

        return this
    }

    fun view(v: View): GzMediaPreview {
        diooto.views(v)
        return this
    }

    /**
     * One flag sets both immersive and fullscreen mode, so they cannot be set apart through this
     * wrapper.
     */
    fun fullScreen(isFull: Boolean): GzMediaPreview {
        diooto.immersive(isFull)
        diooto.fullscreen(isFull)
        return this
    }

    fun longClick(listener: (View, Int) -> Boolean): GzMediaPreview {
        // The listener is attached to each big image view before its photo loads, with its position.
        diooto.loadPhotoBeforeShowBigImage { view: SketchImageView, pos: Int -> view.setOnLongClickListener { listener(it, pos) } }
        return this
    }

    fun go() {
        diooto.start()
    }

    companion object {
        @JvmStatic
        fun with(context: Context): GzMediaPreview {
            return GzMediaPreview(context)
        }
    }
}
