/*
 * Chat room screen. onCreate inflates the layout, sets up a chatkit message list and starts a
 * ChatGRPCService from the remote-config host and port and the stored user, room and session ids.
 * The service reports back through this activity's ChatListener methods: onMessagesLoaded replaces
 * the list with history, onMessageReceived prepends each new message and onError shows a toast.
 * Text is sent through sendMessage, the service is shut down in onDestroy, and onMessageEvent
 * passes the room of a ChatEvent to enterRoom.
 */
package com.tallatix.superminecraftmod.ui.chatroom.publicroom;

import android.dmnhat.chatgrpcjava.ChatGRPCService;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import chatdata.ChatMessageData;
import chatdata.ConnectionParams;

import remoteconfig.RemoteConfigHolder;

import com.tallatix.superminecraftmod.base.BaseActivity;
import com.tallatix.superminecraftmod.utils.prefManager.PrefManager;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import chatmodel.ChatMessage;
import chatmodel.MessageSender;
import chatmodel.MessageUser;

import dialogs.ChatOptionsDialog;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtils;

import p8.c_2;
import p8.m_2;

import databinding.ActivityRoomBinding;

import notifications.MessageNotifier;

import events.ChatEvent;

import chatlistener.ChatListener;

public class RoomActivity extends BaseActivity implements ChatListener {

    ActivityRoomBinding binding;
    ChatGRPCService chatService;
    com.stfalcon.chatkit.messages.MessagesListAdapter<ChatMessage> messagesAdapter;


    /**
     * Must run after initViews, because binding is only assigned there; onCreate keeps that order.
     */
    private void setListeners() {
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
        binding.sendButton.setOnClickListener(this::onSendClicked);
    }

    private void initViews() {
        binding = ActivityRoomBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.inflateMenu(R.menu.room);

        // The own-user id given to the adapter is MessageSender.SENDER.name(), the same string the
        // listener methods use as the sender of messages written by the stored user name.
        messagesAdapter = new com.stfalcon.chatkit.messages.MessagesListAdapter<>(MessageSender.SENDER.name(),
                new com.stfalcon.chatkit.messages.MessageHolders(), null);
        binding.messagesList.setAdapter(messagesAdapter);

        // Init Chat Service
        String address = RemoteConfigHolder.Companion.getInstance().getChatHost();
        long port = RemoteConfigHolder.Companion.getInstance().getChatPort();
        Log.d("Firebase config", "value: " + address + port);
        // The config port is a long cast to int, so a value outside int range would wrap to a
        // different port.
        chatService = new ChatGRPCService(address, (int) port);
        // Passing this as the listener routes every service callback to this activity.
        chatService.start(new ConnectionParams(
                PrefManager.INSTANCE.getUserId2(),
                PrefManager.INSTANCE.getRoomId2(),
                PrefManager.INSTANCE.getSession2()
        ), this);
    }

    private void onNavigationClicked(View view) {
        onBackPressed();
    }

    /**
     * Every item returns false, handled or not. Logout clears the stored session, user id and user
     * name and then leaves the screen; the service itself is only shut down in onDestroy.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.room:
                ChatOptionsDialog chatOptionsDialog = new ChatOptionsDialog();
                chatOptionsDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.logout:
                PrefManager.INSTANCE.setSession("");
                PrefManager.INSTANCE.setUserId("");
                PrefManager.INSTANCE.setUserName("");
                onBackPressed();
                break;
        }

        return false;
    }

    /**
     * Empty input is ignored, but whitespace-only text is sent. The field is not cleared here;
     * onMessageReceived clears it when the message comes back under the stored user name.
     */
    private void onSendClicked(View view) {
        String content = binding.messageInput.getText().toString();
        if (!content.isEmpty()) {
            chatService.sendMessage(content);
        }
    }

    @Override
    public void onMessageReceived(ChatMessageData message) {
        // A message counts as SENDER only when its user name equals the stored one; every other
        // name becomes RECEIVER.
        String sender = message.getUserName().equals(PrefManager.INSTANCE.getUserName2())
                ? MessageSender.SENDER.name()
                : MessageSender.RECEIVER.name();

        if (sender.equals(MessageSender.SENDER.name())) {
            binding.messageInput.setText("");
        } else {
            // Only messages from other users raise a notification.
            MessageNotifier.notifyNewMessage();
        }

        messagesAdapter.addToStart(
                new ChatMessage(sender, message.getContent(), new MessageUser(sender, message.getUserName())
                        , message.getSentAt())
                , true);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.makeToast(this, msg, 0).show();
    }

    @Override
    public void onMessagesLoaded(List<ChatMessageData> messages) {
        // Clearing first keeps a repeated history load from duplicating entries already shown.
        messagesAdapter.clear();
        List<ChatMessage> oldMessages = new ArrayList<>();
        messages.forEach(message -> {
            String sender = message.getUserName().equals(PrefManager.INSTANCE.getUserName2())
                    ? MessageSender.SENDER.name()
                    : MessageSender.RECEIVER.name();

            oldMessages.add(new ChatMessage(sender, message.getContent(), new MessageUser(sender, message.getUserName())
                    , message.getSentAt()));
        });

        // History is appended in the order the service delivered it, with the second argument
        // false.
        messagesAdapter.addToEnd(oldMessages, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop makes the matching q call with this same instance.
        c_2.c().o(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        c_2.c().q(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // chatService is only assigned in initViews, so this shutdown depends on onCreate having
        // completed.
        chatService.shutdown();
    }

    @m_2
    public void onMessageEvent(Object event) {
        // Events of any other type are ignored.
        if (event instanceof ChatEvent) {
            chatService.enterRoom(((ChatEvent) event).getRoom());
        }
    }
}
