/*
 * Exposes one site record to a detail screen as LiveData from the shared site repository, queried
 * once in the constructor for the given id. The nested Factory is needed because the plain
 * provider can only call a no-argument constructor, and this one also needs the application and
 * the site id.
 */
package com.dalveno.generic.ui.site;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.entity.Customer;
import com.dalveno.generic.repository.SiteRepository;

public class SiteDetailViewModel extends AndroidViewModel {
  private LiveData<Customer> site;

  public SiteDetailViewModel(Application application, Long siteId) {
    super(application);
    // The application must be a DalveNoApplication, or this cast throws.
    SiteRepository repository = SiteRepository.getInstance(((DalveNoApplication) application).getDatabase());
    site = repository.getSite(siteId);
  }

  public LiveData<Customer> getSite() {
    return site;
  }

  public static class Factory extends ViewModelProvider.NewInstanceFactory {

    private final Application application;
    private Long siteId;

    public Factory(@NonNull Application application, Long siteId) {
      this.application = application;
      this.siteId = siteId;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
      // The requested class is not checked, so this factory is only meant for SiteDetailViewModel
      // requests.
      return (T) new SiteDetailViewModel(application, siteId);
    }
  }
}
