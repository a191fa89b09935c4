/*
 * Binds the item_order_support_card layout, rooted at a MaterialCardView, to one ImageView and
 * three TextView fields. inflate builds the view tree and bind looks up each child by id,
 * returning a holder of references or throwing if any id is absent.
 */
package com.valdevex.sendo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.valdevex.sendo.app.R;

public final class ItemOrderSupportCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView callImg;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView phoneDesc;

  @NonNull
  public final TextView textView8;

  private ItemOrderSupportCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView callImg, @NonNull TextView phone, @NonNull TextView phoneDesc,
      @NonNull TextView textView8) {
    this.rootView = rootView;
    this.callImg = callImg;
    this.phone = phone;
    this.phoneDesc = phoneDesc;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderSupportCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the card is created detached; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderSupportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, supplies layout params; attaching is done below by addView only
    // for attachToParent true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_order_support_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderSupportCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is callImg, phone, phone_desc, textView8; the first null stops the search and
    // its id is reported.
    missingId: {
      id = R.id.callImg;
      ImageView callImg = ViewBindings.findChildViewById(rootView, id);
      if (callImg == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // The resource id phone_desc fills the field phoneDesc.
      id = R.id.phone_desc;
      TextView phoneDesc = ViewBindings.findChildViewById(rootView, id);
      if (phoneDesc == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a MaterialCardView.
      return new ItemOrderSupportCardBinding((MaterialCardView) rootView, callImg, phone, phoneDesc,
          textView8);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
