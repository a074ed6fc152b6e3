/*
 * Holds the optional latitude and longitude for MapFragment. The nested factory passes these
 * constructor arguments in, because the provider's default factory can only call a no-argument
 * constructor. The Application argument is accepted but not stored.
 */
package com.dalveno.generic.ui.map;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class MapViewModel extends ViewModel {
  private Double latitude;
  private Double longitude;

  public MapViewModel(@NonNull Application application, @Nullable Double latitude, @Nullable Double longitude) {
    super();
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public Double getLatitude() {
    return latitude;
  }

  public Double getLongitude() {
    return longitude;
  }

  /**
   * Keeps the values given by MapFragment until the provider asks it for a new view model.
   */
  public static class MapViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final Application application;
    private Double latitude;
    private Double longitude;

    public MapViewModelFactory(Application application, Double latitude, Double longitude) {
      this.application = application;
      this.latitude = latitude;
      this.longitude = longitude;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
      // Builds a MapViewModel from the stored values whatever class is requested, so callers must
      // request MapViewModel.class.
      return (T) new MapViewModel(application, latitude, longitude);
    }
  }
}
