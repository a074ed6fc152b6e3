/*
 * Abstract data-binding base for a doctor-visit list item that exposes no views of its own and
 * holds only the DoctorVisitDetailDTO a subclass receives through setDoctorVisitDetail.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DoctorVisitDetailDTO;

public abstract class DoctorVisitDetailsListItemBindingBase extends ViewDataBinding {

  protected DoctorVisitDetailDTO doctorVisitDetail;

  protected DoctorVisitDetailsListItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDoctorVisitDetail(
      DoctorVisitDetailDTO doctorVisitDetail);
}
