/*
 * Wraps the fmt_address_helper layout: a ConstraintLayout root that holds a RecyclerView and a
 * prompt text. Inflation and binding follow one path that ends in the private constructor. A
 * caller gets an instance only when both children were found.
 */
package com.valdevex.sendo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdevex.sendo.app.R;

public final class FmtAddressHelperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view reference is bound. Nothing here sets an adapter or a layout manager, so the
   * caller must supply them before the list shows anything.
   */
  @NonNull
  public final RecyclerView rvAddresses;

  @NonNull
  public final TextView tvPrompt;

  private FmtAddressHelperBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvAddresses, @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.rvAddresses = rvAddresses;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtAddressHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtAddressHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fmt_address_helper, parent, false);
    // Attaching is a separate step after inflation. A true flag with a null parent fails here with
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtAddressHelperBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The RecyclerView is checked before the prompt. If both are missing, the message names
      // rvAddresses.
      id = R.id.rvAddresses;
      RecyclerView rvAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvAddresses == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      // The root is cast only after both children were found, so a root that is not a
      // ConstraintLayout fails with ClassCastException at this point.
      return new FmtAddressHelperBinding((ConstraintLayout) rootView, rvAddresses, tvPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
