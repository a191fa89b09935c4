/*
 * Holds typed references to the bonuses and status texts and the status image of the
 * item_profile_status layout. inflate inflates the layout detached, optionally adds it to the
 * parent, then calls bind. bind finds the three views by id in order and throws
 * NullPointerException naming the first one that is missing.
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

import com.valdevex.sendo.app.R;

public final class ItemProfileStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bonuses;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView statusImage;

  private ItemProfileStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView bonuses,
      @NonNull TextView status, @NonNull ImageView statusImage) {
    this.rootView = rootView;
    this.bonuses = bonuses;
    this.status = status;
    this.statusImage = statusImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the layout's root rather than the parent; the
    // parent argument only shapes its layout params.
    View root = inflater.inflate(R.layout.item_profile_status, parent, false);
    // Throws NullPointerException when attachToParent is true but parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileStatusBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and reaches the throw below, with id still
    // naming the missing view.
    missingId: {
      id = R.id.bonuses;
      TextView bonuses = ViewBindings.findChildViewById(rootView, id);
      if (bonuses == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      // Needs a LinearLayout root, else ClassCastException.
      return new ItemProfileStatusBinding((LinearLayout) rootView, bonuses, status, statusImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
