/*
 * Holds typed references to the views of the item_profile_personal_data layout: birthdate, name,
 * phone and sex inputs, each paired with a TextInputLayout box. Both inflate overloads pass the
 * inflated root to bind. bind looks up all eight children by id in a fixed order and builds the
 * holder only when every one is found. The first missing id ends the lookup with a
 * NullPointerException naming that resource.
 */
package com.valdevex.sendo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valdevex.sendo.app.R;

public final class ItemProfilePersonalDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText birthdate;

  @NonNull
  public final TextInputLayout birthdateBox;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputLayout nameBox;

  @NonNull
  public final TextInputEditText phone;

  @NonNull
  public final TextInputLayout phoneBox;

  /**
   * Unlike the other three inputs, sex is a plain AutoCompleteTextView rather than a
   * TextInputEditText.
   */
  @NonNull
  public final AutoCompleteTextView sex;

  @NonNull
  public final TextInputLayout sexBox;

  private ItemProfilePersonalDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText birthdate, @NonNull TextInputLayout birthdateBox,
      @NonNull TextInputEditText name, @NonNull TextInputLayout nameBox,
      @NonNull TextInputEditText phone, @NonNull TextInputLayout phoneBox,
      @NonNull AutoCompleteTextView sex, @NonNull TextInputLayout sexBox) {
    this.rootView = rootView;
    this.birthdate = birthdate;
    this.birthdateBox = birthdateBox;
    this.name = name;
    this.nameBox = nameBox;
    this.phone = phone;
    this.phoneBox = phoneBox;
    this.sex = sex;
    this.sexBox = sexBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfilePersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfilePersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attaching, because inflate with attachToRoot true
    // returns the parent instead of the layout's root. Passing parent still lets the root's layout
    // params be made for that parent.
    View root = inflater.inflate(R.layout.item_profile_personal_data, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfilePersonalDataBinding bind(@NonNull View rootView) {
    // Declared outside the block so the failure path below knows which id was last looked up.
    int id;
    missingId: {
      id = R.id.birthdate;
      TextInputEditText birthdate = ViewBindings.findChildViewById(rootView, id);
      if (birthdate == null) {
        break missingId;
      }

      id = R.id.birthdateBox;
      TextInputLayout birthdateBox = ViewBindings.findChildViewById(rootView, id);
      if (birthdateBox == null) {
        break missingId;
      }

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

      id = R.id.sex;
      AutoCompleteTextView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.sexBox;
      TextInputLayout sexBox = ViewBindings.findChildViewById(rootView, id);
      if (sexBox == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type fails here with ClassCastException.
      return new ItemProfilePersonalDataBinding((LinearLayout) rootView, birthdate, birthdateBox,
          name, nameBox, phone, phoneBox, sex, sexBox);
    }
    // Turns the id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
