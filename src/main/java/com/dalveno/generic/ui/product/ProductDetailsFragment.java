/*
 * Shows a product's details by data binding to a ProductDetailViewModel, which is created with a
 * product id taken from the fragment arguments. Two LiveData streams are observed on the view
 * lifecycle: a list of image paths that fills the slider and a single path loaded as the circular
 * main image. onCreateView must create binding before onActivityCreated uses it, and onAttach
 * supplies the context the slides are built with.
 */
package com.dalveno.generic.ui.product;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.ProductDetailBinding;
import com.dalveno.generic.util.CircleTransform;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class ProductDetailsFragment extends Fragment {

    private ProductDetailBinding binding;

    /**
     * Set in onAttach and used to build slider views and their Picasso instance.
     */
    private Context context;

    private ProductDetailViewModel viewModel;

    private void observeViewModel() {
        // images
        observeImages(viewModel.getProductNames());
        // main image
        observeMainImage(viewModel.getProductName());
    }

    private void observeImages(LiveData<List<String>> imageLiveData) {
        imageLiveData.observe(getViewLifecycleOwner(), this::showImages);
    }

    private void observeMainImage(LiveData<String> imageLiveData) {
        imageLiveData.observe(getViewLifecycleOwner(), this::loadMainImage);
    }

    /**
     * Each emission replaces the slides in the slider. Slides from an earlier emission are
     * removed here.
     */
    private void showImages(List<String> images) {
        binding.slider.removeAllSliders();
        // A null or empty list leaves the slider with no slides after the clear above.
        if (CommonUtils.isNotEmpty(images)) {
            int slideCount = 0;
            for (String image : images) {
                if (CommonUtils.isNotEmpty(image)) {
                    BaseSliderView imageSlide = new DefaultSliderView(context);
                    imageSlide.setPicasso(com.daimajia.slider.library.internal.picasso.Picasso.with(context));
                    imageSlide.image(CommonUtils.getImageUrl(image));
                    imageSlide.setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
                    binding.slider.addSlider(imageSlide);
                    slideCount++;
                }
            }
            // slideCount counts only the non-empty paths that became slides. With exactly one,
            // auto-cycling is stopped.
            if (slideCount == 1) {
                binding.slider.stopAutoCycle();
            }
        }
    }

    private void loadMainImage(String image) {
        // An empty path loads nothing, so the image view keeps whatever it showed before.
        if (CommonUtils.isNotEmpty(image)) {
            RequestCreator creator = Picasso.get().load(CommonUtils.getImageUrl(image));
            creator.placeholder(R.drawable.ic_product);
            // Unlike the list rows, a failed load shows a separate error drawable instead of the
            // placeholder.
            creator.error(R.drawable.baseline_sync_problem_24);
            creator.transform(new CircleTransform());
            creator.into(binding.productImage);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Stays null when the arguments have no PRODUCT_ID, and that null is what the factory
        // receives.
        Long productId = null;
        if (bundle != null && bundle.containsKey("PRODUCT_ID")) {
            productId = bundle.getLong("PRODUCT_ID", 0);

        }
        ProductDetailViewModel.ProductDetailViewModelFactory factory = new ProductDetailViewModel.ProductDetailViewModelFactory(requireActivity().getApplication(), productId);
        // A ViewModelProvider scoped to this fragment returns the same view model while the
        // fragment lives, and uses the factory only when it first creates it.
        viewModel = new ViewModelProvider(this, factory).get(ProductDetailViewModel.class);
        binding.setProduct(viewModel);
        observeViewModel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.product_details_fragment, container, false);
        // The view lifecycle owner lets bound LiveData expressions in the layout update while the
        // view exists.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }
}
