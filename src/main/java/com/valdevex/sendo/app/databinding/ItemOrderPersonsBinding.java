/*
 * Binds the item_order_persons layout: inflate builds the views and bind resolves six children by
 * id, three TextView, two ImageView and one LinearLayout, before passing them with the
 * ConstraintLayout root to the private constructor. The returned object only holds references; it
 * keeps no other state and adds no listeners, so any behaviour for these views is set up by the
 * code that receives the binding.
 */
package com.valdevex.sendo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdevex.sendo.app.R;

public final class ItemOrderPersonsBinding implements ViewBinding {
  /**
   * Stays private; callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final LinearLayout countPanel;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView less;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView title;

  private ItemOrderPersonsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView count,
      @NonNull LinearLayout countPanel, @NonNull TextView desc, @NonNull ImageView less,
      @NonNull ImageView more, @NonNull TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.countPanel = countPanel;
    this.desc = desc;
    this.less = less;
    this.more = more;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderPersonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderPersonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching; the parent, when given, only provides
    // layout params for the root.
    View root = inflater.inflate(R.layout.item_order_persons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderPersonsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are checked in the order count, countPanel, desc, less, more, title; e.g. if both less
    // and title are absent, only less is reported because the search stops at the first null.
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.countPanel;
      LinearLayout countPanel = ViewBindings.findChildViewById(rootView, id);
      if (countPanel == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.less;
      ImageView less = ViewBindings.findChildViewById(rootView, id);
      if (less == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // ClassCastException results here if the layout root is not a ConstraintLayout.
      return new ItemOrderPersonsBinding((ConstraintLayout) rootView, count, countPanel, desc, less,
          more, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
