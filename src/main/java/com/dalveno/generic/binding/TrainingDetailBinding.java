/*
 * Binds a training detail screen to a TrainingDetailsViewModel: title, author, date, description,
 * an HTML body, a comment input, and two counters for comments and viewers. executeBindings reads
 * six observable sources from the view model and registers each in its own local slot, 0 to 5. The
 * matching onFieldChange handler sets bit 1 to 32 when that source changes. Bit 64 marks a new
 * view model and bit 128 a full invalidate; every source mask includes both, so either one
 * refreshes every bound value. The comment input is two-way: typed text is written back into the
 * view model's comment field, which in turn sets bit 1.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.TrainingActivityDTO;
import com.dalveno.generic.dto.TrainingDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.training.TrainingDetailsViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

public class TrainingDetailBinding extends TrainingBinding {

    private static final ViewDataBinding.IncludedLayouts includeLayouts = null;
    /**
     * Slots 13 and 14, the recycler view and the comment button, are found by id and handed to the
     * superclass; slots 0 to 12 come from binding tags.
     */
    private static final SparseIntArray viewIdLookup = new SparseIntArray();

    static {
        viewIdLookup.put(R.id.recycler_view, 13);
        viewIdLookup.put(R.id.btn_comment, 14);
    }

    // views
    private final NestedScrollView scrollView;
    private final TextView titleView;
    private final CardView bodyCard;
    private final CardView seenCard;
    private final TextInputEditText commentInput;
    private final TextView createdByView;
    private final TextView createdAtView;
    private final TextView descriptionView;
    private final CardView descriptionCard;
    private final WebView bodyWebView;
    private final CardView mediaCard;
    /**
     * All bits stay set until the constructor's invalidateAll replaces the value with 128.
     */
    private long dirtyFlags = -1L;

    public TrainingDetailBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 15, includeLayouts, viewIdLookup));
    }

    private TrainingDetailBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The 6 is the number of local observable slots, matching the registration indices 0 to 5
        // used in executeBindings.
        super(bindingComponent, view, 6, (Button) objects[14], (RecyclerView) objects[13],
                (TextView) objects[8], (TextView) objects[9]);
        this.scrollView = (NestedScrollView) objects[0];
        this.scrollView.setTag(null);
        this.titleView = (TextView) objects[1];
        this.titleView.setTag(null);
        this.bodyCard = (CardView) objects[10];
        this.bodyCard.setTag(null);
        this.seenCard = (CardView) objects[11];
        this.seenCard.setTag(null);
        this.commentInput = (TextInputEditText) objects[12];
        this.commentInput.setTag(null);
        this.createdByView = (TextView) objects[2];
        this.createdByView.setTag(null);
        this.createdAtView = (TextView) objects[3];
        this.createdAtView.setTag(null);
        this.descriptionView = (TextView) objects[4];
        this.descriptionView.setTag(null);
        this.descriptionCard = (CardView) objects[5];
        this.descriptionCard.setTag(null);
        this.bodyWebView = (WebView) objects[6];
        this.bodyWebView.setTag(null);
        this.mediaCard = (CardView) objects[7];
        this.mediaCard.setTag(null);
        // titleText and countText are superclass fields filled from slots 8 and 9 above.
        this.titleText.setTag(null);
        this.countText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable 67, the view model, is accepted; any other id returns false.
        if (67 == variableId) {
            setTrainingItem((TrainingDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTrainingItem(TrainingDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 64 is in every source mask, so a new view model makes the next pass re-read and
            // re-register all six sources.
            this.dirtyFlags |= 64L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and zeroed under the lock, so a source change during this pass sets a
        // bit for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TrainingDetailsViewModel viewModel = this.viewModel;
        // variables
        String comment = null;
        boolean isSubmitted = false;
        Boolean isSubmitted_HelperLiveData = null;
        int titleColor = 0;
        int titleColorHelper = 0;
        Boolean isCommentable_HelperLiveData = null;
        int numberOfComments = 0;
        TrainingDTO trainingItem_HelperLiveData = null;
        UserDTO createdByUser = null;
        String createdBy = null;
        String title = null;
        String description = null;
        String body = null;
        boolean hasBody = false;
        String createdAt = null;
        List<TrainingActivityDTO> seenList_HelperLiveData = null;
        List<TrainingActivityDTO> commentList_HelperLiveData = null;
        int seens = 0;
        // observed sources
        ObservableField<String> comment_LiveData = null;
        LiveData<Boolean> isSubmitted_LiveData = null;
        LiveData<List<TrainingActivityDTO>> seenList_LiveData = null;
        LiveData<Boolean> isCommentable_LiveData = null;
        LiveData<TrainingDTO> trainingItem_LiveData = null;
        LiveData<List<TrainingActivityDTO>> commentList_LiveData = null;
        // bindings
        if ((dirtyFlags & 255L) != 0) {
            if ((dirtyFlags & 193L) != 0) {
                if (viewModel != null) {
                    comment_LiveData = viewModel.getComment();
                }
                // Registering on each pass moves the observer in slot 0 to whichever comment field
                // the current view model returns.
                updateRegistration(0, comment_LiveData);
                if (comment_LiveData != null) {
                    comment = comment_LiveData.get();
                }
            }
            if ((dirtyFlags & 194L) != 0) {
                if (viewModel != null) {
                    isSubmitted_LiveData = viewModel.getSubmitted();
                }
                updateLiveDataRegistration(1, isSubmitted_LiveData);
                if (isSubmitted_LiveData != null) {
                    isSubmitted_HelperLiveData = isSubmitted_LiveData.getValue();
                }
                // Both colors come from the same submitted value: titleText's through
                // isTrue, countText's through isChecked.
                isSubmitted = CommonUtils.isTrue(isSubmitted_HelperLiveData);
                final boolean isSubmittedHelper = CommonUtils.isTrue(isSubmitted_HelperLiveData);
                if ((dirtyFlags & 194L) != 0) {
                    if (isSubmitted) {
                        dirtyFlags |= 2048L;
                    } else {
                        dirtyFlags |= 1024L;
                    }
                }
                if ((dirtyFlags & 194L) != 0) {
                    if (isSubmittedHelper) {
                        dirtyFlags |= 512L;
                    } else {
                        dirtyFlags |= 256L;
                    }
                }
                // color
                if (isSubmitted) titleColor = ViewDataBinding.getColorFromResource(titleText, R.color.colorTextTitle);
                else titleColor = ViewDataBinding.getColorFromResource(titleText, R.color.colorTextSubTitle);
                if (isSubmittedHelper)
                    titleColorHelper = ViewDataBinding.getColorFromResource(countText, R.color.colorTextTitle);
                else titleColorHelper = ViewDataBinding.getColorFromResource(countText, R.color.colorTextSubTitle);
            }
            if ((dirtyFlags & 196L) != 0) {
                if (viewModel != null) {
                    seenList_LiveData = viewModel.getSeenActivities();
                }
                updateLiveDataRegistration(2, seenList_LiveData);
                if (seenList_LiveData != null) {
                    seenList_HelperLiveData = seenList_LiveData.getValue();
                }
                // The count stays 0 when the source or its value is null. A list of 3 entries
                // gives 3, which later goes into countText.
                if (seenList_HelperLiveData != null)
                    seens = seenList_HelperLiveData.size();
            }
            if ((dirtyFlags & 200L) != 0) {
                if (viewModel != null) {
                    isCommentable_LiveData = viewModel.getCanComment();
                }
                updateLiveDataRegistration(3, isCommentable_LiveData);
                if (isCommentable_LiveData != null) {
                    isCommentable_HelperLiveData = isCommentable_LiveData.getValue();
                }
            }
            if ((dirtyFlags & 208L) != 0) {
                if (viewModel != null) {
                    trainingItem_LiveData = viewModel.getTraining();
                }
                updateLiveDataRegistration(4, trainingItem_LiveData);
                if (trainingItem_LiveData != null) {
                    trainingItem_HelperLiveData = trainingItem_LiveData.getValue();
                }
                // With no training value every field stays null, but the author, body and date
                // helpers below still run on those nulls.
                if (trainingItem_HelperLiveData != null) {
                    createdByUser = trainingItem_HelperLiveData.getCreatedBy();
                    title = trainingItem_HelperLiveData.getTitle();
                    description = trainingItem_HelperLiveData.getDescription();
                    body = trainingItem_HelperLiveData.getBody();
                    createdAt = trainingItem_HelperLiveData.getCreatedAt();
                }
                createdBy = UserSession.formatUserTitle(getRoot().getContext(), createdByUser);
                // hasBody depends on the body alone, yet it later sets the visibility of the body,
                // description and media cards alike.
                hasBody = CommonUtils.isNotEmpty(body);
                // createdAt is overwritten with its formatted form, so the raw string is not kept
                // past this point.
                createdAt = DateUtils.formatDate(createdAt);
            }
            if ((dirtyFlags & 224L) != 0) {
                if (viewModel != null) {
                    commentList_LiveData = viewModel.getCommentActivities();
                }
                updateLiveDataRegistration(5, commentList_LiveData);
                if (commentList_LiveData != null) {
                    commentList_HelperLiveData = commentList_LiveData.getValue();
                }
                // Same rule as seens: the count is 0 unless the comment list value exists. Its
                // size goes to titleText, not to countText.
                if (commentList_HelperLiveData != null)
                    numberOfComments = commentList_HelperLiveData.size();
            }
        }
        // views
        if ((dirtyFlags & 208L) != 0) {
            // text
            ViewBindingAdapters.setRawText(this.titleView, title);
            // card
            ViewBindingAdapters.setVisibleIf(this.bodyCard, hasBody);
            // text
            ViewBindingAdapters.setPrefixedText(
                    this.createdByView,
                    this.createdByView.getResources().getString(R.string.created_by_tv),
                    createdBy);
            // Each prefixed line takes its label from string resources through the view's own
            // resources.
            ViewBindingAdapters.setPrefixedText(
                    this.createdAtView,
                    this.createdAtView.getResources().getString(R.string.created_at_tv),
                    createdAt);
            // content
            ViewBindingAdapters.setRawText(this.descriptionView, description);
            ViewBindingAdapters.setVisibleIf(this.descriptionCard, hasBody);
            ViewBindingAdapters.loadHtmlContent(this.bodyWebView, body);
            ViewBindingAdapters.setVisibleIf(this.mediaCard, hasBody);
        }
        // commentable
        if ((dirtyFlags & 200L) != 0) {
            // The seen card follows the canComment value, passed as the raw Boolean from the
            // source, which is null when no value has been set.
            ViewBindingAdapters.setVisibleIf(this.seenCard, isCommentable_HelperLiveData);
        }
        // comment
        if ((dirtyFlags & 193L) != 0) {
            // Writing the comment into the input fires the text watcher again. The adapter skips
            // unchanged text, so the value the watcher just stored does not loop.
            TextViewBindingAdapter.setText(this.commentInput, comment);
        }
        if ((dirtyFlags & 128L) != 0) {
            // Installed only on bit 128, so a new view model does not reinstall it; the listener
            // looks up the current view model each time the text changes.
            TextViewBindingAdapter.setTextWatcher(this.commentInput, null, null, null, commentTextListener);
        }
        // submitted
        if ((dirtyFlags & 194L) != 0) {
            this.titleText.setTextColor(titleColor);
            this.countText.setTextColor(titleColorHelper);
        }
        // titleText carries the comment count, while countText below carries the viewer count.
        if ((dirtyFlags & 224L) != 0) {
            // comment count view
            ViewBindingAdapters.setPrefixedCount(
                    this.titleText,
                    this.titleText.getResources().getString(R.string.number_of_comment_tv),
                    numberOfComments);
        }
        if ((dirtyFlags & 196L) != 0) {
            // count view
            ViewBindingAdapters.setPrefixedCount(
                    this.countText,
                    this.countText.getResources().getString(R.string.seen_by_number_of_user_tv),
                    seens);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration indices in executeBindings, and the casts rely
        // on that pairing.
        switch (localFieldId) {
            case 0:
                return onCommentChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onSeenChanged((LiveData<Boolean>) object, fieldId);
            case 2:
                return onSeenByChanged((LiveData<List<TrainingActivityDTO>>) object, fieldId);
            case 3:
                return onLoadingChanged((LiveData<Boolean>) object, fieldId);
            case 4:
                return onTrainingChanged((LiveData<TrainingDTO>) object, fieldId);
            case 5:
                return onActivitiesChanged((LiveData<List<TrainingActivityDTO>>) object, fieldId);
            default:
                return false;
        }
    }

    // listeners
    private androidx.databinding.InverseBindingListener commentTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Typed text goes into the view model's comment field, and with no view model or no
            // comment field it is dropped. Setting the field fires its callback, which sets bit 1
            // and rebinds the input.
            String textString = TextViewBindingAdapter.getTextString(commentInput);
            TrainingDetailsViewModel viewModel = TrainingDetailBinding.this.viewModel;
            boolean hasViewModel = (viewModel != null) ? true : false;
            if (hasViewModel) {
                ObservableField<String> comment = viewModel.getComment();
                boolean hasComment = (comment != null) ? true : false;
                if (hasComment) comment.set(textString);
            }
        }
    };


    // fields
    private boolean onCommentChanged(ObservableField<String> comment, int localFieldId) {
        // Each handler sets its bit only for field id 0, the library's whole-object change, and
        // returns true so a rebind is scheduled. Any other field id returns false and changes
        // nothing.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    private boolean onSeenChanged(LiveData<Boolean> seen, int localFieldId) {
        // Handles the submitted source in slot 1 and sets bit 2, which refreshes both counter
        // colors.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
        }
        return false;
    }

    private boolean onSeenByChanged(LiveData<List<TrainingActivityDTO>> seenList, int localFieldId) {
        // Handles the seen-activity list in slot 2; bit 4 refreshes the viewer count.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }
                return true;
        }
        return false;
    }

    private boolean onLoadingChanged(LiveData<Boolean> isCommentable, int localFieldId) {
        // Handles the commentable flag in slot 3; bit 8 refreshes the seen card's visibility.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 8L;
                }
                return true;
        }
        return false;
    }

    private boolean onTrainingChanged(LiveData<TrainingDTO> trainingItem, int localFieldId) {
        // Handles the training item in slot 4; bit 16 refreshes every training-derived view under
        // mask 208.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 16L;
                }
                return true;
        }
        return false;
    }

    private boolean onActivitiesChanged(LiveData<List<TrainingActivityDTO>> activityList, int localFieldId) {
        // Handles the comment activity list in slot 5; bit 32 refreshes the comment count in
        // titleText.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 32L;
                }
                return true;
        }
        return false;
    }
}
