/*
 * Binds ContentDetailActivity's loading view, ad container, description and download button from a
 * root view. It fails if any view is missing or has the wrong type. Button clicks reach
 * onViewClicked through a debouncing listener. unbind nulls these fields and the listener, and may
 * run only once.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ContentDetailActivity_ViewBinding implements Unbinder {
  private ContentDetailActivity target;

  private View downloadButtonView;

  @UiThread
  public ContentDetailActivity_ViewBinding(ContentDetailActivity target) {
    // Uses the decor view, so setContentView must come before binding, as it does in
    // ContentDetailActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContentDetailActivity_ViewBinding(final ContentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.llibehaddj, "field 'loadingView'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.uhocymcvrx, "field 'adContainer'", LinearLayout.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.kupseuezrh, "field 'descriptionView'", TextView.class);
    // This view is both a field and a click target, so it is fetched untyped once and then cast.
    view = Utils.findRequiredView(source, R.id.dscfjkiv, "field 'downloadButton' and method 'onViewClicked'");
    target.downloadButton = Utils.castView(view, R.id.dscfjkiv, "field 'downloadButton'", Button.class);
    downloadButtonView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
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
    ContentDetailActivity target = this.target;
    // A second unbind throws here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.adContainer = null;
    target.descriptionView = null;
    target.downloadButton = null;

    // Detaching the listener stops the view from keeping the activity reachable through this
    // binding.
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
  }
}
