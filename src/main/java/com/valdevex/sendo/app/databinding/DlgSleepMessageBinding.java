/*
 * View binding for the dlg_sleep_message layout. It holds the LinearLayout root with the close
 * image, done button and message text, each looked up once by id. Both inflate overloads inflate
 * the layout detached, attach the root only when asked, and finish in bind. bind checks the
 * children in a fixed order and throws on the first one missing, naming its resource.
 */
package com.valdevex.sendo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valdevex.sendo.app.R;

public final class DlgSleepMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final MaterialButton done;

  @NonNull
  public final TextView message;

  private DlgSleepMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull MaterialButton done, @NonNull TextView message) {
    this.rootView = rootView;
    this.close = close;
    this.done = done;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgSleepMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgSleepMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching applies the parent's layout params. The root
    // is then attached by hand, so attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dlg_sleep_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgSleepMessageBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each break jumps to the throw below, with id still holding the view that was
    // not found.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.done;
      MaterialButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout.
      return new DlgSleepMessageBinding((LinearLayout) rootView, close, done, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If close and done are both missing, the message names close, the first one checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
