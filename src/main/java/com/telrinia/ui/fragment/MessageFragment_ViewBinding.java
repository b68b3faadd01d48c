/*
 * Binds MessageFragment's list and status views by id from the given root and sets them back to
 * null on unbind.
 */
package com.telrinia.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.telrinia.ui.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.rclyList = Utils.findRequiredViewAsType(source, R.id.rcly_list, "field 'rclyList'", XRecyclerView.class);
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind on the same binding throws, so each bind must be paired with one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rclyList = null;
    target.viewEmpty = null;
  }
}
