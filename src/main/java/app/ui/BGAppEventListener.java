/*
 * Stateless app-event listener shared through the INSTANCE field, so one object can be registered
 * everywhere.
 */
package app.ui;

import app.event.AppEvent;
import app.event.BGAppListener;

import com.bralevex.world.bgremover.BGApp;

public final class BGAppEventListener implements BGAppListener {
    public static final BGAppEventListener INSTANCE = new BGAppEventListener();

    @Override
    public final void onEvent(AppEvent event) {
        BGApp app = BGApp.instance;
    }

}
