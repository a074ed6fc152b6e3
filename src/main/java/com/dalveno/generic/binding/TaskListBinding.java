/*
 * Abstract binding for the task list screen. It exposes two images, the task RecyclerView and
 * three text views as public fields, and keeps both the task view model and the hosting fragment.
 * setFragment stores the fragment and also makes it the binding's lifecycle owner.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TaskListBinding extends ViewDataBinding {
    public final android.widget.ImageView imageViewFirst;
    public final android.widget.ImageView imageViewSecond;
    public final androidx.recyclerview.widget.RecyclerView taskRecyclerView;
    /**
     * Holds the view passed as textViewFirst, under the name tvCount.
     */
    public final android.widget.TextView tvCount;
    public final android.widget.TextView textViewSecond;
    public final android.widget.TextView textViewThird;
    /**
     * Null until setTaskHandler is called by the concrete binding.
     */
    protected com.dalveno.generic.ui.task.TaskViewModel mTaskHandler;
    /**
     * Set only through setFragment, which also installs it as lifecycle owner.
     */
    protected com.dalveno.generic.ui.task.TodaysTaskFragment mFragment;

    protected TaskListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageViewFirst
        , android.widget.ImageView imageViewSecond
        , android.widget.LinearLayout linearLayout
        , androidx.recyclerview.widget.RecyclerView taskRecyclerView
        , android.widget.TextView textViewFirst
        , android.widget.TextView textViewSecond
        , android.widget.TextView textViewThird
        , android.widget.TextView textView
    ) {
        // The linearLayout and textView arguments are accepted alongside the stored views.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewFirst = imageViewFirst;
        this.imageViewSecond = imageViewSecond;
        this.taskRecyclerView = taskRecyclerView;
        this.tvCount = textViewFirst;
        this.textViewSecond = textViewSecond;
        this.textViewThird = textViewThird;
    }

    public abstract void setTaskHandler(com.dalveno.generic.ui.task.TaskViewModel taskHandler);

    /**
     * One call both stores the fragment and sets the lifecycle owner, so the two never get out of
     * step.
     */
    public void setFragment(com.dalveno.generic.ui.task.TodaysTaskFragment fragment) {
        this.mFragment = fragment;
        // The fragment is the lifecycle owner, so the bound LiveData (list, date, count) are observed.
        setLifecycleOwner(fragment);
    }

}
