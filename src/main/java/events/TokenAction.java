/*
 * Hands a token string to a presenter: index 11 casts it to AuthView.Listener and calls onToken;
 * any other index throws IllegalStateException naming the index and source.
 */
package events;

import java.util.function.Consumer;

import contracts.AuthView;

/** A fetched token handed to the presenter, picked by index. */
public class TokenAction implements Consumer<Object> {
    /**
     * Kept only to name the sender in that error message.
     */
    private final Object source;
    private final String token;
    private final int index;

    public TokenAction(Object source, String token, int index) {
        this.source = source;
        this.token = token;
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        switch (index) {
            case 11:
                ((AuthView.Listener) presenter).onToken(token);
                break;
            default:
                throw new IllegalStateException("No action " + index + " from " + source);
        }
    }
}
