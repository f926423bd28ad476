/*
 * Loads the driver's channels once, at construction, lets each switch edit its channel in place,
 * and sends the ids of the channels left on when Save is tapped. working and channels decide the
 * Save button: it stays disabled until the list has arrived and while any request runs. Success
 * marks the screen completed, tells the session the driver changed and closes it.
 */
package presenters;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import application.App;
import channels.SelectChannelsView;
import dispatch.DriverState;
import taxi222.driver.R;

/** Select channels: the company's channels from the server with the driver's choice; Save sends the choice there. */
public class SelectChannelsPresenter extends ScreenPresenter<SelectChannelsView> implements SelectChannelsView.Callback {
    private List<DriverState.Channel> channels;
    private boolean working;

    public SelectChannelsPresenter(App app) {
        super(app);
        // May run before any view is attached; setWorking then only records the flag, and attach
        // applies it.
        app.client.getDriverState(app.session.token, loaded(this::setWorking, result -> {
            channels = result.channels;
            if (view != null) {
                view.refreshChannels();
            }
        }));
    }

    @Override
    public void attach(SelectChannelsView view) {
        super.attach(view);
        view.getSaveButton().setValue(app.context.getString(R.string.SelectChannels_Save));
        view.getSaveButton().setOnClick(this::save);
        setWorking(working);
        view.refreshChannels();
    }

    @Override
    public Optional<Integer> channelCount() {
        // Empty until the driver state arrives.
        return Optional.ofNullable(channels).map(List::size);
    }

    @Override
    public void bindChannel(int position, SelectChannelsView.ChannelItem item) {
        DriverState.Channel channel = channels.get(position);
        item.getTitle().setValue(channel.name);
        // The switch writes straight into the loaded channel object, so the choice lives in
        // channels until save reads it.
        item.getSwitch().setOnToggleListener(on -> channel.on = on);
        item.getSwitch().setValue(channel.on);
    }

    private void save() {
        // A set, so a channel id listed twice is sent once.
        Set<String> on = new HashSet<>();
        for (DriverState.Channel channel : channels) {
            if (channel.on) {
                on.add(channel.id);
            }
        }
        app.client.setChannels(app.session.token, on, loaded(this::setWorking, result -> {
            completed = true;
            app.session.driverChanged.onNext(true);
            if (view != null) {
                view.finish();
            }
        }));
    }

    private void setWorking(boolean working) {
        this.working = working;
        if (view != null) {
            view.getToolbarProgressBar().setVisible(working);
            view.getSaveButton().setEnabled(!working && channels != null);
        }
    }
}
