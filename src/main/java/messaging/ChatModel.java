/*
 * Passes both calls straight to the dispatch client with the session token that is current at the
 * time of the call. The caller stops the updates by disposing the Disposable that watch returns.
 */
package messaging;

import java.util.List;

import application.App;
import dispatch.DispatchClient;
import io.reactivex.rxjava3.disposables.Disposable;

/** The signed-in driver's chat with the dispatcher, as the server holds it. */
public class ChatModel {
    private final App app;

    public ChatModel(App app) {
        this.app = app;
    }

    public Disposable watch(DispatchClient.Callback<List<DispatchClient.ChatMessage>> conversation) {
        return app.client.watchChat(app.session.token, conversation);
    }

    public void send(String text, DispatchClient.Callback<Void> callback) {
        app.client.sendChatMessage(app.session.token, text, callback);
    }
}
