/*
 * Shows a searchable, checkable list of RecordRef items in a dialog and hands the chosen list to a
 * SelectionListener. Callers build it with newInstance or newInstanceMulti, which serialize the
 * items, the preselected items and a flag into the arguments. onActivityCreated reads them back,
 * copies the preselected list, and wires the search field, the adapter and the buttons.
 * SelectionAdapter reports each toggle to itemListener, which edits selectedItems, the same list
 * the adapter reads to draw checkboxes. confirmSelection passes that list to the listener and
 * dismisses, so setListener must be called before a confirm for anything to be delivered.
 */
package com.dalveno.generic.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.CommonDialogFragmentBindingBase;
import com.dalveno.generic.model.RecordRef;
import com.dalveno.generic.model.RecordRefBundle;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class SelectionDialogFragment extends DialogFragment {

  private CommonDialogFragmentBindingBase binding;
  private SelectionAdapter adapter;
  /**
   * Full list from the arguments, given to the adapter as its filter source.
   */
  private List<RecordRef> items;
  /**
   * Working copy of the preselected list. It is shared with the adapter, so changes made here
   * appear at the adapter's next rebind.
   */
  private List<RecordRef> selectedItems;
  /**
   * Taken from the arguments' flag. It drives the rows' selected binding variable and decides
   * whether each toggle confirms at once.
   */
  private boolean multiSelect;
  private Context context;
  private SelectionListener listener;
  private int maxSelection;

  private SelectionAdapter.OnItemCheckedListener itemListener =
      new SelectionAdapter.OnItemCheckedListener() {

        // Matches by id through CommonUtils.isEqual rather than by object identity, so a selected
        // entry counts as the same item even when it is a different object with an equal id. Null
        // entries are skipped, and -1 means no match.
        private int findPosition(RecordRef item) {
          if (item != null && selectedItems != null) {
            for (int i = 0; i < selectedItems.size(); i++) {
              RecordRef selectedItem = selectedItems.get(i);
              if (selectedItem != null && CommonUtils.isEqual(item.getId(), selectedItem.getId())) {
                return i;
              }
            }
          }
          return -1;
        }

        @Override
        public void onItemChecked(RecordRef item, Boolean status) {
          // onActivityCreated has already created the list before the adapter can report anything,
          // so this only guards direct calls.
          if(selectedItems == null) {
            selectedItems = new ArrayList<>();
          }
          int position = findPosition(item);
          // status is a Boolean and is unboxed here; both adapter paths pass a primitive boolean,
          // so it is never null from them.
          if (status) {
            // Item checked
            if (position == -1) {
              selectedItems.add(item);
            } else {
              // An existing entry is kept in place rather than added twice. item is pointed at the
              // stored object, so that object's active flag is the one cleared to null.
              RecordRef selectedItem = selectedItems.get(position);
              if (selectedItem == null) {
                selectedItems.set(position, item);
              } else {
                item = selectedItem;
              }
              item.setActive(null);
            }
          }
          // Item unchecked
          else if (position != -1) {
            // Reached only for items already in the list, so unchecking an item that was never
            // selected changes nothing. The stored entry, not the passed item, is the one
            // inspected and changed.
            item =  selectedItems.get(position);
            if (item == null || item.getId() == null) {
              // Remove items that has no ID
              selectedItems.remove(position);
            } else {
              // Set Active = true if ID is available
              item.setActive(true);
            }
          }

          // Confirm the selection right away when the flag is set
          if (multiSelect) {
            // confirmSelection also dismisses, so with the flag set the dialog closes after the
            // first toggle.
            confirmSelection();
          }
        }
      };

  /**
   * Delivers the live selectedItems list, not a copy. It dismisses even when no listener is set,
   * and then the choice is dropped.
   */
  private void confirmSelection() {
    if (listener != null) {
      listener.onSelected(selectedItems, maxSelection);
    }
    dismiss();
  }

  public static SelectionDialogFragment newInstance(
      List<RecordRef> items, List<RecordRef> selectedItems) {
    // Same as newInstanceMulti with the flag false, so toggles wait for the done button.
    return newInstanceMulti(items,selectedItems, false);
  }

  private void onCancelClicked(View view) {
    dismiss();
  }

  private void onConfirmClicked(View view) {
    confirmSelection();
  }

  public static SelectionDialogFragment newInstanceMulti(
          List<RecordRef> items, List<RecordRef> selectedItems, boolean multiSelect) {
    SelectionDialogFragment fragment = new SelectionDialogFragment();
    Bundle args = new Bundle();
    RecordRefBundle fragmentDataHolder = new RecordRefBundle();
    fragmentDataHolder.setPrimaryList(items);
    fragmentDataHolder.setSecondaryList(selectedItems);
    fragmentDataHolder.setFlag(multiSelect);
    // Stored under the key that onActivityCreated reads back. Keeping the data in the arguments
    // lets a recreated fragment rebuild its lists.
    args.putSerializable("FRAGMENT_DATA_HOLDER", fragmentDataHolder);
    fragment.setArguments(args);
    return fragment;
  }

  public void setListener(SelectionListener listener) {
    this.listener = listener;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    SelectionViewModel mViewModel = ViewModelProviders.of(this).get(SelectionViewModel.class);

    // Prepare search view
    binding.searchView.onActionViewExpanded();
    // Expanding shows the search field at once, and clearing focus right after keeps the field
    // from starting focused.
    binding.searchView.clearFocus();
    binding.searchView.setOnQueryTextListener(
        new SearchView.OnQueryTextListener() {
          @Override
          public boolean onQueryTextSubmit(String s) {
            if (adapter != null) {
              // Filtering runs only on submit, so typing alone leaves the list unchanged.
              // Returning false lets the SearchView do its default handling.
              adapter.getFilter().filter(s);
            }
            return false;
          }

          @Override
          public boolean onQueryTextChange(String s) {
            // Only an emptied query reaches the filter, which restores the full list once the box
            // is cleared.
            if (adapter != null && s.isEmpty()) {
              adapter.getFilter().filter(s);
            }
            return false;
          }
        });

    // Read Arguments
    Bundle args = getArguments();
    if (args != null) {
      RecordRefBundle fragmentDataHolder =
          (RecordRefBundle) args.getSerializable("FRAGMENT_DATA_HOLDER");
      if (fragmentDataHolder != null) {
        items = fragmentDataHolder.getPrimaryList();
        if(fragmentDataHolder.getSecondaryList() != null) {
          // Copied so toggles in this dialog do not edit the list the caller passed in.
          selectedItems = new ArrayList<>(fragmentDataHolder.getSecondaryList());
        }
        multiSelect = fragmentDataHolder.isFlag();
      }
    }

    if (items == null) {
      items = new ArrayList<>();
    }

    if (selectedItems == null) {
      selectedItems = new ArrayList<>();
    }

    // Initialize RecyclerView
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(context, layoutManager.getOrientation());
    binding.recyclerView.setHasFixedSize(true);

    binding.recyclerView.setLayoutManager(layoutManager);
    binding.recyclerView.addItemDecoration(dividerItemDecoration);
    // Created only after both lists are non-null. The adapter and itemListener then share the same
    // selectedItems object.
    adapter = new SelectionAdapter(context, itemListener, items, selectedItems);
    adapter.setSelectable(multiSelect);
    binding.recyclerView.setAdapter(adapter);

    binding.cancelButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onCancelClicked(v);
          }
        });

    binding.doneButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onConfirmClicked(v);
          }
        });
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
        DataBindingUtil.inflate(inflater, R.layout.common_dialog_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        // requestFeature must run before the dialog's content is set, and DialogFragment sets it
        // after onCreateView returns, so the title bar is removed here.
        window.requestFeature(Window.FEATURE_NO_TITLE);
      }
    }
    return binding.getRoot();
  }

  public interface SelectionListener {
    void onSelected(List<RecordRef> items, int maxSelection);
  }
}
