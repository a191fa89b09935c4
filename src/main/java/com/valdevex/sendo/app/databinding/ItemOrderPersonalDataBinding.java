/*
 * Binds the item_order_personal_data layout: inflate creates the view tree from that layout and
 * bind finds two TextInputEditText and two TextInputLayout children by id, then wraps them with
 * the ConstraintLayout root in a holder whose fields are final. Lookups run in the order name,
 * nameBox, phone, phoneBox, and the first one not found ends binding with an exception naming that
 * id.
 */
package com.valdevex.sendo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valdevex.sendo.app.R;

public final class ItemOrderPersonalDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputLayout nameBox;

  @NonNull
  public final TextInputEditText phone;

  @NonNull
  public final TextInputLayout phoneBox;

  private ItemOrderPersonalDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText name, @NonNull TextInputLayout nameBox,
      @NonNull TextInputEditText phone, @NonNull TextInputLayout phoneBox) {
    this.rootView = rootView;
    this.name = name;
    this.nameBox = nameBox;
    this.phone = phone;
    this.phoneBox = phoneBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container; use the three-argument
    // form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_personal_data, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, which therefore requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderPersonalDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.name;
      TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameBox;
      TextInputLayout nameBox = ViewBindings.findChildViewById(rootView, id);
      if (nameBox == null) {
        break missingId;
      }

      id = R.id.phone;
      TextInputEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phoneBox;
      TextInputLayout phoneBox = ViewBindings.findChildViewById(rootView, id);
      if (phoneBox == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout fails with ClassCastException if the layout root is
      // another type.
      return new ItemOrderPersonalDataBinding((ConstraintLayout) rootView, name, nameBox, phone,
          phoneBox);
    }
    // Reached only through a break, when id still holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
