/*
 * Receives all files picked in one selection, each as an OptionItem holding a file name and a
 * local path.
 */
package com.dalveno.generic.helper;

import java.util.List;

import com.dalveno.generic.model.OptionItem;

public interface MultiFileCallback {
    void onFilesSelected(List<OptionItem> options);
}
