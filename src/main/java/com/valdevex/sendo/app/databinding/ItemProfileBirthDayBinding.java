/*
 * Binds the item_profile_birth_day layout, whose root is a LinearLayout, to a single looked-up
 * TextInputEditText. Only that child is searched by id; the linearLayout3 field is filled from the
 * root itself, so it and rootView point to the same view.
 */
package com.valdevex.sendo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.valdevex.sendo.app.R;

public final class ItemProfileBirthDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText birthdate;

  @NonNull
  public final LinearLayout linearLayout3;

  private ItemProfileBirthDayBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText birthdate, @NonNull LinearLayout linearLayout3) {
    this.rootView = rootView;
    this.birthdate = birthdate;
    this.linearLayout3 = linearLayout3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileBirthDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, returning an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileBirthDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_birth_day, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, since this runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileBirthDayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.birthdate;
      TextInputEditText birthdate = ViewBindings.findChildViewById(rootView, id);
      if (birthdate == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it never triggers the missing-id path; the
      // cast fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout linearLayout3 = (LinearLayout) rootView;

      return new ItemProfileBirthDayBinding((LinearLayout) rootView, birthdate, linearLayout3);
    }
    // Only the birthdate lookup can lead here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
