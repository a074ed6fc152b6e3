/*
 * Checks the app's data-binding layouts under Robolectric in two ways. One test reads the
 * generated mapper's private layout table by reflection. It inflates each listed layout inside a
 * set-up activity, runs its first bind and gathers every failure, so a single assertion reports
 * them all together. The other test binds a LeaveListViewModel to the leave list layout under a
 * resumed lifecycle owner. It then checks that the add button's visibility follows the model's
 * submit state.
 */
package com.dalveno.generic.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import org.robolectric.RuntimeEnvironment;

import com.dalveno.generic.DataBinderMapperImpl;
import com.dalveno.generic.ui.leave.LeaveListViewModel;
import com.dalveno.seliconPlus.rangs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /**
     * Inflates every layout the app's mapper knows through DataBindingUtil, as the screens do, and
     * runs its first bind: a layout whose tags, ids or view types don't meet its binding fails here.
     */
    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() throws Exception {
        // The screens inflate in an activity, which the layouts' <fragment> tags need.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the activity, so its context and the layouts
        // inflated from it resolve the app's theme attributes.
        controller.get().setTheme(R.style.AppTheme);
        Context context = controller.setup().get();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The keys of this private lookup table are the layout resource ids the mapper can bind.
        Field field = DataBinderMapperImpl.class.getDeclaredField("layoutIdLookup");
        field.setAccessible(true);
        SparseIntArray layouts = (SparseIntArray) field.get(null);
        List<String> failures = new ArrayList<>();
        for (int i = 0; i < layouts.size(); i++) {
            int layoutId = layouts.keyAt(i);
            String name = context.getResources().getResourceEntryName(layoutId);
            try {
                // With a null parent and attach set to false, the layout inflates standalone; a
                // null result means the mapper returned no binding for that id.
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
                if (binding == null) {
                    failures.add(name + ": no binding");
                    continue;
                }
                binding.executePendingBindings();
            } catch (RuntimeException | LinkageError e) {
                failures.add(name + ": " + e);
            }
        }
        // This pins the size of the mapper's table, so adding or removing a bound layout changes
        // the expected count.
        assertEquals(219, layouts.size());
        assertTrue(failures.size() + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** The leave list's add button follows the view model's submit state. */
    @Test
    public void leaveListShowsTheViewModelsSubmitState() {
        Application application = RuntimeEnvironment.getApplication();
        application.setTheme(R.style.AppTheme);
        LeaveListBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(application), R.layout.leave_list_fragment, null, false);
        // An owner already in RESUMED lets lifecycle-aware observation set up by the binding run
        // without an activity.
        LifecycleOwner owner = new LifecycleOwner() {
            private final LifecycleRegistry registry = new LifecycleRegistry(this);
            {
                registry.setCurrentState(Lifecycle.State.RESUMED);
            }

            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        binding.setLifecycleOwner(owner);
        LeaveListViewModel viewModel = new LeaveListViewModel(application);
        viewModel.setCanSubmit(true);
        // Idling the main looper runs anything setCanSubmit posted before the binding first reads
        // the model.
        ShadowLooper.idleMainLooper();
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.addButton.getVisibility());

        viewModel.setCanSubmit(false);
        ShadowLooper.idleMainLooper();
        // Forcing the pending rebind now means the visibility read below reflects the false state.
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.addButton.getVisibility());
    }
}
