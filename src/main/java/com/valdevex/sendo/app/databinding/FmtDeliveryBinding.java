/*
 * Binds the fmt_delivery layout: a ScrollView root holding a title, a description and nine
 * numbered text views. inflate builds the tree and always finishes in bind. bind checks the eleven
 * ids one by one and constructs the holder only once all of them are found, otherwise it throws
 * naming the first absent id. The caller then fills or reads the text views through the public
 * fields.
 */
package com.valdevex.sendo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdevex.sendo.app.R;

public final class FmtDeliveryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView textView10;

  /**
   * textView10, textView100 and textView1000 are three unrelated views. Each is resolved by its
   * own id, and the shared digits carry no link between them in this code.
   */
  @NonNull
  public final TextView textView100;

  @NonNull
  public final TextView textView1000;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView110;

  @NonNull
  public final TextView textView1100;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView120;

  @NonNull
  public final TextView textView1200;

  @NonNull
  public final TextView title;

  private FmtDeliveryBinding(@NonNull ScrollView rootView, @NonNull TextView description,
      @NonNull TextView textView10, @NonNull TextView textView100, @NonNull TextView textView1000,
      @NonNull TextView textView11, @NonNull TextView textView110, @NonNull TextView textView1100,
      @NonNull TextView textView12, @NonNull TextView textView120, @NonNull TextView textView1200,
      @NonNull TextView title) {
    // Only stores the eleven child references and the root. It is private, so bind is the only
    // place these fields are filled.
    this.rootView = rootView;
    this.description = description;
    this.textView10 = textView10;
    this.textView100 = textView100;
    this.textView1000 = textView1000;
    this.textView11 = textView11;
    this.textView110 = textView110;
    this.textView1100 = textView1100;
    this.textView12 = textView12;
    this.textView120 = textView120;
    this.textView1200 = textView1200;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the full overload with a null parent and false. The caller receives an
    // unattached ScrollView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation leaves the root unattached even when a parent is given, because the parent is used
    // only to build layout params. Attaching with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fmt_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtDeliveryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The lookup order is description, then the numbered views in the sequence 10, 100, 1000,
      // 11, 110, 1100, 12, 120, 1200, then title. This follows the field order, not numeric order.
      // With textView11 and textView1000 both missing, textView1000 is the one reported.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView100;
      TextView textView100 = ViewBindings.findChildViewById(rootView, id);
      if (textView100 == null) {
        break missingId;
      }

      id = R.id.textView1000;
      TextView textView1000 = ViewBindings.findChildViewById(rootView, id);
      if (textView1000 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView110;
      TextView textView110 = ViewBindings.findChildViewById(rootView, id);
      if (textView110 == null) {
        break missingId;
      }

      id = R.id.textView1100;
      TextView textView1100 = ViewBindings.findChildViewById(rootView, id);
      if (textView1100 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView120;
      TextView textView120 = ViewBindings.findChildViewById(rootView, id);
      if (textView120 == null) {
        break missingId;
      }

      id = R.id.textView1200;
      TextView textView1200 = ViewBindings.findChildViewById(rootView, id);
      if (textView1200 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every child lookup succeeds. A root of another
      // type therefore fails with ClassCastException here.
      return new FmtDeliveryBinding((ScrollView) rootView, description, textView10, textView100,
          textView1000, textView11, textView110, textView1100, textView12, textView120, textView1200,
          title);
    }
    // The message uses the resource name for the last id tried, such as one ending in
    // id/textView1200 when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
