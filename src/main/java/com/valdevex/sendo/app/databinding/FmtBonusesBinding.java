/*
 * Holds the views of the fmt_bonuses card: an edit field, a close image, a done button and a
 * message text. inflate builds the layout and passes its root to bind. bind resolves the four ids
 * in order and either constructs the holder or throws, naming the first id that is absent. All
 * fields are final and set once, so the holder reflects the tree exactly as it was at bind time.
 */
package com.valdevex.sendo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valdevex.sendo.app.R;

public final class FmtBonusesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The field name is spelled exactly as the layout id R.id.bonusesFiedls. Renaming the id in the
   * layout renames this field.
   */
  @NonNull
  public final EditText bonusesFiedls;

  @NonNull
  public final ImageView close;

  @NonNull
  public final MaterialButton done;

  @NonNull
  public final TextView message;

  private FmtBonusesBinding(@NonNull CardView rootView, @NonNull EditText bonusesFiedls,
      @NonNull ImageView close, @NonNull MaterialButton done, @NonNull TextView message) {
    this.rootView = rootView;
    this.bonusesFiedls = bonusesFiedls;
    this.close = close;
    this.done = done;
    this.message = message;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtBonusesBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is the same as calling the full one with a null parent and false. The result
    // is a detached root that the caller must add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtBonusesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching waits for the explicit addView, so
    // the root is the value returned in both cases.
    View root = inflater.inflate(R.layout.fmt_bonuses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtBonusesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The lookup order is bonusesFiedls, close, done, message. With close and message both
      // absent, the exception names close.
      id = R.id.bonusesFiedls;
      EditText bonusesFiedls = ViewBindings.findChildViewById(rootView, id);
      if (bonusesFiedls == null) {
        break missingId;
      }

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

      // Casting the root to CardView after the lookups means a missing child is reported before a
      // wrong root type shows up as ClassCastException.
      return new FmtBonusesBinding((CardView) rootView, bonusesFiedls, close, done, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
