/*
 * Holds the member's saved VAT invoice companies, returned inside the ApiResponse wrapper.
 * companyList has no default and is null until set, so a reader must check it before counting or
 * iterating. Each InvoiceBean keeps one company's tax and bank details and four certificate image
 * strings, all empty until set, with isDefault as an int flag.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

import java.io.Serializable;
import java.util.ArrayList;

/** The member's VAT invoice companies. */
public class InvoiceAddBean extends ApiResponse<InvoiceAddBean> {
    private ArrayList<InvoiceBean> companyList;

    public ArrayList<InvoiceBean> getCompanyList() { return companyList; }
    public void setCompanyList(ArrayList<InvoiceBean> companyList) { this.companyList = companyList; }

    /** One company's invoice data and its certificate images. */
    public static class InvoiceBean implements Serializable {
        private String miId = "";
        private String companyName = "";
        /**
         * taxpayerIdNumber, companyTel and bankAccount are strings, so leading zeros and
         * separators stay exactly as sent.
         */
        private String taxpayerIdNumber = "";
        private String registeredAddress = "";
        private String companyTel = "";
        private String bankName = "";
        private String bankAccount = "";
        /**
         * The four image fields are independent strings. Since none defaults to null, an unset
         * image reads as an empty string.
         */
        private String businessLicenseImg = "";
        private String taxEnrolCertificateImg = "";
        private String generalTaxQualificationImg = "";
        private String acctOpeningLicenseImg = "";
        /**
         * isDefault is an int flag, 0 until set. Nothing here limits the mark to one company, so a
         * list can hold several marked companies or none.
         */
        private int isDefault;

        public String getMiId() { return miId; }
        public void setMiId(String miId) { this.miId = miId; }
        public String getCompanyName() { return companyName; }
        public void setCompanyName(String companyName) { this.companyName = companyName; }
        public String getTaxpayerIdNumber() { return taxpayerIdNumber; }
        public void setTaxpayerIdNumber(String taxpayerIdNumber) { this.taxpayerIdNumber = taxpayerIdNumber; }
        public String getRegisteredAddress() { return registeredAddress; }
        public void setRegisteredAddress(String registeredAddress) { this.registeredAddress = registeredAddress; }
        public String getCompanyTel() { return companyTel; }
        public void setCompanyTel(String companyTel) { this.companyTel = companyTel; }
        public String getBankName() { return bankName; }
        public void setBankName(String bankName) { this.bankName = bankName; }
        public String getBankAccount() { return bankAccount; }
        public void setBankAccount(String bankAccount) { this.bankAccount = bankAccount; }
        public String getBusinessLicenseImg() { return businessLicenseImg; }
        public void setBusinessLicenseImg(String businessLicenseImg) { this.businessLicenseImg = businessLicenseImg; }
        public String getTaxEnrolCertificateImg() { return taxEnrolCertificateImg; }
        public void setTaxEnrolCertificateImg(String taxEnrolCertificateImg) { this.taxEnrolCertificateImg = taxEnrolCertificateImg; }
        public String getGeneralTaxQualificationImg() { return generalTaxQualificationImg; }
        public void setGeneralTaxQualificationImg(String generalTaxQualificationImg) { this.generalTaxQualificationImg = generalTaxQualificationImg; }
        public String getAcctOpeningLicenseImg() { return acctOpeningLicenseImg; }
        public void setAcctOpeningLicenseImg(String acctOpeningLicenseImg) { this.acctOpeningLicenseImg = acctOpeningLicenseImg; }
        public int getIsDefault() { return isDefault; }
        public void setIsDefault(int isDefault) { this.isDefault = isDefault; }
    }
}
