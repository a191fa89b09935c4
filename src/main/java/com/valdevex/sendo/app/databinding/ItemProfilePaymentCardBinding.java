/*
 * Binds the item_profile_payment_card layout: inflate builds the views from it and bind finds a
 * MaterialButton and a TextView by id, keeping them with the ConstraintLayout root. The holder
 * adds no listeners or text, so how details and title behave depends on the code using the
 * binding.
 */
package com.valdevex.sendo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valdevex.sendo.app.R;

public final class ItemProfilePaymentCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton details;

  @NonNull
  public final TextView title;

  private ItemProfilePaymentCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton details, @NonNull TextView title) {
    this.rootView = rootView;
    this.details = details;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfilePaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfilePaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_payment_card, parent, false);
    if (attachToParent) {
      // attachToParent true requires parent to be non-null, as it is used directly here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfilePaymentCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // details is looked up before title; if both are absent, only details is named in the
    // exception.
    missingId: {
      id = R.id.details;
      MaterialButton details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemProfilePaymentCardBinding((ConstraintLayout) rootView, details, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
