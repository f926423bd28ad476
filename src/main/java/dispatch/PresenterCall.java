/*
 * Delivers a list row to its screen's presenter: built with the row's position binder, its holder
 * and an index, then run with the presenter as argument. Only index 17 acts, casting both
 * presenter and holder to the channel-selection types.
 */
package dispatch;

import java.util.function.Consumer;

import binder.PositionBinder;
import channels.SelectChannelsView;

/** A call a list hands its screen's presenter, by index: 17 fill a channel row (select channels). */
public final class PresenterCall implements Consumer<Object> {
    public final PositionBinder binder;
    public final Object holder;
    public final int index;

    public PresenterCall(PositionBinder binder, Object holder, int index) {
        this.binder = binder;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        // Any other index is ignored silently; with 17, the wrong presenter or holder type throws
        // ClassCastException.
        if (index == 17) {
            ((SelectChannelsView.Callback) presenter).bindChannel(binder.position, (SelectChannelsView.ChannelItem) holder);
        }
    }
}
