package channels;

import java.util.Optional;

import contract.ButtonContract;
import contract.SwitchContract;
import contract.TextContract;
import contract.VisibilityContract;
import presenter.Screen;

/** Select channels: a row per channel of the company with its switch, and Save. */
public interface SelectChannelsView extends Screen {

    VisibilityContract getToolbarProgressBar();

    ButtonContract getSaveButton();

    /** Draws every row again. */
    void refreshChannels();

    /** Draws the row at this position again. */
    void notifyChannelChanged(int position);

    /** A row: the channel's name and its switch. */
    interface ChannelItem {

        TextContract getTitle();

        SwitchContract getSwitch();
    }

    interface Callback extends Screen.PresenterHolder<SelectChannelsView> {

        /** How many rows there are, once the channels are known. */
        Optional<Integer> channelCount();

        /** Fills the row at this position. */
        void bindChannel(int position, ChannelItem item);
    }
}
