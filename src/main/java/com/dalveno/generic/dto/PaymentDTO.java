/*
 * Holds one payment record as JSON. It carries an amount, method, bank account, chemist and
 * market, links an order and an invoice only by id, and adds a note, approval entries, permission
 * flags and sync results. It extends ApproveDTO and adds only plain fields with getters and
 * setters, so it computes, checks and reconciles nothing itself. Gson reads the @SerializedName
 * keys, and Jackson skips unknown incoming properties and omits nulls on output.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * ignoreUnknown makes Jackson skip incoming properties that match no setter instead of failing, so
 * extra keys do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy",
	"LastTimestamp" })
public class PaymentDTO extends ApproveDTO implements Serializable {

    // Free-form string pairs kept by reference with no key or value checks; a null map is dropped
    // from Jackson output by NON_NULL, but an empty map is still written.
    @SerializedName("AdditionalFields")
    private Map<String, String> additionalFields;
    // A binary Double with no rounding or sign check here; null means no amount was sent.
    @SerializedName("Amount")
    private Double amount;
    @SerializedName("ApprovalList")
    private List<PaymentApprovalDTO> approvalList;
    @SerializedName("BankAccount")
    private BankAccountDTO bankAccount;
    // Both flags are stored as given and are not derived from ApprovalList or any other field
    // here; unboxing a null flag throws NullPointerException.
    @SerializedName("CanApprove")
    private Boolean canApprove;
    @SerializedName("CanEdit")
    private Boolean canEdit;
    @SerializedName("Chemist")
    private ChemistDTO chemist;
    @SerializedName("CollectionTime")
    private String collectionTime;
    // Order and invoice are held only as ids, not as nested objects, so this record carries no
    // order or invoice data beyond them.
    @SerializedName("InvoiceId")
    private Long invoiceId;
    @SerializedName("Market")
    private MarketDTO market;
    @SerializedName("Note")
    private String note;
    @SerializedName("OrderId")
    private Long orderId;
    @SerializedName("PaymentMethod")
    private PaymentMethodDTO paymentMethod;
    // The three sync fields are independent values; nothing here sets them or ties SyncStatus to
    // SyncCode or SyncNote.
    @SerializedName("SyncCode")
    private String syncCode;
    @SerializedName("SyncNote")
    private String syncNote;
    @SerializedName("SyncStatus")
    private Boolean syncStatus;

    public Map<String, String> getAdditionalFields() {
	return additionalFields;
    }

    public Double getAmount() {
	return amount;
    }

    public List<PaymentApprovalDTO> getApprovalList() {
	return approvalList;
    }

    public BankAccountDTO getBankAccount() {
	return bankAccount;
    }

    public Boolean getCanApprove() {
	return canApprove;
    }

    public Boolean getCanEdit() {
	return canEdit;
    }

    public ChemistDTO getChemist() {
	return chemist;
    }

    public String getCollectionTime() {
	return collectionTime;
    }

    public Long getInvoiceId() {
	return invoiceId;
    }

    public MarketDTO getMarket() {
	return market;
    }

    public String getNote() {
	return note;
    }

    public Long getOrderId() {
	return orderId;
    }

    public PaymentMethodDTO getPaymentMethod() {
	return paymentMethod;
    }

    public String getSyncCode() {
	return syncCode;
    }

    public String getSyncNote() {
	return syncNote;
    }

    public Boolean getSyncStatus() {
	return syncStatus;
    }

    public void setAdditionalFields(Map<String, String> additionalFields) {
	this.additionalFields = additionalFields;
    }

    public void setAmount(Double amount) {
	this.amount = amount;
    }

    public void setApprovalList(List<PaymentApprovalDTO> approvalList) {
	this.approvalList = approvalList;
    }

    public void setBankAccount(BankAccountDTO bankAccount) {
	this.bankAccount = bankAccount;
    }

    public void setCanApprove(Boolean canApprove) {
	this.canApprove = canApprove;
    }

    public void setCanEdit(Boolean canEdit) {
	this.canEdit = canEdit;
    }

    public void setChemist(ChemistDTO chemist) {
	this.chemist = chemist;
    }

    public void setCollectionTime(String collectionTime) {
	this.collectionTime = collectionTime;
    }

    public void setInvoiceId(Long invoiceId) {
	this.invoiceId = invoiceId;
    }

    public void setMarket(MarketDTO market) {
	this.market = market;
    }

    public void setNote(String note) {
	this.note = note;
    }

    public void setOrderId(Long orderId) {
	this.orderId = orderId;
    }

    public void setPaymentMethod(PaymentMethodDTO paymentMethod) {
	this.paymentMethod = paymentMethod;
    }

    public void setSyncCode(String syncCode) {
	this.syncCode = syncCode;
    }

    public void setSyncNote(String syncNote) {
	this.syncNote = syncNote;
    }

    public void setSyncStatus(Boolean syncStatus) {
	this.syncStatus = syncStatus;
    }
}
