/*
 * Maps layout ids to the binding class that wraps a view tree inflated from that layout. A static
 * table turns each of the 219 known layout ids into a local number from 1 to 219. getDataBinder
 * looks up that number and requires the root view to carry a non-null tag. It then hands off to
 * one of five helpers by blocks of fifty, where a case builds its binding only when the tag is
 * exactly "layout/<name>_0". getLayoutId runs the other way: it turns such a tag back into a
 * layout id by reflection and answers 0 for anything the table lacks. The table is the only shared
 * state; it is filled once when the class loads and is only read afterwards.
 */
package com.dalveno.generic;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.binding.CardImageBinding;
import com.dalveno.generic.binding.MarketSalesTargetBinding;
import com.dalveno.generic.binding.NoticeBoardBinding;
import com.dalveno.generic.binding.ProductSelectBinding;
import com.dalveno.generic.binding.PaymentDetailBinding;
import com.dalveno.generic.binding.CodeCheckBinding;
import com.dalveno.generic.binding.DatedAmountItemBinding;
import com.dalveno.generic.binding.SiteItemBinding;
import com.dalveno.generic.binding.EditCardBinding;
import com.dalveno.generic.binding.TextInputLayoutBinding;
import com.dalveno.generic.binding.TrainingActivityItemBinding;
import com.dalveno.generic.binding.ButtonPairBinding;
import com.dalveno.generic.binding.RecyclerViewBinding;
import com.dalveno.generic.binding.CheckBoxItemBinding;
import com.dalveno.generic.binding.DoctorVisitFilterBinding;
import com.dalveno.generic.binding.VisitFilterBinding;
import com.dalveno.generic.binding.FilterMarketBinding;
import com.dalveno.generic.binding.CardItemBinding;
import com.dalveno.generic.binding.MarketTargetBinding;
import com.dalveno.generic.binding.NoticeListBindingImpl;
import com.dalveno.generic.binding.AmountItemBinding;
import com.dalveno.generic.binding.PrescriptionDetailBinding;
import com.dalveno.generic.binding.ProductDetailBindingImpl;
import com.dalveno.generic.binding.SavedSurveyListFragmentBinding;
import com.dalveno.generic.binding.MarketFilterBindingImpl;
import com.dalveno.generic.binding.CommentEditBinding;
import com.dalveno.generic.binding.HintTextInputBinding;
import com.dalveno.generic.binding.TrainingDetailBinding;
import com.dalveno.generic.binding.ShiftAttendanceBinding;
import com.dalveno.generic.binding.ChamberItemBinding;
import com.dalveno.generic.binding.DateCardBinding;
import com.dalveno.generic.binding.DoctorVisitListBinding;
import com.dalveno.generic.binding.TabViewPagerBinding;
import com.dalveno.generic.binding.FieldForceListBindingImpl;
import com.dalveno.generic.binding.SummaryTextBinding;
import com.dalveno.generic.binding.MarketBinding;
import com.dalveno.generic.binding.NoticeListItemBinding;
import com.dalveno.generic.binding.OrderSummaryBinding;
import com.dalveno.generic.binding.PrescriptionApprovalBindingImpl;
import com.dalveno.generic.binding.ProductListBindingImpl;
import com.dalveno.generic.binding.ActivityItemBindingImpl;
import com.dalveno.generic.binding.SiteListBindingImpl;
import com.dalveno.generic.binding.SurveyListBindingImpl;
import com.dalveno.generic.binding.CardTextInputBindingImpl;
import com.dalveno.generic.binding.TrainingListBindingImpl;
import com.dalveno.generic.binding.AttendanceDetailBinding;
import com.dalveno.generic.binding.ProfileEditBinding;
import com.dalveno.generic.binding.DeliveryDateBinding;
import com.dalveno.generic.binding.DoctorVisitListItemBinding;
import com.dalveno.generic.binding.ExpenseClaimDetailBinding;
import com.dalveno.generic.binding.UserItemBinding;
import com.dalveno.generic.binding.LeaveDetailBindingImpl;
import com.dalveno.generic.binding.RemovableItemBindingImpl;
import com.dalveno.generic.binding.OrderOfferItemBindingImpl;
import com.dalveno.generic.binding.OrderSummaryItemBindingImpl;
import com.dalveno.generic.binding.PrescriptionListBindingImpl;
import com.dalveno.generic.binding.ProductItemBindingImpl;
import com.dalveno.generic.binding.SeenRxDetailBinding;
import com.dalveno.generic.binding.SiteInfoBinding;
import com.dalveno.generic.binding.SurveyItemBinding;
import com.dalveno.generic.binding.ProductCardBinding;
import com.dalveno.generic.binding.TrainingItemBinding;
import com.dalveno.generic.binding.RecyclerCardBinding;
import com.dalveno.generic.binding.ChemistApprovalBinding;
import com.dalveno.generic.binding.DialogButtonsBinding;
import com.dalveno.generic.binding.DoctorVisitPlanBinding;
import com.dalveno.generic.binding.FilterBinding;
import com.dalveno.generic.binding.DownloadBinding;
import com.dalveno.generic.binding.LeaveFilterBinding;
import com.dalveno.generic.binding.MileageClaimBinding;
import com.dalveno.generic.binding.OrderDetailBinding;
import com.dalveno.generic.binding.OrderChartBinding;
import com.dalveno.generic.binding.PrescriptionItemBinding;
import com.dalveno.generic.binding.SearchDialogBinding;
import com.dalveno.generic.binding.SeenRxDetailsFragmentBinding;
import com.dalveno.generic.binding.ImageAddSubmitBinding;
import com.dalveno.generic.binding.SurveyDetailBinding;
import com.dalveno.generic.binding.ListItemBinding;
import com.dalveno.generic.binding.ImageAddFragmentBinding;
import com.dalveno.generic.binding.ChemistItemBinding;
import com.dalveno.generic.binding.DoctorFragmentBinding;
import com.dalveno.generic.binding.DoctorVisitPlanItemBinding;
import com.dalveno.generic.binding.ExpenseClaimListBinding;
import com.dalveno.generic.binding.AttendanceItemBinding;
import com.dalveno.generic.binding.TextInputCardBinding;
import com.dalveno.generic.binding.RecyclerFabBinding;
import com.dalveno.generic.binding.MileageClaimDetailBinding;
import com.dalveno.generic.binding.OrderDetailItemBinding;
import com.dalveno.generic.binding.OrderSummaryByProductFragmentBinding;
import com.dalveno.generic.binding.PrescriptionFormBinding;
import com.dalveno.generic.binding.CheckboxItemBinding;
import com.dalveno.generic.binding.RxProductItemBinding;
import com.dalveno.generic.binding.SpinnerLayoutBinding;
import com.dalveno.generic.binding.SurveyQuestionItemBinding;
import com.dalveno.generic.binding.TodaysTaskDoctorVisitPlanItemBindingImpl;
import com.dalveno.generic.binding.DateRangeItemBinding;
import com.dalveno.generic.binding.ChemistLayoutBindingImpl;
import com.dalveno.generic.binding.SearchFragmentBinding;
import com.dalveno.generic.binding.FilterScrollBinding;
import com.dalveno.generic.binding.ExpenseClaimItemBindingImpl;
import com.dalveno.generic.binding.AttendanceMonthlyReportFilterDialogFragmentBinding;
import com.dalveno.generic.binding.CheckBoxTextBinding;
import com.dalveno.generic.binding.UserLeaveBinding;
import com.dalveno.generic.binding.MonthYearFilterBinding;
import com.dalveno.generic.binding.OrderFilterBinding;
import com.dalveno.generic.binding.OrderSummaryByProductBinding;
import com.dalveno.generic.binding.MenuButtonsBinding;
import com.dalveno.generic.binding.EditableItemBinding;
import com.dalveno.generic.binding.SeenRxFilterBinding;
import com.dalveno.generic.binding.SalesCenterFilterBinding;
import com.dalveno.generic.binding.TaDaClaimDetailBinding;
import com.dalveno.generic.binding.TodaysTaskFragmentBinding;
import com.dalveno.generic.binding.VisitDetailBinding;
import com.dalveno.generic.binding.ChemistFilterBinding;
import com.dalveno.generic.binding.DoctorFilterBinding;
import com.dalveno.generic.binding.VisitPlanBinding;
import com.dalveno.generic.binding.ExpenseClaimFormBinding;
import com.dalveno.generic.binding.AttendanceListBinding;
import com.dalveno.generic.binding.FilterDateRangeLayoutBinding;
import com.dalveno.generic.binding.LeaveFormBindingImpl;
import com.dalveno.generic.binding.MileageClaimListBinding;
import com.dalveno.generic.binding.OrderListBindingImpl;
import com.dalveno.generic.binding.OrderSummaryFilterBinding;
import com.dalveno.generic.binding.PrescriptionSavedListFragmentBinding;
import com.dalveno.generic.binding.ProfileInfoFragmentBinding;
import com.dalveno.generic.binding.SeenRxListFragmentBinding;
import com.dalveno.generic.binding.StockListFragmentBinding;
import com.dalveno.generic.binding.TaDaClaimFragmentBinding;
import com.dalveno.generic.binding.TourPlanDetailsFragmentBinding;
import com.dalveno.generic.binding.VisitListFilterDialogFragmentBinding;
import com.dalveno.generic.binding.CustomerCountBinding;
import com.dalveno.generic.binding.DoctorCountBinding;
import com.dalveno.generic.binding.DateFieldBinding;
import com.dalveno.generic.binding.DailyTaDaBindingImpl;
import com.dalveno.generic.binding.PercentBarBinding;
import com.dalveno.generic.binding.FilterMonthYearLayoutBinding;
import com.dalveno.generic.binding.CardCountBinding;
import com.dalveno.generic.binding.MileageClaimItemBinding;
import com.dalveno.generic.binding.OrderItemBindingImpl;
import com.dalveno.generic.binding.TabbedPagerBindingImpl;
import com.dalveno.generic.binding.VisitRecordItemBinding;
import com.dalveno.generic.binding.SampleStockBindingImpl;
import com.dalveno.generic.binding.SeenRxItemBinding;
import com.dalveno.generic.binding.StockItemBindingImpl;
import com.dalveno.generic.binding.MarketFragmentBinding;
import com.dalveno.generic.binding.TourPlanItemBinding;
import com.dalveno.generic.binding.VisitListFragmentBinding;
import com.dalveno.generic.binding.ChemistListItemBinding;
import com.dalveno.generic.binding.DoctorItemBinding;
import com.dalveno.generic.binding.DoctorVisitPlanManageFragmentBinding;
import com.dalveno.generic.binding.MonthlyTaDaSummaryBinding;
import com.dalveno.generic.binding.CampaignListFragmentBinding;
import com.dalveno.generic.binding.FilterSpinnerLayoutBinding;
import com.dalveno.generic.binding.MapFragmentBinding;
import com.dalveno.generic.binding.MonthYearViewLayoutBinding;
import com.dalveno.generic.binding.OrderListItemLayoutBinding;
import com.dalveno.generic.binding.PaymentDetailsFragmentBinding;
import com.dalveno.generic.binding.PrescriptionSummaryByMarketFragmentBinding;
import com.dalveno.generic.binding.SampleStockListItemBinding;
import com.dalveno.generic.binding.SegmentSubSegmentFragmentBinding;
import com.dalveno.generic.binding.SurveyFilterBinding;
import com.dalveno.generic.binding.TaDaClaimBinding;
import com.dalveno.generic.binding.TourPlanFilterDialogFragmentBinding;
import com.dalveno.generic.binding.VisitListItemBinding;
import com.dalveno.generic.binding.CampaignDetailBinding;
import com.dalveno.generic.binding.ChemistFormBinding;
import com.dalveno.generic.binding.DoctorFormFragmentBinding;
import com.dalveno.generic.binding.DoctorVisitSummaryBinding;
import com.dalveno.generic.binding.ExpenseClaimSummaryFilterDialogFragmentBinding;
import com.dalveno.generic.binding.ApprovalStatusBinding;
import com.dalveno.generic.binding.MarketDoneBinding;
import com.dalveno.generic.binding.MarketTitleBinding;
import com.dalveno.generic.binding.OrderManageFragmentBinding;
import com.dalveno.generic.binding.PaymentFilterBinding;
import com.dalveno.generic.binding.MarketRxCalendarItemBinding;
import com.dalveno.generic.binding.SavedDoctorVisitListFragmentBinding;
import com.dalveno.generic.binding.SettingsBindingImpl;
import com.dalveno.generic.binding.SurveyAnswerListFragmentBinding;
import com.dalveno.generic.binding.TaDaClaimItemBinding;
import com.dalveno.generic.binding.TourPlanApprovalBinding;
import com.dalveno.generic.binding.VisitManageFragmentBinding;
import com.dalveno.generic.binding.CampaignDialogBinding;
import com.dalveno.generic.binding.ItemRemoveBinding;
import com.dalveno.generic.binding.DoctorVisitCreateFragmentBinding;
import com.dalveno.generic.binding.DcrSummaryByDoctorBinding;
import com.dalveno.generic.binding.ExpenseClaimSummaryFragmentBindingImpl;
import com.dalveno.generic.binding.DoneCancelLayoutBinding;
import com.dalveno.generic.binding.MarketCardBinding;
import com.dalveno.generic.binding.MultipleMarketWithCategoryFragmentBinding;
import com.dalveno.generic.binding.AddOrderFragmentBinding;
import com.dalveno.generic.binding.PaymentSummaryBinding;
import com.dalveno.generic.binding.FilterFragmentBinding;
import com.dalveno.generic.binding.DateTextBinding;
import com.dalveno.generic.binding.SiteAddFragmentBinding;
import com.dalveno.generic.binding.SurveyAnswerListItemBinding;
import com.dalveno.generic.binding.FilterLayoutBinding;
import com.dalveno.generic.binding.DateTextBinding2;
import com.dalveno.generic.binding.MapProgressBinding;
import com.dalveno.generic.binding.DoctorChamberBinding;
import com.dalveno.generic.binding.ChemistSubSegmentManageFragmentBinding;
import com.dalveno.generic.binding.DoctorVisitDetailsFragmentBinding;
import com.dalveno.generic.binding.DoctorVisitSummaryByProductFragmentBinding;
import com.dalveno.generic.binding.MonthlyAllowanceItemBinding;
import com.dalveno.generic.binding.DashboardBinding;
import com.dalveno.generic.binding.RemovableItemBinding;
import com.dalveno.generic.binding.VisibilityRowBinding;
import com.dalveno.generic.binding.OrderTotalsBinding;
import com.dalveno.generic.binding.PaymentItemBindingImpl;
import com.dalveno.generic.binding.SearchListBinding;
import com.dalveno.generic.binding.SavedOrderListFragmentBinding;
import com.dalveno.generic.binding.SiteDetailBindingImpl;
import com.dalveno.generic.binding.SurveyDetailsFragmentBinding;
import com.dalveno.generic.binding.TargetAchievementBindingImpl;
import com.dalveno.generic.binding.SalesTourPlanBinding;
import com.dalveno.generic.binding.ChamberImageBinding;
import com.dalveno.generic.binding.CommonDialogFragmentBinding;
import com.dalveno.generic.binding.DoctorVisitDetailsListItemBinding;
import com.dalveno.generic.binding.DcrProductSummaryBinding;
import com.dalveno.generic.binding.FieldForceDetailBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * DataBinderMapper for the layouts listed in its table; it holds no instance state, so every
 * instance answers the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are layout ids and values are local numbers 1 to 219, given in alphabetical order of
   * layout name. SparseIntArray.get returns 0 for a missing key, and no entry uses 0, so a result
   * above 0 always means "known layout". The capacity of 219 equals the number of puts below, so
   * the array never has to grow.
   */
  private static final SparseIntArray layoutIdLookup = new SparseIntArray(219);

  static {
    // Each local number here must equal a case label in the helper for block (n − 1) / 50, and
    // that case must check the tag of the same layout. For example, approve_layout is 1 and is
    // handled by case 1 of getLayoutBinding1To50, which expects "layout/approve_layout_0". If a
    // number changes here but not there, the layout either reaches the wrong case, where its tag
    // fails and it throws, or reaches no case and yields null.
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.approve_layout, 1);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.attendance_add_fragment, 2);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.attendance_details_fragment, 3);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.attendance_list_fragment, 4);
    // attendance_list_item is 5, one below attendance_monthly_report_filter_dialog_fragment.
    // Ordering by name decides these numbers, not by screen or by binding class.
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.attendance_list_item, 5);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.attendance_monthly_report_filter_dialog_fragment, 6);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.attendance_monthly_report_fragment, 7);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.bar_chart_item_layout, 8);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.campaign_list_fragment, 9);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.campaign_list_item, 10);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.campaign_selection_dialog, 11);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.chamber_create_fragment, 12);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.chamber_details_fragment, 13);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.chamber_list_fragment, 14);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.chamber_list_item, 15);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.change_password_fragment, 16);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.chemist_details_fragment, 17);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.chemist_details_layout, 18);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.chemist_layout, 19);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.chemist_list_filter_dialog_fragment, 20);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.chemist_list_fragment, 21);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.chemist_list_item, 22);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.chemist_manage_fragment, 23);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.chemist_sub_segment_list_item, 24);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.chemist_sub_segment_manage_fragment, 25);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.common_dialog_fragment, 26);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.common_dialog_list_item, 27);
    // date_layout sits at 28 and delivery_date_layout at 29. Alphabetical order puts them apart
    // from filter_date_range_layout at 72 and view_date_range_layout at 213, so similar layouts do
    // not share a block.
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.date_layout, 28);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.delivery_date_layout, 29);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.dialog_top_layout, 30);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_details_fragment, 31);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_list_dialog_fragment, 32);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_list_filter_dialog_fragment, 33);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_list_fragment, 34);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_list_item, 35);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_manage_fragment, 36);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_visit_create_fragment, 37);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_visit_details_fragment, 38);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_visit_details_list_item, 39);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_visit_list_filter_dialog_fragment, 40);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_visit_list_fragment, 41);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_visit_list_item, 42);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_visit_plan_details_fragment, 43);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_visit_plan_details_item, 44);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_visit_plan_filter_dialog_fragment, 45);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_visit_plan_fragment, 46);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_visit_plan_item, 47);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_visit_plan_manage_fragment, 48);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_visit_summary_by_doctor_fragment, 49);
    // Entry 50 is the last one in the first block: (50 − 1) / 50 = 0, so getLayoutBinding1To50
    // serves doctor_visit_summary_by_doctor_list_item.
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_visit_summary_by_doctor_list_item, 50);
    // Entry 51 opens the second block: (51 − 1) / 50 = 1, so
    // doctor_visit_summary_by_product_fragment goes to getLayoutBinding51To100 even though it
    // sorts right after entry 50.
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_visit_summary_by_product_fragment, 51);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_visit_summary_by_product_list_item, 52);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_visit_summary_filter_dialog_fragment, 53);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.doctor_visit_summary_fragment, 54);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.expense_claim_details_fragment, 55);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.expense_claim_list_filter_dialog_fragment, 56);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.expense_claim_list_fragment, 57);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.expense_claim_list_item, 58);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.expense_claim_manage_fragment, 59);
    // expense_claim_summary_daily_item (60) and expense_claim_summary_daily_total (61) differ only
    // in their last word. They are separate keys with separate cases and tags.
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.expense_claim_summary_daily_item, 60);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.expense_claim_summary_daily_total, 61);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.expense_claim_summary_filter_dialog_fragment, 62);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.expense_claim_summary_fragment, 63);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.expense_claim_summary_monthly_item, 64);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.field_force_details_fragment, 65);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.field_force_list_filter_dialog_fragment, 66);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.field_force_list_fragment, 67);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.field_force_list_item, 68);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.file_display_layout, 69);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.file_layout, 70);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.filter_checkbox_layout, 71);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.filter_date_range_layout, 72);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.filter_month_year_layout, 73);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.filter_spinner_layout, 74);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.filter_status_layout, 75);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.filter_top_layout, 76);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.fragment_dashboard, 77);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.image_add_layout, 78);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.image_layout, 79);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.key_value_table_item, 80);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.leave_details_fragment, 81);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.leave_list_filter_dialog_fragment, 82);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.leave_list_fragment, 83);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.leave_list_item, 84);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.leave_request_fragment, 85);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.list_summary_count_layout, 86);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.map_fragment, 87);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.market_dialog_fragment, 88);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.market_fragment, 89);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.market_list_item, 90);
    // market_product_sales_target_list_item is 91 and market_sales_target_list_item is 92. Their
    // binding classes in cases 91 and 92 cross-match these names, so check the case rather than
    // the name.
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.market_product_sales_target_list_item, 91);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.market_sales_target_list_item, 92);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.market_with_category_dialog_fragment, 93);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.market_with_category_list_item, 94);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.mileage_claim_add_fragment, 95);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.mileage_claim_details_fragment, 96);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.mileage_claim_list_filter_dialog_fragment, 97);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.mileage_claim_list_fragment, 98);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.mileage_claim_list_item, 99);
    // Entry 100 is the last of the second block: (100 − 1) / 50 = 1.
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.month_year_view_layout, 100);
    // Entry 101 is the first of the third block: (101 − 1) / 50 = 2, so multiple_market_fragment
    // is handled in getLayoutBinding101To150.
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.multiple_market_fragment, 101);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.multiple_market_with_category_fragment, 102);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.no_data_layout, 103);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.notice_details_fragment, 104);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.notice_list_fragment, 105);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.notice_list_item, 106);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.order_details_campaign_list_item, 107);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.order_details_fragment, 108);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.order_details_list_item, 109);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.order_list_filter_dialog_fragment, 110);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.order_list_fragment, 111);
    // order_list_item (112) and order_list_item_layout (113) are distinct keys. getLayoutId strips
    // only the trailing "_0", so the tag of 113 resolves to order_list_item_layout and never to
    // 112.
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.order_list_item, 112);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.order_list_item_layout, 113);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.order_manage_fragment, 114);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.order_manage_product_layout, 115);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.order_manage_total_card_layout, 116);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.order_product_dialog_fragment, 117);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.order_product_dialog_list_item, 118);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.order_summary_by_chemist_fragment, 119);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.order_summary_by_chemist_list_item, 120);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.order_summary_by_order_amount_fragment, 121);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.order_summary_by_product_fragment, 122);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.order_summary_by_product_list_item, 123);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.order_summary_filter_dialog_fragment, 124);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.order_summary_fragment, 125);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.payment_details_fragment, 126);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.payment_list_filter_dialog_fragment, 127);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.payment_list_fragment, 128);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.payment_list_item, 129);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.payment_manage_fragment, 130);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.prescription_details_fragment, 131);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.prescription_list_filter_dialog_fragment, 132);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.prescription_list_fragment, 133);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.prescription_list_item, 134);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.prescription_manage_fragment, 135);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.prescription_option_fragment, 136);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.prescription_saved_list_fragment, 137);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.prescription_saved_list_item, 138);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.prescription_summary_by_market_fragment, 139);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.prescription_summary_by_market_list_item, 140);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.prescription_summary_filter_dialog_fragment, 141);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.product_brand_dialog_fragment, 142);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.product_brand_dialog_list_item, 143);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.product_details_fragment, 144);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.product_list_fragment, 145);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.product_list_item, 146);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.product_quantity_dialog_fragment, 147);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.product_quantity_dialog_list_item, 148);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.product_quantity_list_item, 149);
    // Entry 150, profile_info_fragment, closes the third block: (150 − 1) / 50 = 2.
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.profile_info_fragment, 150);
    // Entry 151 starts the fourth block: (151 − 1) / 50 = 3, so sample_stock_list_fragment goes to
    // getLayoutBinding151To200.
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.sample_stock_list_fragment, 151);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.sample_stock_list_item, 152);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.saved_doctor_visit_list_fragment, 153);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.saved_doctor_visit_list_item, 154);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.saved_order_list_fragment, 155);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.saved_order_list_item, 156);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.saved_survey_list_fragment, 157);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.saved_survey_list_item, 158);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.seen_rx_add_fragment, 159);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.seen_rx_details_fragment, 160);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.seen_rx_details_product_list_item, 161);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.seen_rx_list_filter_dialog_fragment, 162);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.seen_rx_list_fragment, 163);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.seen_rx_list_item, 164);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.segment_sub_segment_fragment, 165);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.settings_fragment, 166);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.site_add_fragment, 167);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.site_details_fragment, 168);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.site_layout, 169);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.site_list_filter_dialog_fragment, 170);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.site_list_fragment, 171);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.site_list_item, 172);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.site_update_location_fragment, 173);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.spinner_layout, 174);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.stock_list_filter_dialog_fragment, 175);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.stock_list_fragment, 176);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.stock_list_item, 177);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.survey_answer_list_filter_dialog_fragment, 178);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.survey_answer_list_fragment, 179);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.survey_answer_list_item, 180);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.survey_details_fragment, 181);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.survey_file_layout, 182);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.survey_image_layout, 183);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.survey_list_fragment, 184);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.survey_list_item, 185);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.survey_question_fragment, 186);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.survey_question_layout, 187);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.ta_da_claim_details_fragment, 188);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.ta_da_claim_fragment, 189);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.ta_da_claim_list_filter_dialog_fragment, 190);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.ta_da_claim_list_fragment, 191);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.ta_da_claim_list_item, 192);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.target_filter_dialog_fragment, 193);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.target_fragment, 194);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.text_input_double_layout, 195);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.text_input_int_layout, 196);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.text_input_layout, 197);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.text_layout, 198);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.title_list_layout, 199);
    // Entry 200 is the last of the fourth block: (200 − 1) / 50 = 3.
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.todays_task_doctor_visit_plan_item, 200);
    // Entry 201 starts the fifth block: (201 − 1) / 50 = 4, so todays_task_fragment is served by
    // getLayoutBinding201To219.
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.todays_task_fragment, 201);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.tour_plan_details_fragment, 202);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.tour_plan_details_item, 203);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.tour_plan_filter_dialog_fragment, 204);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.tour_plan_fragment, 205);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.tour_plan_item, 206);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.tour_plan_manage_fragment, 207);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.training_activity_list_item, 208);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.training_details_fragment, 209);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.training_list_fragment, 210);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.training_list_item, 211);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.update_location_and_image_fragment, 212);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.view_date_range_layout, 213);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.visit_details_fragment, 214);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.visit_list_filter_dialog_fragment, 215);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.visit_list_fragment, 216);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.visit_list_item, 217);
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.visit_manage_fragment, 218);
    // 219 is the highest number and (219 − 1) / 50 = 4. New entries up to 250 would still land in
    // block 4, but 251 would give index 5, which needs a new case in getDataBinder and a new
    // helper.
    layoutIdLookup.put(com.dalveno.seliconPlus.rangs.R.layout.visit_map_fragment, 219);
  }

  /**
   * Returns a fresh one-element list on each call, holding a new base adapters mapper. This mapper
   * declares no other dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps a root tag "layout/<name>_0" back to the id of a layout this mapper knows, or 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A tag passing both tests is at least 9 characters long. "layout/" and "_0" cannot overlap,
    // because '/' differs from '_', so the substring below always has a valid range, even if it is
    // empty. A null tag and any other shape give 0 without touching reflection.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    // Reflection can fail on a name with no matching field. The catch turns that failure into the
    // same 0 as an unknown layout instead of letting it escape.
    try {
      // Characters 7 up to length − 2 drop "layout/" and the final "_0". For example,
      // "layout/approve_layout_0" is 23 characters and yields substring(7, 21) = "approve_layout".
      // getInt(null) reads that field as a static int.
      int layoutId = com.dalveno.seliconPlus.rangs.R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // A field can exist on the layout class yet be absent from the table; the lookup then
      // returns 0 and so does this method. A hit returns the layout id itself, not its local
      // number, so getDataBinder can be called with the result directly.
      return layoutIdLookup.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // Reached for a name with no such field, such as "layout/_0", whose middle part is the empty
      // string. It also covers any other reflective failure, and all of them answer 0.
      return 0;
    }
  }

  /**
   * No BR class exists: the bindings' setters notify with their own numbers, which name no single
   * variable across layouts, so no id has a name here and the base adapters mapper is asked next.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Builds the binding for a single root view. The layout id picks the case, and the view's tag
   * must then match that layout exactly. Returns null for layout ids missing from the table.
   * Throws RuntimeException when a known layout's view has no tag, and IllegalArgumentException
   * when the tag names some other layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Turns the layout id into its local number; 0 means the layout is not in the table.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    // Only known layouts continue. An unknown id skips the tag check entirely and falls through to
    // null, even for an untagged view.
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed down, so the helpers compare the same object that was
      // checked for null.
      final Object tag = view.getTag();
      // A view without a tag cannot match any case, so it is rejected here, before a helper is
      // chosen. The helpers can therefore assume a non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each helper method handles a block of 50 localized layout ids.
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked values: local id 1 gives index 0, 50 gives 0, 51 gives 1, 150 gives 2, 200 gives 3,
      // and 219 gives 4. Every number the table holds maps to one of these five cases.
      switch(methodIndex) {
        case 0: {
          // Receives local numbers 1 to 50.
          return getLayoutBinding1To50(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          // Receives local numbers 51 to 100.
          return getLayoutBinding51To100(bindingComponent, view, localizedLayoutId, tag);
        }
        case 2: {
          // Receives local numbers 101 to 150.
          return getLayoutBinding101To150(bindingComponent, view, localizedLayoutId, tag);
        }
        case 3: {
          // Receives local numbers 151 to 200.
          return getLayoutBinding151To200(bindingComponent, view, localizedLayoutId, tag);
        }
        case 4: {
          // Receives local numbers 201 to 219; this block is shorter than the others because the
          // table ends at 219.
          return getLayoutBinding201To219(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only when the layout id is unknown, because every known number falls into one of the
    // five cases above, and each of those returns or throws.
    return null;
  }

  /**
   * Variant for a layout whose root is several views; just the first view's tag is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before the table is read, so views[0] below is never out
    // of range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view method: 0 means the layout is unknown.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout the first view must be tagged, the same rule as in the single-view
      // path.
      final Object tag = views[0].getTag();
      // An untagged first view of a known layout throws here. An unknown layout with untagged
      // views does not throw.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every call that does not throw ends here, so this variant builds no binding for any layout
    // in the table.
    return null;
  }

  /**
   * Handles local numbers 1 to 50. Each case compares the tag with the single string its layout
   * may carry and returns a new binding over the view on a match. On a mismatch it throws
   * IllegalArgumentException, so no case falls through into the next.
   */
  private final ViewDataBinding getLayoutBinding1To50(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
    // Case labels repeat the numbers in the static table. If the two disagree, a layout lands in
    // the wrong case, fails its tag check and throws.
    switch(localizedLayoutId) {
      // Local id 1, approve_layout, is served by ButtonPairBinding. Layout name and class name
      // share nothing, so this case is where the pairing is fixed.
      case 1: {
        // The literal is the receiver of equals. A tag that is not a String, or one for another
        // layout, just compares false and leads to the throw below rather than a cast failure.
        if ("layout/approve_layout_0".equals(tag)) {
          return new ButtonPairBinding(bindingComponent, view);
        }
        // Reached when the view passed with this id carries some other tag. The message names the
        // expected layout and shows the tag actually received.
        throw new IllegalArgumentException("The tag for approve_layout is invalid. Received: " + tag);
      }
      // attendance_add_fragment is built as ShiftAttendanceBinding. A search for the layout name
      // will not find that class, but this case will.
      case 2: {
        if ("layout/attendance_add_fragment_0".equals(tag)) {
          return new ShiftAttendanceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for attendance_add_fragment is invalid. Received: " + tag);
      }
      // Local id 3: (3 − 1) / 50 = 0 in getDataBinder, which is why it, like every id up to 50,
      // lives in this helper.
      case 3: {
        if ("layout/attendance_details_fragment_0".equals(tag)) {
          return new AttendanceDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for attendance_details_fragment is invalid. Received: " + tag);
      }
      // attendance_list_fragment is wrapped by RecyclerCardBinding, so code holding this binding
      // sees that type and not one named after the layout.
      case 4: {
        if ("layout/attendance_list_fragment_0".equals(tag)) {
          return new RecyclerCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for attendance_list_fragment is invalid. Received: " + tag);
      }
      // Here the class name does follow the layout, yet the check still needs the full tag
      // "layout/attendance_list_item_0"; the shorter "attendance_list_item" alone would fail.
      case 5: {
        if ("layout/attendance_list_item_0".equals(tag)) {
          return new AttendanceItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for attendance_list_item is invalid. Received: " + tag);
      }
      // The longest tag in this block keeps the "layout/<name>_0" pattern. getLayoutId on this tag
      // returns the layout id that leads straight back to this case.
      case 6: {
        if ("layout/attendance_monthly_report_filter_dialog_fragment_0".equals(tag)) {
          return new AttendanceMonthlyReportFilterDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for attendance_monthly_report_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // attendance_monthly_report_fragment gets AttendanceListBinding, while
      // attendance_list_fragment in case 4 gets RecyclerCardBinding. The names cross, so go by the
      // case.
      case 7: {
        if ("layout/attendance_monthly_report_fragment_0".equals(tag)) {
          return new AttendanceListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for attendance_monthly_report_fragment is invalid. Received: " + tag);
      }
      // bar_chart_item_layout, local id 8, maps to PercentBarBinding. Changing the class here
      // changes the type every caller of getDataBinder receives for this layout.
      case 8: {
        if ("layout/bar_chart_item_layout_0".equals(tag)) {
          return new PercentBarBinding(bindingComponent, view);
        }
        // A view inflated from another layout but passed with this layout's id ends here rather
        // than being bound by the wrong class.
        throw new IllegalArgumentException("The tag for bar_chart_item_layout is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/campaign_list_fragment_0".equals(tag)) {
          return new CampaignListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for campaign_list_fragment is invalid. Received: " + tag);
      }
      // campaign_list_item yields CampaignDetailBinding, so callers that cast the result for this
      // list item must expect that class.
      case 10: {
        if ("layout/campaign_list_item_0".equals(tag)) {
          return new CampaignDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for campaign_list_item is invalid. Received: " + tag);
      }
      // campaign_selection_dialog, id 11, keeps the same exact-match rule. A tag with a different
      // numeric suffix than "_0" fails and throws.
      case 11: {
        if ("layout/campaign_selection_dialog_0".equals(tag)) {
          return new CampaignDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for campaign_selection_dialog is invalid. Received: " + tag);
      }
      // chamber_create_fragment maps to DoctorChamberBinding, and chamber_details_fragment in case
      // 13 maps to ChamberImageBinding. Neighbouring layouts need not follow one naming pattern.
      case 12: {
        if ("layout/chamber_create_fragment_0".equals(tag)) {
          return new DoctorChamberBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for chamber_create_fragment is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/chamber_details_fragment_0".equals(tag)) {
          return new ChamberImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for chamber_details_fragment is invalid. Received: " + tag);
      }
      // chamber_list_fragment is bound by RecyclerViewBinding, a name taken from no layout in the
      // table.
      case 14: {
        if ("layout/chamber_list_fragment_0".equals(tag)) {
          return new RecyclerViewBinding(bindingComponent, view);
        }
        // The message embeds the received tag through string concatenation, so a tag of any type
        // shows up in it by its toString.
        throw new IllegalArgumentException("The tag for chamber_list_fragment is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/chamber_list_item_0".equals(tag)) {
          return new ChamberItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for chamber_list_item is invalid. Received: " + tag);
      }
      // change_password_fragment is wrapped by ProfileEditBinding. Renaming either side means this
      // case must be edited to match.
      case 16: {
        if ("layout/change_password_fragment_0".equals(tag)) {
          return new ProfileEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for change_password_fragment is invalid. Received: " + tag);
      }
      // chemist_details_fragment maps to ChemistApprovalBinding, while chemist_details_layout in
      // case 18 maps to ChemistItemBinding. The similar layout names lead to unrelated classes.
      case 17: {
        if ("layout/chemist_details_fragment_0".equals(tag)) {
          return new ChemistApprovalBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for chemist_details_fragment is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/chemist_details_layout_0".equals(tag)) {
          return new ChemistItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for chemist_details_layout is invalid. Received: " + tag);
      }
      // chemist_layout is built by ChemistLayoutBindingImpl. Classes ending in Impl go through the
      // same tag check and throw as the rest.
      case 19: {
        if ("layout/chemist_layout_0".equals(tag)) {
          return new ChemistLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for chemist_layout is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/chemist_list_filter_dialog_fragment_0".equals(tag)) {
          return new ChemistFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for chemist_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // chemist_list_fragment gets CustomerCountBinding, much as doctor_list_fragment in case 34
      // gets DoctorCountBinding.
      case 21: {
        if ("layout/chemist_list_fragment_0".equals(tag)) {
          return new CustomerCountBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for chemist_list_fragment is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/chemist_list_item_0".equals(tag)) {
          return new ChemistListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for chemist_list_item is invalid. Received: " + tag);
      }
      // chemist_manage_fragment maps to ChemistFormBinding, id 23 in the table.
      case 23: {
        if ("layout/chemist_manage_fragment_0".equals(tag)) {
          return new ChemistFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for chemist_manage_fragment is invalid. Received: " + tag);
      }
      // chemist_sub_segment_list_item is bound by ItemRemoveBinding, and
      // chemist_sub_segment_manage_fragment next to it keeps a class named after the layout.
      case 24: {
        if ("layout/chemist_sub_segment_list_item_0".equals(tag)) {
          return new ItemRemoveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for chemist_sub_segment_list_item is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/chemist_sub_segment_manage_fragment_0".equals(tag)) {
          return new ChemistSubSegmentManageFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for chemist_sub_segment_manage_fragment is invalid. Received: " + tag);
      }
      // common_dialog_fragment, id 26: (26 − 1) / 50 = 0, so this first helper handles it.
      case 26: {
        if ("layout/common_dialog_fragment_0".equals(tag)) {
          return new CommonDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for common_dialog_fragment is invalid. Received: " + tag);
      }
      // common_dialog_list_item builds CheckBoxItemBinding with a capital B. CheckboxItemBinding
      // in case 148 is a different class, so the spelling decides which one is made.
      case 27: {
        if ("layout/common_dialog_list_item_0".equals(tag)) {
          return new CheckBoxItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for common_dialog_list_item is invalid. Received: " + tag);
      }
      // date_layout maps to DateCardBinding, and delivery_date_layout in case 29 maps to
      // DeliveryDateBinding; both use the usual exact tag check.
      case 28: {
        if ("layout/date_layout_0".equals(tag)) {
          return new DateCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for date_layout is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/delivery_date_layout_0".equals(tag)) {
          return new DeliveryDateBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for delivery_date_layout is invalid. Received: " + tag);
      }
      // dialog_top_layout is built as DialogButtonsBinding.
      case 30: {
        if ("layout/dialog_top_layout_0".equals(tag)) {
          return new DialogButtonsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_top_layout is invalid. Received: " + tag);
      }
      // doctor_details_fragment yields DoctorFragmentBinding, id 31.
      case 31: {
        if ("layout/doctor_details_fragment_0".equals(tag)) {
          return new DoctorFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_details_fragment is invalid. Received: " + tag);
      }
      // doctor_list_dialog_fragment yields SearchFragmentBinding. Nothing in the layout name
      // points to it, so look the pairing up here.
      case 32: {
        if ("layout/doctor_list_dialog_fragment_0".equals(tag)) {
          return new SearchFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_list_dialog_fragment is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/doctor_list_filter_dialog_fragment_0".equals(tag)) {
          return new DoctorFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // doctor_list_fragment maps to DoctorCountBinding, the doctor counterpart of case 21.
      case 34: {
        if ("layout/doctor_list_fragment_0".equals(tag)) {
          return new DoctorCountBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_list_fragment is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/doctor_list_item_0".equals(tag)) {
          return new DoctorItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_list_item is invalid. Received: " + tag);
      }
      // doctor_manage_fragment maps to DoctorFormFragmentBinding, much as chemist_manage_fragment
      // in case 23 gets ChemistFormBinding.
      case 36: {
        if ("layout/doctor_manage_fragment_0".equals(tag)) {
          return new DoctorFormFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_manage_fragment is invalid. Received: " + tag);
      }
      // doctor_visit_create_fragment, id 37: (37 − 1) / 50 = 0, so it stays in this block.
      case 37: {
        if ("layout/doctor_visit_create_fragment_0".equals(tag)) {
          return new DoctorVisitCreateFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_create_fragment is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/doctor_visit_details_fragment_0".equals(tag)) {
          return new DoctorVisitDetailsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_details_fragment is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/doctor_visit_details_list_item_0".equals(tag)) {
          return new DoctorVisitDetailsListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_details_list_item is invalid. Received: " + tag);
      }
      // doctor_visit_list_filter_dialog_fragment builds DoctorVisitFilterBinding. The summary
      // filter in case 53 builds VisitFilterBinding, a separate class.
      case 40: {
        if ("layout/doctor_visit_list_filter_dialog_fragment_0".equals(tag)) {
          return new DoctorVisitFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/doctor_visit_list_fragment_0".equals(tag)) {
          return new DoctorVisitListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_list_fragment is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/doctor_visit_list_item_0".equals(tag)) {
          return new DoctorVisitListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_list_item is invalid. Received: " + tag);
      }
      // doctor_visit_plan_details_fragment maps to DoctorVisitPlanBinding, while
      // doctor_visit_plan_fragment in case 46 maps to VisitPlanBinding.
      case 43: {
        if ("layout/doctor_visit_plan_details_fragment_0".equals(tag)) {
          return new DoctorVisitPlanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_plan_details_fragment is invalid. Received: " + tag);
      }
      // doctor_visit_plan_details_item maps to DoctorVisitPlanItemBinding, which is not the class
      // for doctor_visit_plan_item in case 47.
      case 44: {
        if ("layout/doctor_visit_plan_details_item_0".equals(tag)) {
          return new DoctorVisitPlanItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_plan_details_item is invalid. Received: " + tag);
      }
      // doctor_visit_plan_filter_dialog_fragment is built as FilterScrollBinding.
      case 45: {
        if ("layout/doctor_visit_plan_filter_dialog_fragment_0".equals(tag)) {
          return new FilterScrollBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_plan_filter_dialog_fragment is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/doctor_visit_plan_fragment_0".equals(tag)) {
          return new VisitPlanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_plan_fragment is invalid. Received: " + tag);
      }
      // doctor_visit_plan_item, id 47, maps to DateFieldBinding rather than a class carrying its
      // own name.
      case 47: {
        if ("layout/doctor_visit_plan_item_0".equals(tag)) {
          return new DateFieldBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_plan_item is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/doctor_visit_plan_manage_fragment_0".equals(tag)) {
          return new DoctorVisitPlanManageFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_plan_manage_fragment is invalid. Received: " + tag);
      }
      // doctor_visit_summary_by_doctor_fragment maps to DoctorVisitSummaryBinding.
      case 49: {
        if ("layout/doctor_visit_summary_by_doctor_fragment_0".equals(tag)) {
          return new DoctorVisitSummaryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_summary_by_doctor_fragment is invalid. Received: " + tag);
      }
      // Id 50 is the last this helper takes, since (50 − 1) / 50 = 0; id 51 gives 1 and goes to
      // the next helper.
      case 50: {
        if ("layout/doctor_visit_summary_by_doctor_list_item_0".equals(tag)) {
          return new DcrSummaryByDoctorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_summary_by_doctor_list_item is invalid. Received: " + tag);
      }
    }
    // getDataBinder, the only caller, passes just ids 1 to 50 here, and every one of them has a
    // case that returns or throws, so this null is not reached through it.
    return null;
  }

  /**
   * Second block, local numbers 51 to 100, chosen when (id − 1) / 50 = 1. The rules match the
   * first helper: the exact tag builds the binding, and any other tag throws.
   */
  private final ViewDataBinding getLayoutBinding51To100(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 51 opens this block: (51 − 1) / 50 = 1.
      case 51: {
        if ("layout/doctor_visit_summary_by_product_fragment_0".equals(tag)) {
          return new DoctorVisitSummaryByProductFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_summary_by_product_fragment is invalid. Received: " + tag);
      }
      // doctor_visit_summary_by_product_list_item maps to DcrProductSummaryBinding, and the
      // by_doctor item in case 50 maps to DcrSummaryByDoctorBinding.
      case 52: {
        if ("layout/doctor_visit_summary_by_product_list_item_0".equals(tag)) {
          return new DcrProductSummaryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_summary_by_product_list_item is invalid. Received: " + tag);
      }
      // doctor_visit_summary_filter_dialog_fragment builds VisitFilterBinding, not the
      // DoctorVisitFilterBinding of case 40.
      case 53: {
        if ("layout/doctor_visit_summary_filter_dialog_fragment_0".equals(tag)) {
          return new VisitFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_summary_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // doctor_visit_summary_fragment is bound by TabViewPagerBinding. order_summary_fragment in
      // case 125 uses TabbedPagerBindingImpl, a separate class.
      case 54: {
        if ("layout/doctor_visit_summary_fragment_0".equals(tag)) {
          return new TabViewPagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_summary_fragment is invalid. Received: " + tag);
      }
      // expense_claim_details_fragment maps to ExpenseClaimDetailBinding, id 55.
      case 55: {
        if ("layout/expense_claim_details_fragment_0".equals(tag)) {
          return new ExpenseClaimDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for expense_claim_details_fragment is invalid. Received: " + tag);
      }
      // expense_claim_list_filter_dialog_fragment maps to FilterBinding. That class differs from
      // FilterFragmentBinding in case 141 and FilterLayoutBinding in case 193, so the exact name
      // matters when editing.
      case 56: {
        if ("layout/expense_claim_list_filter_dialog_fragment_0".equals(tag)) {
          return new FilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for expense_claim_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // expense_claim_list_fragment maps to ExpenseClaimListBinding.
      case 57: {
        if ("layout/expense_claim_list_fragment_0".equals(tag)) {
          return new ExpenseClaimListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for expense_claim_list_fragment is invalid. Received: " + tag);
      }
      // expense_claim_list_item is built by ExpenseClaimItemBindingImpl; the Impl class is
      // constructed here directly.
      case 58: {
        if ("layout/expense_claim_list_item_0".equals(tag)) {
          return new ExpenseClaimItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for expense_claim_list_item is invalid. Received: " + tag);
      }
      // expense_claim_manage_fragment maps to ExpenseClaimFormBinding, the same manage-to-form
      // pairing seen in cases 23 and 36.
      case 59: {
        if ("layout/expense_claim_manage_fragment_0".equals(tag)) {
          return new ExpenseClaimFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for expense_claim_manage_fragment is invalid. Received: " + tag);
      }
      // expense_claim_summary_daily_item maps to DailyTaDaBindingImpl.
      case 60: {
        if ("layout/expense_claim_summary_daily_item_0".equals(tag)) {
          return new DailyTaDaBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for expense_claim_summary_daily_item is invalid. Received: " + tag);
      }
      // expense_claim_summary_daily_total builds MonthlyTaDaSummaryBinding. The class says Monthly
      // where the layout says daily, so trust this case over either name.
      case 61: {
        if ("layout/expense_claim_summary_daily_total_0".equals(tag)) {
          return new MonthlyTaDaSummaryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for expense_claim_summary_daily_total is invalid. Received: " + tag);
      }
      // expense_claim_summary_filter_dialog_fragment keeps a class named after the layout.
      case 62: {
        if ("layout/expense_claim_summary_filter_dialog_fragment_0".equals(tag)) {
          return new ExpenseClaimSummaryFilterDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for expense_claim_summary_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // expense_claim_summary_fragment maps to ExpenseClaimSummaryFragmentBindingImpl.
      case 63: {
        if ("layout/expense_claim_summary_fragment_0".equals(tag)) {
          return new ExpenseClaimSummaryFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for expense_claim_summary_fragment is invalid. Received: " + tag);
      }
      // expense_claim_summary_monthly_item, id 64, maps to MonthlyAllowanceItemBinding.
      case 64: {
        if ("layout/expense_claim_summary_monthly_item_0".equals(tag)) {
          return new MonthlyAllowanceItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for expense_claim_summary_monthly_item is invalid. Received: " + tag);
      }
      // field_force_details_fragment maps to FieldForceDetailBinding.
      case 65: {
        if ("layout/field_force_details_fragment_0".equals(tag)) {
          return new FieldForceDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for field_force_details_fragment is invalid. Received: " + tag);
      }
      // field_force_list_filter_dialog_fragment builds FilterMarketBinding.
      case 66: {
        if ("layout/field_force_list_filter_dialog_fragment_0".equals(tag)) {
          return new FilterMarketBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for field_force_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // field_force_list_fragment maps to FieldForceListBindingImpl.
      case 67: {
        if ("layout/field_force_list_fragment_0".equals(tag)) {
          return new FieldForceListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for field_force_list_fragment is invalid. Received: " + tag);
      }
      // field_force_list_item is bound by UserItemBinding.
      case 68: {
        if ("layout/field_force_list_item_0".equals(tag)) {
          return new UserItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for field_force_list_item is invalid. Received: " + tag);
      }
      // file_display_layout maps to DownloadBinding.
      case 69: {
        if ("layout/file_display_layout_0".equals(tag)) {
          return new DownloadBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for file_display_layout is invalid. Received: " + tag);
      }
      // file_layout builds TextInputCardBinding, while text_input_layout in case 197 builds
      // CardTextInputBindingImpl. The words appear in reverse order, so do not mix them up.
      case 70: {
        if ("layout/file_layout_0".equals(tag)) {
          return new TextInputCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for file_layout is invalid. Received: " + tag);
      }
      // filter_checkbox_layout is bound by CheckBoxTextBinding.
      case 71: {
        if ("layout/filter_checkbox_layout_0".equals(tag)) {
          return new CheckBoxTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for filter_checkbox_layout is invalid. Received: " + tag);
      }
      // filter_date_range_layout keeps a class named after the layout.
      case 72: {
        if ("layout/filter_date_range_layout_0".equals(tag)) {
          return new FilterDateRangeLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for filter_date_range_layout is invalid. Received: " + tag);
      }
      // filter_month_year_layout is built as FilterMonthYearLayoutBinding, distinct from
      // MonthYearFilterBinding in case 97.
      case 73: {
        if ("layout/filter_month_year_layout_0".equals(tag)) {
          return new FilterMonthYearLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for filter_month_year_layout is invalid. Received: " + tag);
      }
      case 74: {
        if ("layout/filter_spinner_layout_0".equals(tag)) {
          return new FilterSpinnerLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for filter_spinner_layout is invalid. Received: " + tag);
      }
      // filter_status_layout maps to ApprovalStatusBinding.
      case 75: {
        if ("layout/filter_status_layout_0".equals(tag)) {
          return new ApprovalStatusBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for filter_status_layout is invalid. Received: " + tag);
      }
      // filter_top_layout maps to DoneCancelLayoutBinding.
      case 76: {
        if ("layout/filter_top_layout_0".equals(tag)) {
          return new DoneCancelLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for filter_top_layout is invalid. Received: " + tag);
      }
      // fragment_dashboard puts "fragment" first in its name, so it sorts to 77 among the f names,
      // and its class is DashboardBinding.
      case 77: {
        if ("layout/fragment_dashboard_0".equals(tag)) {
          return new DashboardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
      }
      // image_add_layout maps to CardImageBinding, and image_layout in case 79 maps to
      // CardItemBinding.
      case 78: {
        if ("layout/image_add_layout_0".equals(tag)) {
          return new CardImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for image_add_layout is invalid. Received: " + tag);
      }
      case 79: {
        if ("layout/image_layout_0".equals(tag)) {
          return new CardItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for image_layout is invalid. Received: " + tag);
      }
      // key_value_table_item is bound by SummaryTextBinding.
      case 80: {
        if ("layout/key_value_table_item_0".equals(tag)) {
          return new SummaryTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for key_value_table_item is invalid. Received: " + tag);
      }
      // leave_details_fragment maps to LeaveDetailBindingImpl.
      case 81: {
        if ("layout/leave_details_fragment_0".equals(tag)) {
          return new LeaveDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for leave_details_fragment is invalid. Received: " + tag);
      }
      // leave_list_filter_dialog_fragment builds LeaveFilterBinding.
      case 82: {
        if ("layout/leave_list_filter_dialog_fragment_0".equals(tag)) {
          return new LeaveFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for leave_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // leave_list_fragment maps to RecyclerFabBinding, not the RecyclerCardBinding of case 4 or
      // the RecyclerViewBinding of case 14.
      case 83: {
        if ("layout/leave_list_fragment_0".equals(tag)) {
          return new RecyclerFabBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for leave_list_fragment is invalid. Received: " + tag);
      }
      // leave_list_item maps to UserLeaveBinding.
      case 84: {
        if ("layout/leave_list_item_0".equals(tag)) {
          return new UserLeaveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for leave_list_item is invalid. Received: " + tag);
      }
      // leave_request_fragment maps to LeaveFormBindingImpl.
      case 85: {
        if ("layout/leave_request_fragment_0".equals(tag)) {
          return new LeaveFormBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for leave_request_fragment is invalid. Received: " + tag);
      }
      // list_summary_count_layout builds CardCountBinding.
      case 86: {
        if ("layout/list_summary_count_layout_0".equals(tag)) {
          return new CardCountBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_summary_count_layout is invalid. Received: " + tag);
      }
      // map_fragment keeps MapFragmentBinding, which differs from MapProgressBinding for
      // visit_map_fragment in case 219.
      case 87: {
        if ("layout/map_fragment_0".equals(tag)) {
          return new MapFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for map_fragment is invalid. Received: " + tag);
      }
      // market_dialog_fragment maps to MarketDoneBinding.
      case 88: {
        if ("layout/market_dialog_fragment_0".equals(tag)) {
          return new MarketDoneBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for market_dialog_fragment is invalid. Received: " + tag);
      }
      // market_fragment builds MarketCardBinding. MarketFragmentBinding belongs to
      // ta_da_claim_list_filter_dialog_fragment in case 190, so the name match is misleading.
      case 89: {
        if ("layout/market_fragment_0".equals(tag)) {
          return new MarketCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for market_fragment is invalid. Received: " + tag);
      }
      // market_list_item gets RemovableItemBinding, while market_with_category_list_item in case
      // 94 gets RemovableItemBindingImpl. These are two classes, and swapping them changes the
      // returned type.
      case 90: {
        if ("layout/market_list_item_0".equals(tag)) {
          return new RemovableItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for market_list_item is invalid. Received: " + tag);
      }
      // market_product_sales_target_list_item maps to MarketSalesTargetBinding, and
      // market_sales_target_list_item in case 92 maps to MarketTargetBinding.
      case 91: {
        if ("layout/market_product_sales_target_list_item_0".equals(tag)) {
          return new MarketSalesTargetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for market_product_sales_target_list_item is invalid. Received: " + tag);
      }
      case 92: {
        if ("layout/market_sales_target_list_item_0".equals(tag)) {
          return new MarketTargetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for market_sales_target_list_item is invalid. Received: " + tag);
      }
      // market_with_category_dialog_fragment is built as MarketBinding.
      case 93: {
        if ("layout/market_with_category_dialog_fragment_0".equals(tag)) {
          return new MarketBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for market_with_category_dialog_fragment is invalid. Received: " + tag);
      }
      // market_with_category_list_item maps to RemovableItemBindingImpl; see case 90 for the
      // similarly named class.
      case 94: {
        if ("layout/market_with_category_list_item_0".equals(tag)) {
          return new RemovableItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for market_with_category_list_item is invalid. Received: " + tag);
      }
      // mileage_claim_add_fragment maps to MileageClaimBinding, id 95.
      case 95: {
        if ("layout/mileage_claim_add_fragment_0".equals(tag)) {
          return new MileageClaimBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mileage_claim_add_fragment is invalid. Received: " + tag);
      }
      // mileage_claim_details_fragment maps to MileageClaimDetailBinding.
      case 96: {
        if ("layout/mileage_claim_details_fragment_0".equals(tag)) {
          return new MileageClaimDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mileage_claim_details_fragment is invalid. Received: " + tag);
      }
      // mileage_claim_list_filter_dialog_fragment builds MonthYearFilterBinding.
      case 97: {
        if ("layout/mileage_claim_list_filter_dialog_fragment_0".equals(tag)) {
          return new MonthYearFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mileage_claim_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // mileage_claim_list_fragment keeps a class named after the layout.
      case 98: {
        if ("layout/mileage_claim_list_fragment_0".equals(tag)) {
          return new MileageClaimListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mileage_claim_list_fragment is invalid. Received: " + tag);
      }
      // mileage_claim_list_item maps to MileageClaimItemBinding.
      case 99: {
        if ("layout/mileage_claim_list_item_0".equals(tag)) {
          return new MileageClaimItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mileage_claim_list_item is invalid. Received: " + tag);
      }
      // Id 100 is the last of this block: (100 − 1) / 50 = 1, while 101 gives 2.
      case 100: {
        if ("layout/month_year_view_layout_0".equals(tag)) {
          return new MonthYearViewLayoutBinding(bindingComponent, view);
        }
        // Like every throw here, this one fires after the null tag has already been ruled out, so
        // the received value shown is a real tag.
        throw new IllegalArgumentException("The tag for month_year_view_layout is invalid. Received: " + tag);
      }
    }
    // getDataBinder passes just ids 51 to 100 here, and each has a case that returns or throws, so
    // this null is not reached from it.
    return null;
  }

  /**
   * Third block, local numbers 101 to 150, chosen when (id − 1) / 50 = 2.
   */
  private final ViewDataBinding getLayoutBinding101To150(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 101: (101 − 1) / 50 = 2. multiple_market_fragment maps to MarketTitleBinding.
      case 101: {
        if ("layout/multiple_market_fragment_0".equals(tag)) {
          return new MarketTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for multiple_market_fragment is invalid. Received: " + tag);
      }
      // multiple_market_with_category_fragment keeps a class named after the layout.
      case 102: {
        if ("layout/multiple_market_with_category_fragment_0".equals(tag)) {
          return new MultipleMarketWithCategoryFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for multiple_market_with_category_fragment is invalid. Received: " + tag);
      }
      // no_data_layout is bound by VisibilityRowBinding.
      case 103: {
        if ("layout/no_data_layout_0".equals(tag)) {
          return new VisibilityRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for no_data_layout is invalid. Received: " + tag);
      }
      // notice_details_fragment maps to NoticeBoardBinding.
      case 104: {
        if ("layout/notice_details_fragment_0".equals(tag)) {
          return new NoticeBoardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for notice_details_fragment is invalid. Received: " + tag);
      }
      // notice_list_fragment is built by NoticeListBindingImpl.
      case 105: {
        if ("layout/notice_list_fragment_0".equals(tag)) {
          return new NoticeListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for notice_list_fragment is invalid. Received: " + tag);
      }
      // notice_list_item keeps NoticeListItemBinding.
      case 106: {
        if ("layout/notice_list_item_0".equals(tag)) {
          return new NoticeListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for notice_list_item is invalid. Received: " + tag);
      }
      // order_details_campaign_list_item maps to OrderOfferItemBindingImpl.
      case 107: {
        if ("layout/order_details_campaign_list_item_0".equals(tag)) {
          return new OrderOfferItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_details_campaign_list_item is invalid. Received: " + tag);
      }
      // order_details_fragment maps to OrderDetailBinding, and order_details_list_item in case 109
      // maps to OrderDetailItemBinding.
      case 108: {
        if ("layout/order_details_fragment_0".equals(tag)) {
          return new OrderDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_details_fragment is invalid. Received: " + tag);
      }
      case 109: {
        if ("layout/order_details_list_item_0".equals(tag)) {
          return new OrderDetailItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_details_list_item is invalid. Received: " + tag);
      }
      // order_list_filter_dialog_fragment builds OrderFilterBinding.
      case 110: {
        if ("layout/order_list_filter_dialog_fragment_0".equals(tag)) {
          return new OrderFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // order_list_fragment maps to OrderListBindingImpl.
      case 111: {
        if ("layout/order_list_fragment_0".equals(tag)) {
          return new OrderListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_list_fragment is invalid. Received: " + tag);
      }
      // order_list_item builds OrderItemBindingImpl. Its tag differs from case 113's only by
      // "_layout", and the full string compare keeps the two apart.
      case 112: {
        if ("layout/order_list_item_0".equals(tag)) {
          return new OrderItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_list_item is invalid. Received: " + tag);
      }
      // order_list_item_layout keeps OrderListItemLayoutBinding, distinct from case 112.
      case 113: {
        if ("layout/order_list_item_layout_0".equals(tag)) {
          return new OrderListItemLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_list_item_layout is invalid. Received: " + tag);
      }
      // order_manage_fragment maps to OrderManageFragmentBinding.
      case 114: {
        if ("layout/order_manage_fragment_0".equals(tag)) {
          return new OrderManageFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_manage_fragment is invalid. Received: " + tag);
      }
      // order_manage_product_layout is bound by AddOrderFragmentBinding, a fragment-named class
      // for a layout-named layout.
      case 115: {
        if ("layout/order_manage_product_layout_0".equals(tag)) {
          return new AddOrderFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_manage_product_layout is invalid. Received: " + tag);
      }
      // order_manage_total_card_layout maps to OrderTotalsBinding.
      case 116: {
        if ("layout/order_manage_total_card_layout_0".equals(tag)) {
          return new OrderTotalsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_manage_total_card_layout is invalid. Received: " + tag);
      }
      // order_product_dialog_fragment maps to ProductSelectBinding.
      case 117: {
        if ("layout/order_product_dialog_fragment_0".equals(tag)) {
          return new ProductSelectBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_product_dialog_fragment is invalid. Received: " + tag);
      }
      // order_product_dialog_list_item is built as AmountItemBinding.
      case 118: {
        if ("layout/order_product_dialog_list_item_0".equals(tag)) {
          return new AmountItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_product_dialog_list_item is invalid. Received: " + tag);
      }
      // order_summary_by_chemist_fragment maps to OrderSummaryBinding.
      case 119: {
        if ("layout/order_summary_by_chemist_fragment_0".equals(tag)) {
          return new OrderSummaryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_by_chemist_fragment is invalid. Received: " + tag);
      }
      // order_summary_by_chemist_list_item maps to OrderSummaryItemBindingImpl.
      case 120: {
        if ("layout/order_summary_by_chemist_list_item_0".equals(tag)) {
          return new OrderSummaryItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_by_chemist_list_item is invalid. Received: " + tag);
      }
      // order_summary_by_order_amount_fragment builds OrderChartBinding.
      case 121: {
        if ("layout/order_summary_by_order_amount_fragment_0".equals(tag)) {
          return new OrderChartBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_by_order_amount_fragment is invalid. Received: " + tag);
      }
      // order_summary_by_product_fragment keeps a class named after the layout, while its list
      // item in case 123 uses OrderSummaryByProductBinding.
      case 122: {
        if ("layout/order_summary_by_product_fragment_0".equals(tag)) {
          return new OrderSummaryByProductFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_by_product_fragment is invalid. Received: " + tag);
      }
      case 123: {
        if ("layout/order_summary_by_product_list_item_0".equals(tag)) {
          return new OrderSummaryByProductBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_by_product_list_item is invalid. Received: " + tag);
      }
      // order_summary_filter_dialog_fragment maps to OrderSummaryFilterBinding.
      case 124: {
        if ("layout/order_summary_filter_dialog_fragment_0".equals(tag)) {
          return new OrderSummaryFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // order_summary_fragment maps to TabbedPagerBindingImpl; compare case 54.
      case 125: {
        if ("layout/order_summary_fragment_0".equals(tag)) {
          return new TabbedPagerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_fragment is invalid. Received: " + tag);
      }
      // payment_details_fragment maps to PaymentDetailsFragmentBinding, while
      // payment_manage_fragment in case 130 maps to PaymentDetailBinding. The class names are
      // close, but the layouts differ.
      case 126: {
        if ("layout/payment_details_fragment_0".equals(tag)) {
          return new PaymentDetailsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for payment_details_fragment is invalid. Received: " + tag);
      }
      // payment_list_filter_dialog_fragment builds PaymentFilterBinding.
      case 127: {
        if ("layout/payment_list_filter_dialog_fragment_0".equals(tag)) {
          return new PaymentFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for payment_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // payment_list_fragment maps to PaymentSummaryBinding.
      case 128: {
        if ("layout/payment_list_fragment_0".equals(tag)) {
          return new PaymentSummaryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for payment_list_fragment is invalid. Received: " + tag);
      }
      // payment_list_item maps to PaymentItemBindingImpl.
      case 129: {
        if ("layout/payment_list_item_0".equals(tag)) {
          return new PaymentItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for payment_list_item is invalid. Received: " + tag);
      }
      case 130: {
        if ("layout/payment_manage_fragment_0".equals(tag)) {
          return new PaymentDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for payment_manage_fragment is invalid. Received: " + tag);
      }
      // prescription_details_fragment maps to PrescriptionDetailBinding.
      case 131: {
        if ("layout/prescription_details_fragment_0".equals(tag)) {
          return new PrescriptionDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for prescription_details_fragment is invalid. Received: " + tag);
      }
      // prescription_list_filter_dialog_fragment is built as PrescriptionApprovalBindingImpl.
      case 132: {
        if ("layout/prescription_list_filter_dialog_fragment_0".equals(tag)) {
          return new PrescriptionApprovalBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for prescription_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // prescription_list_fragment maps to PrescriptionListBindingImpl.
      case 133: {
        if ("layout/prescription_list_fragment_0".equals(tag)) {
          return new PrescriptionListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for prescription_list_fragment is invalid. Received: " + tag);
      }
      // prescription_list_item maps to PrescriptionItemBinding.
      case 134: {
        if ("layout/prescription_list_item_0".equals(tag)) {
          return new PrescriptionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for prescription_list_item is invalid. Received: " + tag);
      }
      // prescription_manage_fragment maps to PrescriptionFormBinding, another manage-to-form
      // pairing.
      case 135: {
        if ("layout/prescription_manage_fragment_0".equals(tag)) {
          return new PrescriptionFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for prescription_manage_fragment is invalid. Received: " + tag);
      }
      // prescription_option_fragment builds MenuButtonsBinding.
      case 136: {
        if ("layout/prescription_option_fragment_0".equals(tag)) {
          return new MenuButtonsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for prescription_option_fragment is invalid. Received: " + tag);
      }
      case 137: {
        if ("layout/prescription_saved_list_fragment_0".equals(tag)) {
          return new PrescriptionSavedListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for prescription_saved_list_fragment is invalid. Received: " + tag);
      }
      // prescription_saved_list_item maps to VisitRecordItemBinding.
      case 138: {
        if ("layout/prescription_saved_list_item_0".equals(tag)) {
          return new VisitRecordItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for prescription_saved_list_item is invalid. Received: " + tag);
      }
      // prescription_summary_by_market_fragment keeps a class named after the layout.
      case 139: {
        if ("layout/prescription_summary_by_market_fragment_0".equals(tag)) {
          return new PrescriptionSummaryByMarketFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for prescription_summary_by_market_fragment is invalid. Received: " + tag);
      }
      // prescription_summary_by_market_list_item maps to MarketRxCalendarItemBinding.
      case 140: {
        if ("layout/prescription_summary_by_market_list_item_0".equals(tag)) {
          return new MarketRxCalendarItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for prescription_summary_by_market_list_item is invalid. Received: " + tag);
      }
      // prescription_summary_filter_dialog_fragment builds FilterFragmentBinding; see case 56 for
      // FilterBinding.
      case 141: {
        if ("layout/prescription_summary_filter_dialog_fragment_0".equals(tag)) {
          return new FilterFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for prescription_summary_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // product_brand_dialog_fragment maps to SearchListBinding.
      case 142: {
        if ("layout/product_brand_dialog_fragment_0".equals(tag)) {
          return new SearchListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_brand_dialog_fragment is invalid. Received: " + tag);
      }
      // product_brand_dialog_list_item maps to CodeCheckBinding.
      case 143: {
        if ("layout/product_brand_dialog_list_item_0".equals(tag)) {
          return new CodeCheckBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_brand_dialog_list_item is invalid. Received: " + tag);
      }
      // product_details_fragment maps to ProductDetailBindingImpl.
      case 144: {
        if ("layout/product_details_fragment_0".equals(tag)) {
          return new ProductDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_details_fragment is invalid. Received: " + tag);
      }
      // product_list_fragment maps to ProductListBindingImpl, and product_list_item in case 146
      // maps to ProductItemBindingImpl.
      case 145: {
        if ("layout/product_list_fragment_0".equals(tag)) {
          return new ProductListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_list_fragment is invalid. Received: " + tag);
      }
      case 146: {
        if ("layout/product_list_item_0".equals(tag)) {
          return new ProductItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_list_item is invalid. Received: " + tag);
      }
      // product_quantity_dialog_fragment maps to SearchDialogBinding.
      case 147: {
        if ("layout/product_quantity_dialog_fragment_0".equals(tag)) {
          return new SearchDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_quantity_dialog_fragment is invalid. Received: " + tag);
      }
      // product_quantity_dialog_list_item builds CheckboxItemBinding with a small b, not the
      // CheckBoxItemBinding of case 27.
      case 148: {
        if ("layout/product_quantity_dialog_list_item_0".equals(tag)) {
          return new CheckboxItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_quantity_dialog_list_item is invalid. Received: " + tag);
      }
      // product_quantity_list_item maps to EditableItemBinding.
      case 149: {
        if ("layout/product_quantity_list_item_0".equals(tag)) {
          return new EditableItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_quantity_list_item is invalid. Received: " + tag);
      }
      // Id 150 ends this block: (150 − 1) / 50 = 2.
      case 150: {
        if ("layout/profile_info_fragment_0".equals(tag)) {
          return new ProfileInfoFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for profile_info_fragment is invalid. Received: " + tag);
      }
    }
    // getDataBinder passes just ids 101 to 150 here, each with a case that returns or throws, so
    // this null is not reached from it.
    return null;
  }

  /**
   * Fourth block, local numbers 151 to 200, chosen when (id − 1) / 50 = 3.
   */
  private final ViewDataBinding getLayoutBinding151To200(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 151: (151 − 1) / 50 = 3. sample_stock_list_fragment maps to SampleStockBindingImpl.
      case 151: {
        if ("layout/sample_stock_list_fragment_0".equals(tag)) {
          return new SampleStockBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for sample_stock_list_fragment is invalid. Received: " + tag);
      }
      // sample_stock_list_item keeps a class named after the layout.
      case 152: {
        if ("layout/sample_stock_list_item_0".equals(tag)) {
          return new SampleStockListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for sample_stock_list_item is invalid. Received: " + tag);
      }
      // saved_doctor_visit_list_fragment maps to SavedDoctorVisitListFragmentBinding.
      case 153: {
        if ("layout/saved_doctor_visit_list_fragment_0".equals(tag)) {
          return new SavedDoctorVisitListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for saved_doctor_visit_list_fragment is invalid. Received: " + tag);
      }
      // saved_doctor_visit_list_item builds DateTextBinding. DateTextBinding2 in case 206 is
      // another class for tour_plan_item.
      case 154: {
        if ("layout/saved_doctor_visit_list_item_0".equals(tag)) {
          return new DateTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for saved_doctor_visit_list_item is invalid. Received: " + tag);
      }
      // saved_order_list_fragment keeps a class named after the layout.
      case 155: {
        if ("layout/saved_order_list_fragment_0".equals(tag)) {
          return new SavedOrderListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for saved_order_list_fragment is invalid. Received: " + tag);
      }
      // saved_order_list_item maps to DatedAmountItemBinding.
      case 156: {
        if ("layout/saved_order_list_item_0".equals(tag)) {
          return new DatedAmountItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for saved_order_list_item is invalid. Received: " + tag);
      }
      // saved_survey_list_fragment keeps a class named after the layout.
      case 157: {
        if ("layout/saved_survey_list_fragment_0".equals(tag)) {
          return new SavedSurveyListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for saved_survey_list_fragment is invalid. Received: " + tag);
      }
      // saved_survey_list_item maps to ActivityItemBindingImpl.
      case 158: {
        if ("layout/saved_survey_list_item_0".equals(tag)) {
          return new ActivityItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for saved_survey_list_item is invalid. Received: " + tag);
      }
      // seen_rx_add_fragment builds SeenRxDetailBinding, while seen_rx_details_fragment in case
      // 160 builds SeenRxDetailsFragmentBinding.
      case 159: {
        if ("layout/seen_rx_add_fragment_0".equals(tag)) {
          return new SeenRxDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for seen_rx_add_fragment is invalid. Received: " + tag);
      }
      case 160: {
        if ("layout/seen_rx_details_fragment_0".equals(tag)) {
          return new SeenRxDetailsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for seen_rx_details_fragment is invalid. Received: " + tag);
      }
      // seen_rx_details_product_list_item maps to RxProductItemBinding.
      case 161: {
        if ("layout/seen_rx_details_product_list_item_0".equals(tag)) {
          return new RxProductItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for seen_rx_details_product_list_item is invalid. Received: " + tag);
      }
      // seen_rx_list_filter_dialog_fragment maps to SeenRxFilterBinding.
      case 162: {
        if ("layout/seen_rx_list_filter_dialog_fragment_0".equals(tag)) {
          return new SeenRxFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for seen_rx_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // seen_rx_list_fragment keeps a class named after the layout.
      case 163: {
        if ("layout/seen_rx_list_fragment_0".equals(tag)) {
          return new SeenRxListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for seen_rx_list_fragment is invalid. Received: " + tag);
      }
      // seen_rx_list_item maps to SeenRxItemBinding.
      case 164: {
        if ("layout/seen_rx_list_item_0".equals(tag)) {
          return new SeenRxItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for seen_rx_list_item is invalid. Received: " + tag);
      }
      // segment_sub_segment_fragment keeps a class named after the layout.
      case 165: {
        if ("layout/segment_sub_segment_fragment_0".equals(tag)) {
          return new SegmentSubSegmentFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for segment_sub_segment_fragment is invalid. Received: " + tag);
      }
      // settings_fragment maps to SettingsBindingImpl.
      case 166: {
        if ("layout/settings_fragment_0".equals(tag)) {
          return new SettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
      }
      // site_add_fragment keeps a class named after the layout.
      case 167: {
        if ("layout/site_add_fragment_0".equals(tag)) {
          return new SiteAddFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for site_add_fragment is invalid. Received: " + tag);
      }
      // site_details_fragment maps to SiteDetailBindingImpl.
      case 168: {
        if ("layout/site_details_fragment_0".equals(tag)) {
          return new SiteDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for site_details_fragment is invalid. Received: " + tag);
      }
      // site_layout builds SiteItemBinding, while site_list_item in case 172 builds
      // SiteInfoBinding. The names cross, so go by the case.
      case 169: {
        if ("layout/site_layout_0".equals(tag)) {
          return new SiteItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for site_layout is invalid. Received: " + tag);
      }
      // site_list_filter_dialog_fragment maps to MarketFilterBindingImpl.
      case 170: {
        if ("layout/site_list_filter_dialog_fragment_0".equals(tag)) {
          return new MarketFilterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for site_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // site_list_fragment maps to SiteListBindingImpl.
      case 171: {
        if ("layout/site_list_fragment_0".equals(tag)) {
          return new SiteListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for site_list_fragment is invalid. Received: " + tag);
      }
      case 172: {
        if ("layout/site_list_item_0".equals(tag)) {
          return new SiteInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for site_list_item is invalid. Received: " + tag);
      }
      // site_update_location_fragment builds ImageAddSubmitBinding, and
      // update_location_and_image_fragment in case 212 builds ImageAddFragmentBinding.
      case 173: {
        if ("layout/site_update_location_fragment_0".equals(tag)) {
          return new ImageAddSubmitBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for site_update_location_fragment is invalid. Received: " + tag);
      }
      // spinner_layout keeps SpinnerLayoutBinding, distinct from FilterSpinnerLayoutBinding in
      // case 74.
      case 174: {
        if ("layout/spinner_layout_0".equals(tag)) {
          return new SpinnerLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for spinner_layout is invalid. Received: " + tag);
      }
      // stock_list_filter_dialog_fragment maps to SalesCenterFilterBinding.
      case 175: {
        if ("layout/stock_list_filter_dialog_fragment_0".equals(tag)) {
          return new SalesCenterFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for stock_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // stock_list_fragment keeps a class named after the layout.
      case 176: {
        if ("layout/stock_list_fragment_0".equals(tag)) {
          return new StockListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for stock_list_fragment is invalid. Received: " + tag);
      }
      // stock_list_item maps to StockItemBindingImpl.
      case 177: {
        if ("layout/stock_list_item_0".equals(tag)) {
          return new StockItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for stock_list_item is invalid. Received: " + tag);
      }
      // survey_answer_list_filter_dialog_fragment maps to SurveyFilterBinding.
      case 178: {
        if ("layout/survey_answer_list_filter_dialog_fragment_0".equals(tag)) {
          return new SurveyFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for survey_answer_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // survey_answer_list_fragment keeps a class named after the layout.
      case 179: {
        if ("layout/survey_answer_list_fragment_0".equals(tag)) {
          return new SurveyAnswerListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for survey_answer_list_fragment is invalid. Received: " + tag);
      }
      case 180: {
        if ("layout/survey_answer_list_item_0".equals(tag)) {
          return new SurveyAnswerListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for survey_answer_list_item is invalid. Received: " + tag);
      }
      // survey_details_fragment keeps SurveyDetailsFragmentBinding, while survey_question_fragment
      // in case 186 uses SurveyDetailBinding.
      case 181: {
        if ("layout/survey_details_fragment_0".equals(tag)) {
          return new SurveyDetailsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for survey_details_fragment is invalid. Received: " + tag);
      }
      // survey_file_layout maps to EditCardBinding.
      case 182: {
        if ("layout/survey_file_layout_0".equals(tag)) {
          return new EditCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for survey_file_layout is invalid. Received: " + tag);
      }
      // survey_image_layout maps to CommentEditBinding.
      case 183: {
        if ("layout/survey_image_layout_0".equals(tag)) {
          return new CommentEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for survey_image_layout is invalid. Received: " + tag);
      }
      // survey_list_fragment maps to SurveyListBindingImpl.
      case 184: {
        if ("layout/survey_list_fragment_0".equals(tag)) {
          return new SurveyListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for survey_list_fragment is invalid. Received: " + tag);
      }
      // survey_list_item maps to SurveyItemBinding.
      case 185: {
        if ("layout/survey_list_item_0".equals(tag)) {
          return new SurveyItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for survey_list_item is invalid. Received: " + tag);
      }
      // survey_question_fragment builds SurveyDetailBinding; see case 181 for the similarly named
      // class.
      case 186: {
        if ("layout/survey_question_fragment_0".equals(tag)) {
          return new SurveyDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for survey_question_fragment is invalid. Received: " + tag);
      }
      // survey_question_layout maps to SurveyQuestionItemBinding.
      case 187: {
        if ("layout/survey_question_layout_0".equals(tag)) {
          return new SurveyQuestionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for survey_question_layout is invalid. Received: " + tag);
      }
      // ta_da_claim_details_fragment maps to TaDaClaimDetailBinding.
      case 188: {
        if ("layout/ta_da_claim_details_fragment_0".equals(tag)) {
          return new TaDaClaimDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ta_da_claim_details_fragment is invalid. Received: " + tag);
      }
      // ta_da_claim_fragment keeps TaDaClaimFragmentBinding, while ta_da_claim_list_fragment in
      // case 191 uses TaDaClaimBinding.
      case 189: {
        if ("layout/ta_da_claim_fragment_0".equals(tag)) {
          return new TaDaClaimFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ta_da_claim_fragment is invalid. Received: " + tag);
      }
      // ta_da_claim_list_filter_dialog_fragment builds MarketFragmentBinding; market_fragment
      // itself uses MarketCardBinding in case 89.
      case 190: {
        if ("layout/ta_da_claim_list_filter_dialog_fragment_0".equals(tag)) {
          return new MarketFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ta_da_claim_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // ta_da_claim_list_fragment maps to TaDaClaimBinding.
      case 191: {
        if ("layout/ta_da_claim_list_fragment_0".equals(tag)) {
          return new TaDaClaimBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ta_da_claim_list_fragment is invalid. Received: " + tag);
      }
      // ta_da_claim_list_item maps to TaDaClaimItemBinding.
      case 192: {
        if ("layout/ta_da_claim_list_item_0".equals(tag)) {
          return new TaDaClaimItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ta_da_claim_list_item is invalid. Received: " + tag);
      }
      // target_filter_dialog_fragment maps to FilterLayoutBinding.
      case 193: {
        if ("layout/target_filter_dialog_fragment_0".equals(tag)) {
          return new FilterLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for target_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // target_fragment maps to TargetAchievementBindingImpl.
      case 194: {
        if ("layout/target_fragment_0".equals(tag)) {
          return new TargetAchievementBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for target_fragment is invalid. Received: " + tag);
      }
      // text_input_double_layout builds TextInputLayoutBinding, although text_input_layout in case
      // 197 is built as CardTextInputBindingImpl.
      case 195: {
        if ("layout/text_input_double_layout_0".equals(tag)) {
          return new TextInputLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for text_input_double_layout is invalid. Received: " + tag);
      }
      // text_input_int_layout maps to HintTextInputBinding.
      case 196: {
        if ("layout/text_input_int_layout_0".equals(tag)) {
          return new HintTextInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for text_input_int_layout is invalid. Received: " + tag);
      }
      // text_input_layout maps to CardTextInputBindingImpl.
      case 197: {
        if ("layout/text_input_layout_0".equals(tag)) {
          return new CardTextInputBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for text_input_layout is invalid. Received: " + tag);
      }
      // text_layout maps to ProductCardBinding.
      case 198: {
        if ("layout/text_layout_0".equals(tag)) {
          return new ProductCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for text_layout is invalid. Received: " + tag);
      }
      // title_list_layout maps to ListItemBinding.
      case 199: {
        if ("layout/title_list_layout_0".equals(tag)) {
          return new ListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for title_list_layout is invalid. Received: " + tag);
      }
      // Id 200 ends this block: (200 − 1) / 50 = 3. todays_task_doctor_visit_plan_item maps to
      // TodaysTaskDoctorVisitPlanItemBindingImpl.
      case 200: {
        if ("layout/todays_task_doctor_visit_plan_item_0".equals(tag)) {
          return new TodaysTaskDoctorVisitPlanItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for todays_task_doctor_visit_plan_item is invalid. Received: " + tag);
      }
    }
    // getDataBinder passes just ids 151 to 200 here, each with a case that returns or throws, so
    // this null is not reached from it.
    return null;
  }

  /**
   * Last block, local numbers 201 to 219, chosen when (id − 1) / 50 = 4. Ids up to 250 would still
   * give 4 and could be added as cases here.
   */
  private final ViewDataBinding getLayoutBinding201To219(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 201: (201 − 1) / 50 = 4. todays_task_fragment keeps a class named after the layout.
      case 201: {
        if ("layout/todays_task_fragment_0".equals(tag)) {
          return new TodaysTaskFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for todays_task_fragment is invalid. Received: " + tag);
      }
      // tour_plan_details_fragment keeps TourPlanDetailsFragmentBinding.
      case 202: {
        if ("layout/tour_plan_details_fragment_0".equals(tag)) {
          return new TourPlanDetailsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tour_plan_details_fragment is invalid. Received: " + tag);
      }
      // tour_plan_details_item builds TourPlanItemBinding, while tour_plan_item in case 206 builds
      // DateTextBinding2.
      case 203: {
        if ("layout/tour_plan_details_item_0".equals(tag)) {
          return new TourPlanItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tour_plan_details_item is invalid. Received: " + tag);
      }
      // tour_plan_filter_dialog_fragment keeps a class named after the layout.
      case 204: {
        if ("layout/tour_plan_filter_dialog_fragment_0".equals(tag)) {
          return new TourPlanFilterDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tour_plan_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // tour_plan_fragment maps to TourPlanApprovalBinding.
      case 205: {
        if ("layout/tour_plan_fragment_0".equals(tag)) {
          return new TourPlanApprovalBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tour_plan_fragment is invalid. Received: " + tag);
      }
      // tour_plan_item maps to DateTextBinding2; see case 154 for DateTextBinding.
      case 206: {
        if ("layout/tour_plan_item_0".equals(tag)) {
          return new DateTextBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tour_plan_item is invalid. Received: " + tag);
      }
      // tour_plan_manage_fragment maps to SalesTourPlanBinding.
      case 207: {
        if ("layout/tour_plan_manage_fragment_0".equals(tag)) {
          return new SalesTourPlanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tour_plan_manage_fragment is invalid. Received: " + tag);
      }
      // training_activity_list_item maps to TrainingActivityItemBinding.
      case 208: {
        if ("layout/training_activity_list_item_0".equals(tag)) {
          return new TrainingActivityItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for training_activity_list_item is invalid. Received: " + tag);
      }
      // training_details_fragment maps to TrainingDetailBinding.
      case 209: {
        if ("layout/training_details_fragment_0".equals(tag)) {
          return new TrainingDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for training_details_fragment is invalid. Received: " + tag);
      }
      // training_list_fragment maps to TrainingListBindingImpl.
      case 210: {
        if ("layout/training_list_fragment_0".equals(tag)) {
          return new TrainingListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for training_list_fragment is invalid. Received: " + tag);
      }
      // training_list_item maps to TrainingItemBinding.
      case 211: {
        if ("layout/training_list_item_0".equals(tag)) {
          return new TrainingItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for training_list_item is invalid. Received: " + tag);
      }
      // update_location_and_image_fragment builds ImageAddFragmentBinding; compare case 173.
      case 212: {
        if ("layout/update_location_and_image_fragment_0".equals(tag)) {
          return new ImageAddFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for update_location_and_image_fragment is invalid. Received: " + tag);
      }
      // view_date_range_layout maps to DateRangeItemBinding, not the FilterDateRangeLayoutBinding
      // of case 72.
      case 213: {
        if ("layout/view_date_range_layout_0".equals(tag)) {
          return new DateRangeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_date_range_layout is invalid. Received: " + tag);
      }
      // visit_details_fragment maps to VisitDetailBinding.
      case 214: {
        if ("layout/visit_details_fragment_0".equals(tag)) {
          return new VisitDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for visit_details_fragment is invalid. Received: " + tag);
      }
      // visit_list_filter_dialog_fragment keeps a class named after the layout.
      case 215: {
        if ("layout/visit_list_filter_dialog_fragment_0".equals(tag)) {
          return new VisitListFilterDialogFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for visit_list_filter_dialog_fragment is invalid. Received: " + tag);
      }
      // visit_list_fragment keeps VisitListFragmentBinding.
      case 216: {
        if ("layout/visit_list_fragment_0".equals(tag)) {
          return new VisitListFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for visit_list_fragment is invalid. Received: " + tag);
      }
      // visit_list_item keeps VisitListItemBinding.
      case 217: {
        if ("layout/visit_list_item_0".equals(tag)) {
          return new VisitListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for visit_list_item is invalid. Received: " + tag);
      }
      // visit_manage_fragment keeps VisitManageFragmentBinding.
      case 218: {
        if ("layout/visit_manage_fragment_0".equals(tag)) {
          return new VisitManageFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for visit_manage_fragment is invalid. Received: " + tag);
      }
      // Id 219 is the highest number: (219 − 1) / 50 = 4. visit_map_fragment builds
      // MapProgressBinding, distinct from MapFragmentBinding in case 87.
      case 219: {
        if ("layout/visit_map_fragment_0".equals(tag)) {
          return new MapProgressBinding(bindingComponent, view);
        }
        // As in every case, a tag from another layout ends here with the expected layout name and
        // the received tag in the message.
        throw new IllegalArgumentException("The tag for visit_map_fragment is invalid. Received: " + tag);
      }
    }
    // getDataBinder passes just ids 201 to 219 here, each with a case that returns or throws, so
    // this null is not reached from it.
    return null;
  }
}
