/*
 * Binds the item_order_summary layout, whose root is a TableLayout, to typed fields: a TableRow
 * and eight TextView children found by id. inflate creates the views from that layout and bind
 * checks each required id in a fixed order, stopping at the first absent one with a
 * NullPointerException that names it. The object only holds references to views; it sets no text
 * and keeps no other state, so values reach these TextViews through the code that holds the
 * binding.
 */
package com.valdevex.sendo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdevex.sendo.app.R;

public final class ItemOrderSummaryBinding implements ViewBinding {
  /**
   * Typed as TableLayout, so getRoot returns that type and callers can use table methods without a
   * cast.
   */
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TableRow bonusesRow;

  @NonNull
  public final TextView byBonuses;

  @NonNull
  public final TextView byBonusesLabel;

  @NonNull
  public final TextView delivery;

  @NonNull
  public final TextView deliveryLabel;

  @NonNull
  public final TextView goods;

  @NonNull
  public final TextView goodsLabel;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView totalLabel;

  /**
   * Private, so bind is the only way to create an instance and all nine child fields are known to
   * be non-null.
   */
  private ItemOrderSummaryBinding(@NonNull TableLayout rootView, @NonNull TableRow bonusesRow,
      @NonNull TextView byBonuses, @NonNull TextView byBonusesLabel, @NonNull TextView delivery,
      @NonNull TextView deliveryLabel, @NonNull TextView goods, @NonNull TextView goodsLabel,
      @NonNull TextView total, @NonNull TextView totalLabel) {
    this.rootView = rootView;
    this.bonusesRow = bonusesRow;
    this.byBonuses = byBonuses;
    this.byBonusesLabel = byBonusesLabel;
    this.delivery = delivery;
    this.deliveryLabel = deliveryLabel;
    this.goods = goods;
    this.goodsLabel = goodsLabel;
    this.total = total;
    this.totalLabel = totalLabel;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here; attaching happens through addView below only when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_order_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first lookup, bonusesRow, is a TableRow; the other eight are TextViews. If bonusesRow is
    // absent none of the TextViews is searched and the message names bonusesRow.
    missingId: {
      id = R.id.bonusesRow;
      TableRow bonusesRow = ViewBindings.findChildViewById(rootView, id);
      if (bonusesRow == null) {
        break missingId;
      }

      id = R.id.byBonuses;
      TextView byBonuses = ViewBindings.findChildViewById(rootView, id);
      if (byBonuses == null) {
        break missingId;
      }

      id = R.id.byBonusesLabel;
      TextView byBonusesLabel = ViewBindings.findChildViewById(rootView, id);
      if (byBonusesLabel == null) {
        break missingId;
      }

      id = R.id.delivery;
      TextView delivery = ViewBindings.findChildViewById(rootView, id);
      if (delivery == null) {
        break missingId;
      }

      id = R.id.deliveryLabel;
      TextView deliveryLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLabel == null) {
        break missingId;
      }

      id = R.id.goods;
      TextView goods = ViewBindings.findChildViewById(rootView, id);
      if (goods == null) {
        break missingId;
      }

      id = R.id.goodsLabel;
      TextView goodsLabel = ViewBindings.findChildViewById(rootView, id);
      if (goodsLabel == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.totalLabel;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a TableLayout, otherwise ClassCastException is
      // thrown.
      return new ItemOrderSummaryBinding((TableLayout) rootView, bonusesRow, byBonuses,
          byBonusesLabel, delivery, deliveryLabel, goods, goodsLabel, total, totalLabel);
    }
    // id holds the last id assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
