/*
 * A Dagger component over ServiceModule that fills the injected members of an
 * EventInfoPresenterImpl. Each Initializer.init call builds a new component.
 */
package com.telratix.rilaevents.di.conponent;

import com.telratix.rilaevents.di.module.ServiceModule;
import com.telratix.rilaevents.event.EventInfoPresenterImpl;

import dagger.Component;

@Component(modules = ServiceModule.class)
public interface EventServiceComponent {
    void inject(EventInfoPresenterImpl presenter);

    final class Initializer {
        public static EventServiceComponent init() {
            return DaggerEventServiceComponent.create();
        }
    }
}
