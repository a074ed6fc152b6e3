/*
 * Binds one notice-board row from a NoticeBoardDTO. setNoticeBoard stores the DTO, marks bit 0x1
 * and requests a rebind. executeBindings then copies the announcement into titleView and the title
 * into bodyView, toggles dateView from the seen flag and toggles the private title view from the
 * image string. Nothing is observed, so a change inside the DTO shows only after setNoticeBoard or
 * invalidateAll is called again.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.NoticeBoardDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.CommonUtils;

public class NoticeListItemBinding extends NoticeListItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts and no id-only views, so all five slots come from tagged bound
        // views.
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final LinearLayout layout;
    private final TextView title;
    /**
     * 0x1 marks a new DTO and 0x2 a full invalidate; the constructor's invalidateAll replaces the
     * initial all-ones value.
     */
    private long dirtyFlags = -1L;

    public NoticeListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes,
                        sViewsWithIds));
    }

    private NoticeListItemBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange returns false for every call.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
        );
        layout = (LinearLayout) bindings[0];
        layout.setTag(null);
        // A private view that only executeBindings touches, through setVisibleIf.
        this.title = (TextView) bindings[3];
        this.title.setTag(null);
        this.titleView.setTag(null);
        this.dateView.setTag(null);
        this.bodyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 67 is the only one handled; other ids return false.
        if (67 == variableId) {
            setNoticeBoard((NoticeBoardDTO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNoticeBoard(NoticeBoardDTO noticeBoard) {
        this.noticeBoard = noticeBoard;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.dalveno.generic.dto.NoticeBoardDTO noticeBoard = this.noticeBoard;

        boolean androidDatavoid = false;
        java.lang.String noticeBoardAnnouncement = null;
        java.lang.String noticeBoardTitle = null;
        java.lang.String noticeBoardImage = null;
        java.lang.Boolean noticeBoardSeen = null;
        // Mask 0x3 covers both a new DTO and a full invalidate. With a null DTO the strings and
        // the seen flag stay null and are passed on as null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (noticeBoard != null) {
                noticeBoardAnnouncement = noticeBoard.getAnnouncement();
                noticeBoardTitle = noticeBoard.getTitle();
                noticeBoardImage = noticeBoard.getImage();
                noticeBoardSeen = noticeBoard.getSeen();
            }

            androidDatavoid = CommonUtils.isNotEmpty(noticeBoardImage);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // title is shown only when CommonUtils.isNotEmpty accepts the image string.
            ViewBindingAdapters.setVisibleIf(this.title, androidDatavoid);
            ViewBindingAdapters.setRawText(this.titleView, noticeBoardAnnouncement);
            ViewBindingAdapters.setVisibleIf(this.dateView, noticeBoardSeen);
            ViewBindingAdapters.setRawText(this.bodyView, noticeBoardTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own bits count, since the row has no child bindings.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
