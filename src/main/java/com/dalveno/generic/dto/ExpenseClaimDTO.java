/*
 * Holds one expense claim on top of the approve base: its date, amount, expense type, an image, a
 * list of extra info entries, a note, the user and a list of approvals. canApprove and canEdit are
 * read-only flags, and nothing in this class computes them from the user or the approvals.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class ExpenseClaimDTO extends ApproveDTO implements Serializable {

    /**
     * approvalList has a getter only, so it cannot be replaced through this class.
     */
    private List<ApprovalDTO> approvalList;
    private String claimDate;
    /**
     * Boxed Double amount; it is null when unset, and nothing checks its sign.
     */
    private Double expense;
    private ExpenseTypeDTO expenseType;
    private String image;
    private List<ExpenseInfoDTO> infoList;
    private String note;
    private UserDTO user;
    /**
     * Both flags are boxed and may be null; unboxing a null flag throws, so callers should compare
     * against Boolean.TRUE.
     */
    private Boolean canApprove;
    private Boolean canEdit;

    public List<ApprovalDTO> getApprovalList() {
        return approvalList;
    }

    public String getClaimDate() {
        return claimDate;
    }

    public void setClaimDate(String claimDate) {
        this.claimDate = claimDate;
    }

    public Double getExpense() {
        return expense;
    }

    public void setExpense(Double expense) {
        this.expense = expense;
    }

    public ExpenseTypeDTO getExpenseType() {
        return expenseType;
    }

    public void setExpenseType(ExpenseTypeDTO expenseType) {
        this.expenseType = expenseType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<ExpenseInfoDTO> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<ExpenseInfoDTO> infoList) {
        this.infoList = infoList;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public UserDTO getUser() {
        return user;
    }

    public Boolean getCanApprove() {
        return canApprove;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }
}
