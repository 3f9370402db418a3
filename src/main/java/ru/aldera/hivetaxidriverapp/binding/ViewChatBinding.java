/*
 * Inflates the view_chat layout and exposes its message field, send button, chat list and toolbar
 * as public final fields. inflate searches the inflated tree for five ids in turn and jumps out of
 * the labeled block at the first that is absent. It then throws a NullPointerException carrying
 * that id's resource name. When all five are present it hands the views to the private
 * constructor, and getRoot returns the ConstraintLayout root.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;
import ru.aldera.hivetaxidriverapp.ribs.chat.recycler.ChatRecyclerView;

public final class ViewChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view found under its id and is non-null, because the constructor
   * runs only after every lookup has succeeded.
   */
  @NonNull
  public final AppCompatEditText etViewChatMessage;

  @NonNull
  public final FloatingActionButton fabViewChatSend;

  @NonNull
  public final ChatRecyclerView rvViewChat;

  @NonNull
  public final Toolbar tbViewChat;

  private ViewChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etViewChatMessage,
      @NonNull FloatingActionButton fabViewChatSend,
      @NonNull LinearLayoutCompat llViewChatSendMessage, @NonNull ChatRecyclerView rvViewChat,
      @NonNull Toolbar tbViewChat, @NonNull ConstraintLayout viewChat) {
    this.rootView = rootView;
    this.etViewChatMessage = etViewChatMessage;
    this.fabViewChatSend = fabViewChatSend;
    this.rvViewChat = rvViewChat;
    this.tbViewChat = tbViewChat;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view itself, so attaching happens once,
    // below, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.view_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.et_view_chat_message;
      AppCompatEditText etViewChatMessage = root.findViewById(id);
      if (etViewChatMessage == null) {
        break missingId;
      }

      id = R.id.fab_view_chat_send;
      FloatingActionButton fabViewChatSend = root.findViewById(id);
      if (fabViewChatSend == null) {
        break missingId;
      }

      id = R.id.ll_view_chat_send_message;
      LinearLayoutCompat llViewChatSendMessage = root.findViewById(id);
      if (llViewChatSendMessage == null) {
        break missingId;
      }

      id = R.id.rv_view_chat;
      ChatRecyclerView rvViewChat = root.findViewById(id);
      if (rvViewChat == null) {
        break missingId;
      }

      id = R.id.tb_view_chat;
      Toolbar tbViewChat = root.findViewById(id);
      if (tbViewChat == null) {
        break missingId;
      }

      // The root itself is passed as viewChat. Both casts need the layout's root to be a
      // ConstraintLayout; otherwise ClassCastException is thrown.
      ConstraintLayout viewChat = (ConstraintLayout) root;

      return new ViewChatBinding((ConstraintLayout) root, etViewChatMessage, fabViewChatSend,
          llViewChatSendMessage, rvViewChat, tbViewChat, viewChat);
    }
    // The label and this local variable can both be named missingId because Java keeps labels in a
    // separate namespace from variables.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
