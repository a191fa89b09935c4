/*
 * Gives typed access to the close image, the two material buttons and the title text of the
 * fmt_address_error layout, whose root is a CardView. inflate builds the tree and delegates to
 * bind, which checks the four children in field order. bind either returns a filled holder or
 * throws naming the first id it could not find.
 */
package com.valdevex.sendo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valdevex.sendo.app.R;

public final class FmtAddressErrorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final MaterialButton mapBtn;

  @NonNull
  public final MaterialButton pickupBtn;

  @NonNull
  public final TextView title;

  private FmtAddressErrorBinding(@NonNull CardView rootView, @NonNull ImageView close,
      @NonNull MaterialButton mapBtn, @NonNull MaterialButton pickupBtn,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.mapBtn = mapBtn;
    this.pickupBtn = pickupBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtAddressErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout params on the layout's root element are not resolved against any
    // container. The caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtAddressErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the root view is returned in every case. When
    // requested, attaching happens through addView instead.
    View root = inflater.inflate(R.layout.fmt_address_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtAddressErrorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The lookup order is close, mapBtn, pickupBtn, title. If mapBtn and title are both absent,
      // only mapBtn is reported, and title surfaces on the next failing run.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.mapBtn;
      MaterialButton mapBtn = ViewBindings.findChildViewById(rootView, id);
      if (mapBtn == null) {
        break missingId;
      }

      id = R.id.pickupBtn;
      MaterialButton pickupBtn = ViewBindings.findChildViewById(rootView, id);
      if (pickupBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The CardView cast comes after every lookup, so a missing child is reported before a wrong
      // root type shows up as ClassCastException.
      return new FmtAddressErrorBinding((CardView) rootView, close, mapBtn, pickupBtn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
