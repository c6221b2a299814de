/*
 * Connects ContentListActivity's annotated view fields to its layout. The constructors look up
 * each id under a root view and assign it with its expected type, and unbind sets those fields
 * back to null. unbind works once per binding; a second call throws because target has already
 * been cleared.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContentListActivity_ViewBinding implements Unbinder {
  private ContentListActivity target;

  @UiThread
  public ContentListActivity_ViewBinding(ContentListActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView, or the
    // lookups will find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContentListActivity_ViewBinding(ContentListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is missing or its view
    // has another type, so a layout change fails at bind time rather than later.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.llibehaddj, "field 'loadingLayout'", LinearLayout.class);
    target.contentList = Utils.findRequiredViewAsType(source, R.id.jiapmavdun, "field 'contentList'", RecyclerView.class);
    target.screenText = Utils.findRequiredViewAsType(source, R.id.qfgibwwaosj, "field 'screenText'", TextView.class);
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.nzusqpfpggr, "field 'playLayout'", LinearLayout.class);
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.phapswdnqz, "field 'logoImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.qjtxwlsy, "field 'titleText'", TextView.class);
    target.typeLabel = Utils.findRequiredViewAsType(source, R.id.scfduskhrq, "field 'typeLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which is what makes a repeated unbind hit the exception
    // above.
    this.target = null;

    target.loadingLayout = null;
    target.contentList = null;
    target.screenText = null;
    target.playLayout = null;
    target.logoImage = null;
    target.titleText = null;
    target.typeLabel = null;
  }
}
