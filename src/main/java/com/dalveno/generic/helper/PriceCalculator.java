/*
 * Computes money figures for a Measure from its owning SalesTarget and optional Payment status.
 * The base is the payable amount (the payment's amount when a status exists, else the target
 * amount) times the measure's ratio, and the net and taxed figures apply percentages to that base.
 * A null measure or missing owner yields 0, and any null numeric field counts as 0.
 */
package com.dalveno.generic.helper;

import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.database.entity.Payment;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.util.CommonUtils;

public class PriceCalculator {

    /**
     * Net is base plus paid share minus incentive, where base is payable times ratio and the paid
     * share a percent of the base. Example: payable 1000, ratio 0.5, paid 15 and incentive 10
     * give 500 + 75 - 50 = 525.
     */
    public static double calculateNetAmount(Measure measure, boolean isPaidTaken) {
        double netAmount = 0d;
        Double payableAmount = null;
        Double paidAmount = 0.0d;
        Double incentivePrcnt = 0.0d;
        Double ratio = 0.0d;
        if (measure != null) {
            SalesTarget target = measure.getOwner();
            Payment status = measure.getStatus();
            if (target != null) {
                payableAmount = target.getTargetAmount();
                if (status != null) {
                    // A present status replaces the target amount even when its own amount is
                    // null, which then counts as 0.
                    payableAmount = status.getAmount();
                }
                if (isPaidTaken) {
                    // Progress counts as the paid percent only when isPaidTaken is set and the
                    // status is absent or marked paid.
                    if (status == null || CommonUtils.isTrue(status.getPaid())) {
                        paidAmount = target.getProgress();
                    }
                }
                incentivePrcnt = target.getIncentive();
                ratio = measure.getRatio();
                payableAmount = payableAmount == null ? 0.0d : payableAmount;
                paidAmount = paidAmount == null ? 0.0d : paidAmount;
                incentivePrcnt = incentivePrcnt == null ? 0.0d : incentivePrcnt;
                ratio = ratio == null ? 0.0d : ratio;
                double baseAmount = payableAmount * ratio;
                double paidBaseAmount = baseAmount * paidAmount / 100;
                double incentive = (baseAmount * incentivePrcnt) / 100;
                netAmount = baseAmount + paidBaseAmount - incentive;
            }
        }
        return netAmount;
    }

    /**
     * isPaidTaken has no effect here; the result is payable times ratio, e.g. payable 1000 and
     * ratio 0.5 give 500.
     */
    public static double calculateBaseAmount(Measure measure, boolean isPaidTaken) {
        double netAmount = 0d;
        Double payableAmount = null;
        Double ratio = 0.0d;
        if (measure != null) {
            SalesTarget target = measure.getOwner();
            Payment status = measure.getStatus();
            if (target != null) {
                payableAmount = target.getTargetAmount();
                if (status != null) {
                    payableAmount = status.getAmount();
                }
                ratio = measure.getRatio();
                payableAmount = payableAmount == null ? 0.0d : payableAmount;
                ratio = ratio == null ? 0.0d : ratio;
                netAmount = payableAmount * ratio;
            }
        }
        return netAmount;
    }

    /**
     * Returns progress as a percent of the base amount only when isPaidTaken is set and the status
     * is absent or paid; otherwise returns 0.
     */
    public static double calculateTaxedAmount(Measure measure, boolean isPaidTaken) {
        double netAmount = 0d;
        Double taxedAmount = 0.0d;
        if (measure != null) {
            SalesTarget target = measure.getOwner();
            Payment status = measure.getStatus();
            if (target != null) {
                if (isPaidTaken) {
                    if (status == null || CommonUtils.isTrue(status.getPaid())) {
                        taxedAmount = target.getProgress();
                    }
                }
                taxedAmount = taxedAmount == null ? 0.0d : taxedAmount;
                // Example: base 500 and progress 15 give 500 * 15 / 100 = 75, the same paid share
                // that calculateNetAmount adds.
                netAmount = calculateBaseAmount(measure, isPaidTaken) * taxedAmount / 100;
            }
        }
        return netAmount;
    }
}
