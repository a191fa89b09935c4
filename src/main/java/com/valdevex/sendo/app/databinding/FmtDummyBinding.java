/*
 * Binds the textview_second text view of the fmt_dummy layout, whose root is a FrameLayout, by
 * inflating the layout and passing its root to bind.
 */
package com.valdevex.sendo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdevex.sendo.app.R;

public final class FmtDummyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The camel-case form of the layout id textview_second. A failure message shows the layout id
   * rather than this name.
   */
  @NonNull
  public final TextView textviewSecond;

  private FmtDummyBinding(@NonNull FrameLayout rootView, @NonNull TextView textviewSecond) {
    this.rootView = rootView;
    this.textviewSecond = textviewSecond;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtDummyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtDummyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. When attaching is requested it is added explicitly below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fmt_dummy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtDummyBinding bind(@NonNull View rootView) {
    // With a single child to check, reaching the throw always means R.id.textview_second was not
    // found under the root.
    int id;
    missingId: {
      id = R.id.textview_second;
      TextView textviewSecond = ViewBindings.findChildViewById(rootView, id);
      if (textviewSecond == null) {
        break missingId;
      }

      // The FrameLayout cast follows the lookup, so a root of another type throws
      // ClassCastException only after the text view was found.
      return new FmtDummyBinding((FrameLayout) rootView, textviewSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
