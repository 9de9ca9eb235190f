/*
 * Holds shared string keys for invoice numbers, retailer, dates, tax and totals, so every class
 * using these names uses one spelling. The PARAMETER_ and SUMMARY_ groups keep their own values,
 * and all values are distinct; implementing the interface inherits them unqualified.
 */
package com.dallatec.utils.web.html;

public interface InvoiceConstants {

    public static final String PARAMETER_INVOICE_NUMBER = "invoiceNumber";
    public static final String PARAMETER_RETAILER = "invoiceRetailer";
    public static final String PARAMETER_DATE_FROM = "invoiceDateFrom";
    public static final String PARAMETER_DATE_TILL = "invoiceDateTill";
    public static final String PARAMETER_DATE_DUE = "invoiceDateDue";
    public static final String PARAMETER_INVOICE_DATE = "invoiceIssueDate";
    public static final String PARAMETER_READ_TYPE = "invoiceReadType";
    public static final String PARAMETER_TAX = "invoiceTax";
    public static final String PARAMETER_TAX_CHARGE = "invoiceTaxChargeId";
	public static final String PARAMETER_INVOICE_CHARGES_TOTAL = "invoiceChargesTotal";
	public static final String PARAMETER_INVOICE_PAYABLE_TOTAL = "invoicePayableTotal";
	public static final String SUMMARY_INVOICE_CHARGES_TOTAL = "summaryInvoiceChargesTotal";
	public static final String SUMMARY_INVOICE_DISCOUNT_TOTAL = "summaryInvoiceDiscountTotal";
	public static final String SUMMARY_INVOICE_PAYABLE_TOTAL = "summaryInvoicePayableTotal";
	public static final String SUMMARY_INVOICE_PAYABLE_INCL = "invoicePayable";
}
