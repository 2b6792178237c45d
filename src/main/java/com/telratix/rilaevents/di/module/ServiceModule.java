/*
 * Supplies EventService and UserService to the components. The methods have no scope, so each
 * injection gets a new instance.
 */
package com.telratix.rilaevents.di.module;

import com.telratix.rilaevents.service.EventService;
import com.telratix.rilaevents.service.UserService;

import dagger.Module;
import dagger.Provides;

@Module
public class ServiceModule {
    @Provides
    EventService provideEventService() {
        return new EventService();
    }

    @Provides
    UserService provideUserService() {
        return new UserService();
    }
}
