/*
 * Shows one notice. The notice passed under the "notice" argument goes into a fragment-scoped
 * ViewModel that is bound to the layout, its image is loaded with Picasso, and its id is then sent
 * to NoticeBoardDetailsLoader. The loader answers through onResult2, and a non-empty result with
 * the loader's message id replaces the notice in the ViewModel, which updates the bound views. The
 * order in onActivityCreated matters: the ViewModel must exist before binding and argument
 * loading, and the image load and the request read the notice back from the ViewModel. The image
 * is loaded only from the argument notice, so a notice replaced by the loader's result does not
 * reload it.
 */
package com.dalveno.generic.ui.notice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.NoticeBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.noticeboard.NoticeBoardDetailsLoader;
import com.dalveno.generic.dto.NoticeBoardDTO;
import com.dalveno.generic.helper.ImageViewerLauncher;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class NoticeDetailsFragment extends Fragment implements ResultListener {

    private Context context;
    private NoticeBinding binding;
    private NoticeDetailsViewModel viewModel;

    private void loadNoticeFromArguments() {
        Bundle args = getArguments();
        // Without arguments the ViewModel keeps its current value, which is null on first
        // creation, so the image and request steps then do nothing.
        if (args != null) {
            // A missing key yields null, which is stored in the ViewModel as is.
            NoticeBoardDTO noticeBoardDTO = (NoticeBoardDTO) args.getSerializable("notice");
            viewModel.setNotice(noticeBoardDTO);
        }
    }

    private void markNoticeRead() {
        sendReadReceipt();
    }

    private void onImageClick(NoticeBoardDTO noticeBoardDTO, View view) {
        // The viewer receives the stored image value itself, not the URL that loadImage builds
        // with getImageUrl.
        ImageViewerLauncher.openImage(context, noticeBoardDTO.getImage());
    }

    private void loadImage() {
        NoticeBoardDTO notice = viewModel.getNotice().getValue();
        // Notices without image text leave the ImageView untouched and without a click listener.
        if (notice != null && CommonUtils.hasText(notice.getImage())) {
            RequestCreator requestCreator = Picasso.get()
                .load(CommonUtils.getImageUrl(notice.getImage()));
            // The error drawable replaces the image when Picasso cannot load the URL.
            requestCreator.error(R.drawable.baseline_sync_problem_24);
            requestCreator.into(binding.ivImage);

            // The lambda captures the notice read at this moment, so a later replacement in the
            // ViewModel does not change what a tap opens.
            binding.ivImage.setOnClickListener(v -> onImageClick(notice, v));
        }
    }

    private void reloadImage() {
        loadImage();
    }

    private void sendReadReceipt() {
        NoticeBoardDetailsLoader loader = new NoticeBoardDetailsLoader(context, this);
        NoticeBoardDTO notice = viewModel.getNotice().getValue();
        // No request is sent when there is no notice or its id is null.
        if (notice != null && notice.getId() != null) {
            loader.loadDetails(notice.getId());
        }
    }

    @Override
    public void onResult2(Result result) {
        if (result == null) return;
        if (CommonUtils.isEqual(result.getCode(), NoticeBoardDetailsLoader.messageId)) {
            try {
                // an empty result means the request failed
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                NoticeBoardDTO noticeBoardDTO = (NoticeBoardDTO) result.getValue();
                viewModel.setNotice(noticeBoardDTO);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ViewModel survives configuration changes, but the argument notice below overwrites
        // whatever it held each time this runs.
        viewModel = new ViewModelProvider(this).get(NoticeDetailsViewModel.class);
        binding.setNotice(viewModel);
        loadNoticeFromArguments();
        reloadImage();
        markNoticeRead();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =
            DataBindingUtil.inflate(
                inflater, R.layout.notice_details_fragment, container, false);
        // Using the view's lifecycle ties LiveData-driven binding updates to this view rather than
        // to the fragment.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }
}
