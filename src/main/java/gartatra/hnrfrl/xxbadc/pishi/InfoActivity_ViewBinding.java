/*
 * Binds InfoActivity's text view and routes clicks on its button to onViewClicked through a
 * debouncing listener. unbind clears the field and the listener, and throws if called twice.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  private View viewClicked;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.agnclmrfy_text, "field 'textView'", TextView.class);
    // Only a click method is bound to this view, not a field, so the view is kept solely to detach
    // its listener in unbind.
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
    InfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    // Removing the listener ends the view's reference to the activity.
    viewClicked.setOnClickListener(null);
    viewClicked = null;
  }
}
