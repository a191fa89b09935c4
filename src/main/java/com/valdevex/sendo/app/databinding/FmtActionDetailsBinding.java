/*
 * Ties the views of the fmt_action_details layout to typed fields, so a caller reaches one image
 * and three text views without its own lookups. Either inflate overload builds the view tree and
 * hands its root to bind, which resolves each child by id and calls the private constructor only
 * once all four are found. bind can also be called directly on a tree inflated elsewhere. Unlike
 * the children, frameLayout2 is not looked up at all: it is the root itself.
 */
package com.valdevex.sendo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdevex.sendo.app.R;

public final class FmtActionDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind casts the root once and passes that reference for
   * both constructor parameters.
   */
  @NonNull
  public final ConstraintLayout frameLayout2;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView tvActionCondition;

  @NonNull
  public final TextView tvBonusRules;

  @NonNull
  public final TextView tvFullInfo;

  private FmtActionDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout2, @NonNull ImageView imageView6,
      @NonNull TextView tvActionCondition, @NonNull TextView tvBonusRules,
      @NonNull TextView tvFullInfo) {
    this.rootView = rootView;
    this.frameLayout2 = frameLayout2;
    this.imageView6 = imageView6;
    this.tvActionCondition = tvActionCondition;
    this.tvBonusRules = tvBonusRules;
    this.tvFullInfo = tvFullInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtActionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtActionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree itself. Passing parent only lets it build matching
    // layout params, and addView below does the attaching. If attachToParent is true and parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fmt_action_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtActionDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // even when every child exists.
      ConstraintLayout frameLayout2 = (ConstraintLayout) rootView;

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.tvActionCondition;
      TextView tvActionCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvActionCondition == null) {
        break missingId;
      }

      id = R.id.tvBonusRules;
      TextView tvBonusRules = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusRules == null) {
        break missingId;
      }

      id = R.id.tvFullInfo;
      TextView tvFullInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFullInfo == null) {
        break missingId;
      }

      return new FmtActionDetailsBinding((ConstraintLayout) rootView, frameLayout2, imageView6,
          tvActionCondition, tvBonusRules, tvFullInfo);
    }
    // id still holds the lookup that broke out of the block. For example, it is R.id.tvBonusRules
    // when the image and condition views were found but that one was not. getResourceName turns it
    // into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
