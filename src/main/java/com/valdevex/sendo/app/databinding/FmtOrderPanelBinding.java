/*
 * Binds the fmt_order_panel layout: a LinearLayout root holding a details button and the order
 * number, status and price texts. Both inflate overloads inflate detached, attach the root to the
 * parent when asked, and finish in bind. bind resolves the four children by id in a fixed order,
 * so a missing one stops the lookup there. The ids order_number and order_status become the fields
 * orderNumber and orderStatus.
 */
package com.valdevex.sendo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valdevex.sendo.app.R;

public final class FmtOrderPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton details;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView price;

  private FmtOrderPanelBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton details,
      @NonNull TextView orderNumber, @NonNull TextView orderStatus, @NonNull TextView price) {
    this.rootView = rootView;
    this.details = details;
    this.orderNumber = orderNumber;
    this.orderStatus = orderStatus;
    this.price = price;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtOrderPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes of the root are not applied when it is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtOrderPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fmt_order_panel, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtOrderPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id naming the missing view, so the throw
    // below reports that exact resource.
    missingId: {
      id = R.id.details;
      MaterialButton details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // Reached only when all four views were found, so every public field is non-null.
      return new FmtOrderPanelBinding((LinearLayout) rootView, details, orderNumber, orderStatus,
          price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With details missing, the error names details even if the other three are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
