/*
 * Receives one picked file as an OptionItem whose name is the file name and whose code is the
 * local path of its copy.
 */
package com.dalveno.generic.helper;

import com.dalveno.generic.model.OptionItem;

public interface FileCallback {
    void onFileSelected(OptionItem option);
}
