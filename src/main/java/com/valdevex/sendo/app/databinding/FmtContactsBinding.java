/*
 * Maps the sixteen named children of the fmt_contacts layout onto public final fields. These are
 * text, image and table-row views inside a ScrollView root. A caller gets an instance through
 * inflate, which builds the tree and passes its root to bind, or by calling bind directly on an
 * existing tree. bind searches each id in a fixed order and either builds the holder or throws for
 * the first id it cannot find. The holder keeps no state beyond these references, and getRoot
 * returns the ScrollView.
 */
package com.valdevex.sendo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdevex.sendo.app.R;

public final class FmtContactsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView email;

  /**
   * Typed as TableRow rather than as a text view, so this field reaches the row container itself,
   * separate from the email text field.
   */
  @NonNull
  public final TableRow emailBox;

  /**
   * Its layout id is email_desc, turned into camel case for the field name. A missing-view message
   * shows the layout id, not this name.
   */
  @NonNull
  public final TextView emailDesc;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView orgDesc;

  /**
   * phoneBoxCallCenter and phoneBoxOrg are both TableRow containers. They are separate from the
   * phoneCallCenter and phoneOrg text fields below.
   */
  @NonNull
  public final TableRow phoneBoxCallCenter;

  @NonNull
  public final TableRow phoneBoxOrg;

  @NonNull
  public final TextView phoneCallCenter;

  @NonNull
  public final TextView phoneDesc;

  @NonNull
  public final TextView phoneDescOrg;

  @NonNull
  public final TextView phoneOrg;

  @NonNull
  public final TextView title;

  private FmtContactsBinding(@NonNull ScrollView rootView, @NonNull TextView address,
      @NonNull TextView email, @NonNull TableRow emailBox, @NonNull TextView emailDesc,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView imageView5, @NonNull TextView orgDesc,
      @NonNull TableRow phoneBoxCallCenter, @NonNull TableRow phoneBoxOrg,
      @NonNull TextView phoneCallCenter, @NonNull TextView phoneDesc,
      @NonNull TextView phoneDescOrg, @NonNull TextView phoneOrg, @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.email = email;
    this.emailBox = emailBox;
    this.emailDesc = emailDesc;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView5 = imageView5;
    this.orgDesc = orgDesc;
    this.phoneBoxCallCenter = phoneBoxCallCenter;
    this.phoneBoxOrg = phoneBoxOrg;
    this.phoneCallCenter = phoneCallCenter;
    this.phoneDesc = phoneDesc;
    this.phoneDescOrg = phoneDescOrg;
    this.phoneOrg = phoneOrg;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree, because the parent is null and the attach flag is false. Layout
    // params of the layout's root element are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the ScrollView itself rather than
    // the parent. addView below does the attaching when it is asked for.
    View root = inflater.inflate(R.layout.fmt_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtContactsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Sixteen lookups follow in field order. The exception names the earliest absent one: if
      // emailBox and title are both missing, only emailBox is reported, and title fails on the
      // next run once emailBox is restored.
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailBox;
      TableRow emailBox = ViewBindings.findChildViewById(rootView, id);
      if (emailBox == null) {
        break missingId;
      }

      // This is the one lookup in the sequence whose id differs in spelling from its field. A
      // failure here reports email_desc.
      id = R.id.email_desc;
      TextView emailDesc = ViewBindings.findChildViewById(rootView, id);
      if (emailDesc == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.orgDesc;
      TextView orgDesc = ViewBindings.findChildViewById(rootView, id);
      if (orgDesc == null) {
        break missingId;
      }

      id = R.id.phoneBoxCallCenter;
      TableRow phoneBoxCallCenter = ViewBindings.findChildViewById(rootView, id);
      if (phoneBoxCallCenter == null) {
        break missingId;
      }

      id = R.id.phoneBoxOrg;
      TableRow phoneBoxOrg = ViewBindings.findChildViewById(rootView, id);
      if (phoneBoxOrg == null) {
        break missingId;
      }

      id = R.id.phoneCallCenter;
      TextView phoneCallCenter = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallCenter == null) {
        break missingId;
      }

      id = R.id.phoneDesc;
      TextView phoneDesc = ViewBindings.findChildViewById(rootView, id);
      if (phoneDesc == null) {
        break missingId;
      }

      id = R.id.phoneDescOrg;
      TextView phoneDescOrg = ViewBindings.findChildViewById(rootView, id);
      if (phoneDescOrg == null) {
        break missingId;
      }

      id = R.id.phoneOrg;
      TextView phoneOrg = ViewBindings.findChildViewById(rootView, id);
      if (phoneOrg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ScrollView cast comes only after all sixteen lookups succeed. A wrong root type
      // therefore throws ClassCastException here, and never before a missing child is reported.
      return new FmtContactsBinding((ScrollView) rootView, address, email, emailBox, emailDesc,
          imageView1, imageView2, imageView3, imageView5, orgDesc, phoneBoxCallCenter, phoneBoxOrg,
          phoneCallCenter, phoneDesc, phoneDescOrg, phoneOrg, title);
    }
    // getResourceName returns the full package:type/entry form. A failed emailDesc lookup
    // therefore produces a message ending in id/email_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
