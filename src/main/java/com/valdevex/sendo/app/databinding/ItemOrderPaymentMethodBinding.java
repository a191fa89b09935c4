/*
 * Binds the item_order_payment_method layout to typed fields: inflate builds the view tree and
 * hands its root to bind, which looks up each required child by id and passes them to the private
 * constructor. The resulting object keeps a ConstraintLayout root plus four RadioButton fields, a
 * RadioGroup, a TextInputEditText, a LinearLayout, a SwitchMaterial and a TextView. Instances come
 * only from bind, so every field is set once and is non-null afterwards. A layout that lacks any
 * of the nine ids makes bind throw instead of returning.
 */
package com.valdevex.sendo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.valdevex.sendo.app.R;

public final class ItemOrderPaymentMethodBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton byCardOnReceive;

  @NonNull
  public final RadioButton byCash;

  @NonNull
  public final RadioButton byGooglePay;

  @NonNull
  public final RadioButton byOnlineCard;

  @NonNull
  public final TextInputEditText changeBase;

  @NonNull
  public final LinearLayout changePanel;

  @NonNull
  public final SwitchMaterial noChange;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView title;

  private ItemOrderPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton byCardOnReceive, @NonNull RadioButton byCash,
      @NonNull RadioButton byGooglePay, @NonNull RadioButton byOnlineCard,
      @NonNull TextInputEditText changeBase, @NonNull LinearLayout changePanel,
      @NonNull SwitchMaterial noChange, @NonNull RadioGroup radioGroup, @NonNull TextView title) {
    this.rootView = rootView;
    this.byCardOnReceive = byCardOnReceive;
    this.byCash = byCash;
    this.byGooglePay = byGooglePay;
    this.byOnlineCard = byOnlineCard;
    this.changeBase = changeBase;
    this.changePanel = changePanel;
    this.noChange = noChange;
    this.radioGroup = radioGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root is created detached and the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true; a non-null parent still
    // supplies layout params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.item_order_payment_method, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case needs a non-null parent or this
      // call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderPaymentMethodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break out of this block leaves id
    // naming the first absent view in lookup order; e.g. if byCash is missing, byGooglePay and the
    // later ids are never searched and the error names byCash.
    missingId: {
      id = R.id.byCardOnReceive;
      RadioButton byCardOnReceive = ViewBindings.findChildViewById(rootView, id);
      if (byCardOnReceive == null) {
        break missingId;
      }

      id = R.id.byCash;
      RadioButton byCash = ViewBindings.findChildViewById(rootView, id);
      if (byCash == null) {
        break missingId;
      }

      id = R.id.byGooglePay;
      RadioButton byGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (byGooglePay == null) {
        break missingId;
      }

      id = R.id.byOnlineCard;
      RadioButton byOnlineCard = ViewBindings.findChildViewById(rootView, id);
      if (byOnlineCard == null) {
        break missingId;
      }

      id = R.id.changeBase;
      TextInputEditText changeBase = ViewBindings.findChildViewById(rootView, id);
      if (changeBase == null) {
        break missingId;
      }

      id = R.id.changePanel;
      LinearLayout changePanel = ViewBindings.findChildViewById(rootView, id);
      if (changePanel == null) {
        break missingId;
      }

      // The id looked up here is no_change, spelled differently from the field it fills.
      id = R.id.no_change;
      SwitchMaterial noChange = ViewBindings.findChildViewById(rootView, id);
      if (noChange == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type makes this
      // throw ClassCastException.
      return new ItemOrderPaymentMethodBinding((ConstraintLayout) rootView, byCardOnReceive, byCash,
          byGooglePay, byOnlineCard, changeBase, changePanel, noChange, radioGroup, title);
    }
    // getResourceName turns the numeric id into its package:type/name form so the exception text
    // shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
