package com.telratix.rilaevents.fragment.dialogfragment;

import com.telratix.rilaevents.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SurveyDialogFragment's mUserService from a Provider when injectMembers runs, and rejects a
 * null fragment with NullPointerException. The static injectMUserService makes the same assignment
 * without that check.
 */
public final class SurveyDialogFragment_MembersInjector implements MembersInjector<SurveyDialogFragment> {
  private final Provider<UserService> mUserServiceProvider;

  public SurveyDialogFragment_MembersInjector(Provider<UserService> mUserServiceProvider) {  
    // The assert runs only when assertions are enabled; otherwise a null provider fails later, at
    // get().
    assert mUserServiceProvider != null;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<SurveyDialogFragment> create(Provider<UserService> mUserServiceProvider) {  
      return new SurveyDialogFragment_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(SurveyDialogFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on each injection, so whether fragments share one UserService depends on the
    // provider.
    instance.mUserService = mUserServiceProvider.get();
  }

  public static void injectMUserService(SurveyDialogFragment instance, Provider<UserService> mUserServiceProvider) {  
    instance.mUserService = mUserServiceProvider.get();
  }
}
