/*
 * Wires DetailActivity's views the way ButterKnife does: the constructor finds the progress
 * layout, the image and the clickable view by id, stores the first two in the activity's fields,
 * and sends clicks to onViewClicked through a debouncing listener. unbind reverses this and may
 * run only once; a second call throws IllegalStateException.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewClicked;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llibehaddj, "field 'progressLayout'");
    target.progressLayout = Utils.castView(view, R.id.llibehaddj, "field 'progressLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.phapswdnqz, "field 'screenImage'");
    target.screenImage = Utils.castView(view, R.id.phapswdnqz, "field 'screenImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dscfjkiv, "method 'onViewClicked'");
    viewClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // The null target marks bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.screenImage = null;

    viewClicked.setOnClickListener(null);
    viewClicked = null;
  }
}
