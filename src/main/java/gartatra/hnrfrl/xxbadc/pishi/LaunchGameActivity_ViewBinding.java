/*
 * Binds LaunchGameActivity's loading view and ad container from a root view. It fails if either is
 * missing or has the wrong type. Clicks on its button reach onViewClicked through a debouncing
 * listener. unbind nulls the fields and the listener, and throws on a second call.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LaunchGameActivity_ViewBinding implements Unbinder {
  private LaunchGameActivity target;

  private View viewClicked;

  @UiThread
  public LaunchGameActivity_ViewBinding(LaunchGameActivity target) {
    // The decor view holds the layout only after setContentView, so ButterKnife.bind must follow
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchGameActivity_ViewBinding(final LaunchGameActivity target, View source) {
    this.target = target;

    View view;
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.llibehaddj, "field 'loadingView'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.uhocymcvrx, "field 'adContainer'", LinearLayout.class);
    // No field is bound to this button; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.dscfjkiv, "method 'onViewClicked'");
    viewClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchGameActivity target = this.target;
    // target is cleared on the first unbind, so this check makes a repeat call fail instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.adContainer = null;

    viewClicked.setOnClickListener(null);
    viewClicked = null;
  }
}
