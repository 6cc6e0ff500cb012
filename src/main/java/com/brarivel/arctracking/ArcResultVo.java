/*
 * Holds one consignment as twelve public, mutable strings, copied from the constructor's arguments
 * without parsing, trimming or checks, so an empty or null cell stays exactly as given.
 */
package com.brarivel.arctracking;

/**
 * One consignment record, read from the last row of the tracking page's tblData table. The
 * constructor takes the twelve cells in the order of that row.
 */
public class ArcResultVo {
    public String consignmentNo;
    public String bookingStation;
    public String destination;
    public String status;
    public String contactDetails;
    public String consignmentDate;
    public String actualWeight;
    public String deliveryType;
    public String paymentBasis;
    public String packageCount;
    public String invoiceNo;
    public String invoiceDate;

    /**
     * Every parameter is a String, so two arguments swapped by mistake still compile and land in
     * the wrong fields. TrackTest's ARC1001 record shows one full record in this order, with
     * formats such as "120 KG" and "02/12/2026".
     */
    public ArcResultVo(String consignmentNo, String bookingStation, String destination, String status,
                       String contactDetails, String consignmentDate, String actualWeight, String deliveryType,
                       String paymentBasis, String packageCount, String invoiceNo, String invoiceDate) {
        this.consignmentNo = consignmentNo;
        this.bookingStation = bookingStation;
        this.destination = destination;
        this.status = status;
        this.contactDetails = contactDetails;
        this.consignmentDate = consignmentDate;
        this.actualWeight = actualWeight;
        this.deliveryType = deliveryType;
        this.paymentBasis = paymentBasis;
        this.packageCount = packageCount;
        this.invoiceNo = invoiceNo;
        this.invoiceDate = invoiceDate;
    }
}
