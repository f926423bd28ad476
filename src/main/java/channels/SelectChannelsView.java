/*
 * The channel selection screen: the presenter reports how many channel rows there are and fills
 * each row's title and switch on request, and the view refreshes all rows or one row by position.
 */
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

    void refreshChannels();

    void notifyChannelChanged(int position);

    interface ChannelItem {

        TextContract getTitle();

        SwitchContract getSwitch();
    }

    interface Callback extends Screen.PresenterHolder<SelectChannelsView> {

        Optional<Integer> channelCount();

        void bindChannel(int position, ChannelItem item);
    }
}
