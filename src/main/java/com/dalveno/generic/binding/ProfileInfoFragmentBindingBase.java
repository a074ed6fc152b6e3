/*
 * Abstract data binding base for the profile screen, filled by a subclass that passes in the views
 * it located. The constructor keeps the image views and the LinearLayout as final NonNull fields
 * for callers to reach directly. The Bindable annotation on the view model field marks it for data
 * binding property tracking. setProfileViewModel accepts a null model and is left abstract.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.profile.ProfileUserViewModel;

/**
 * Base for the profile screen: three images and their container.
 */
public abstract class ProfileInfoFragmentBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView profileImage;
    @NonNull
    public final ImageView editImage;
    @NonNull
    public final ImageView cameraImage;
    @NonNull
    public final LinearLayout imageContainer;
    /**
     * Written only by setProfileViewModel in a subclass.
     */
    @Bindable
    protected ProfileUserViewModel profileViewModel;

    /**
     * containerProfile is accepted but not stored, so no field exposes that FrameLayout. The other
     * views are kept in the order given.
     */
    protected ProfileInfoFragmentBindingBase(
            Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView profileImage,
            ImageView editImage,
            ImageView cameraImage,
            LinearLayout imageContainer,
            FrameLayout containerProfile
    ) {
        super(bindingComponent, root, localFieldCount);
        this.profileImage = profileImage;
        this.editImage = editImage;
        this.cameraImage = cameraImage;
        this.imageContainer = imageContainer;
    }

    public abstract void setProfileViewModel(@Nullable ProfileUserViewModel profileViewModel);

}
