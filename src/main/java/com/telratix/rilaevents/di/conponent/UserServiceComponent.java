/*
 * A Dagger component over ServiceModule that fills the injected members of a SurveyDialogFragment.
 * Each Initializer.init call builds a new component.
 */
package com.telratix.rilaevents.di.conponent;

import com.telratix.rilaevents.di.module.ServiceModule;
import com.telratix.rilaevents.fragment.dialogfragment.SurveyDialogFragment;

import dagger.Component;

@Component(modules = ServiceModule.class)
public interface UserServiceComponent {
    void inject(SurveyDialogFragment fragment);

    final class Initializer {
        public static UserServiceComponent init() {
            return DaggerUserServiceComponent.create();
        }
    }
}
