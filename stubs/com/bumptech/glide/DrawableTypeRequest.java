// Stand-in for Glide 3's DrawableTypeRequest (gone from Glide 4, which the app uses): only named as a parameter type
// by the old band screen band/activity/DetailHrBp, which calls nothing on it.
package com.bumptech.glide;

public class DrawableTypeRequest<ModelType> {
}
