/*
 * Connects InstructionsActivity's view fields to its layout and wires the action button to
 * onViewClicked. The constructors look up each id under the root view, with the decor view by
 * default, and keep the button view so its listener can be removed later. unbind nulls the fields
 * and that listener, and throws if it is called a second time.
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

public class InstructionsActivity_ViewBinding implements Unbinder {
  private InstructionsActivity target;

  /**
   * Held separately because unbind still has to clear the listener after the target's actionButton
   * field has been set to null.
   */
  private View actionButtonView;

  @UiThread
  public InstructionsActivity_ViewBinding(InstructionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstructionsActivity_ViewBinding(final InstructionsActivity target, View source) {
    this.target = target;

    View view;
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.llibehaddj, "field 'loadingLayout'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.uhocymcvrx, "field 'adContainer'", LinearLayout.class);
    target.instructionsText = Utils.findRequiredViewAsType(source, R.id.kupseuezrh, "field 'instructionsText'", TextView.class);
    // The view is looked up once and used both for the actionButton field and as the click source,
    // so the field and the listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.dscfjkiv, "field 'actionButton' and method 'onViewClicked'");
    target.actionButton = Utils.castView(view, R.id.dscfjkiv, "field 'actionButton'", Button.class);
    actionButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap starts
    // ContentDetailActivity and requests the interstitial only once.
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
    InstructionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.adContainer = null;
    target.instructionsText = null;
    target.actionButton = null;

    // Removing the listener stops the button from keeping a reference to the activity through
    // target after unbinding.
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
