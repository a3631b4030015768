/*
 * Binds IndexPlayActivity's surface view and go button and sends the button's taps to onClick;
 * unbind clears the fields and the listener.
 */
package com.gardetra.club.guangzhu.ui.index;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class IndexPlayActivity_ViewBinding implements Unbinder {
  private IndexPlayActivity target;

  private View idaBtnGotoView;

  public IndexPlayActivity_ViewBinding(IndexPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IndexPlayActivity_ViewBinding(final IndexPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or is not a SurfaceView.
    target.idaSurfaceView = Utils.findRequiredViewAsType(source, R.id.ida_surface_view, "field 'idaSurfaceView'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.ida_btn_goto, "field 'idaBtnGoto' and method 'onClick'");
    target.idaBtnGoto = Utils.castView(view, R.id.ida_btn_goto, "field 'idaBtnGoto'", TextView.class);
    idaBtnGotoView = view;
    // Debounced, so rapid repeat taps are dropped even before onClick's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IndexPlayActivity target = this.target;
    // Unbinding twice throws, because target is set to null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idaSurfaceView = null;
    target.idaBtnGoto = null;

    idaBtnGotoView.setOnClickListener(null);
    idaBtnGotoView = null;
  }
}
