/*
 * Fills the two @Inject fields of StartActivity, sessionManager and dataManager, by calling get on
 * the matching Provider each time injectMembers runs. The fields are package-private, which lets
 * this class in the same package assign them directly.
 */
package in.co.fenbevia.panel.ui.start;

import dagger.MembersInjector;

import in.co.fenbevia.panel.data.ApiClient;
import in.co.fenbevia.panel.data.local.PreferenceStore;

import javax.inject.Provider;

public final class StartActivityMembersInjector implements MembersInjector<StartActivity> {
  private final Provider<PreferenceStore> sessionManagerProvider;

  private final Provider<ApiClient> dataManagerProvider;

  public StartActivityMembersInjector(
      Provider<PreferenceStore> sessionManagerProvider,
      Provider<ApiClient> dataManagerProvider) {  
    // These checks run only when assertions are enabled.
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<StartActivity> create(
      Provider<PreferenceStore> sessionManagerProvider,
      Provider<ApiClient> dataManagerProvider) {  
    return new StartActivityMembersInjector(sessionManagerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(StartActivity instance) {  
    // A null target is rejected with NullPointerException before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sessionManager = sessionManagerProvider.get();
    instance.dataManager = dataManagerProvider.get();
  }
}
