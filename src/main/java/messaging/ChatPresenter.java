/*
 * Connects ChatView to the model. attach sets up the toolbar and the input, restores the draft and
 * starts watching the conversation; detach stops watching. Every update from the server rebuilds
 * the whole message list, in reverse order. Rows the driver wrote get the outgoing view type.
 */
package messaging;

import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import application.App;
import dispatch.DispatchClient;
import io.reactivex.rxjava3.disposables.Disposable;
import model.ListItem;
import presenters.ScreenPresenter;
import taxi222.driver.R;
import views.ChatView;

/** The chat with the dispatcher as the server holds it; a typed message goes while connected, a blank one doesn't. */
public class ChatPresenter<M extends ChatModel> extends ScreenPresenter<ChatView> implements ChatView.Callback {
    /**
     * View types carried by the rows: 1 for messages with fromDriver set, 0 for all others.
     */
    static final int OUTGOING = 1;
    static final int INCOMING = 0;

    private final M model;
    /**
     * The draft outlives any one view. The text listener keeps it current, and attach writes it
     * back into the next view.
     */
    private String typed = "";
    private Disposable conversation;

    public ChatPresenter(App app, M model) {
        super(app);
        this.model = model;
    }

    @Override
    public void attach(ChatView view) {
        super.attach(view);
        view.getToolbarTitle().setValue(app.context.getString(R.string.Chat_Title));
        view.getToolbarLeftButton().setIcon(R.drawable.ic_header_back_arrow_a);
        view.getRightToolbarButton().setVisible(false);
        view.getChatInput().setValue(typed);
        view.getChatInput().setTextListener(text -> typed = text);
        view.getSendButton().setOnClick(this::send);
        conversation = model.watch(loaded(this::show));
    }

    @Override
    public void detach() {
        // conversation is assigned only in attach, so detach must come after an attach.
        conversation.dispose();
        super.detach();
    }

    @Override
    public void onLeftToolbarButton() {
        view.finish();
    }

    private void send() {
        // The text is trimmed, so a draft made only of spaces sends nothing. The trimmed text is
        // what goes to the server.
        String text = typed.trim();
        if (text.isEmpty()) {
            return;
        }
        if (!view.getConnectionStatusContract().isConnected()) {
            view.getConnectionStatusContract().showNoConnection();
            return;
        }
        // The input is cleared only after the server accepts the message, and only if a view is
        // still attached.
        model.send(text, loaded(result -> {
            if (view != null) {
                view.getChatInput().setValue("");
            }
        }));
    }

    private void show(List<DispatchClient.ChatMessage> messages) {
        // An answer can arrive after detach; in that case it is dropped.
        if (view == null) {
            return;
        }
        List<ListItem<ChatView.MessageItem, ChatView.Message>> items = new ArrayList<>();
        // Walks the list from its end, so the server's last message becomes the first row. For
        // example, [a, b, c] gives the rows c, b, a.
        for (int i = messages.size() - 1; i >= 0; i--) {
            DispatchClient.ChatMessage message = messages.get(i);
            items.add(new ListItem<>(new ChatView.Message(message.text, message.time, message.fromDriver),
                    message.fromDriver ? OUTGOING : INCOMING, this::bind, null));
        }
        view.getMessageList().setItems(items);
    }

    private void bind(ChatView.MessageItem item, ChatView.Message message) {
        item.getTextView().setValue(message.getText());
        // The time is a millisecond timestamp, formatted in the device's 12- or 24-hour style.
        item.getTimeView().setValue(DateFormat.getTimeFormat(app.context).format(new Date(message.getTime())));
    }
}
