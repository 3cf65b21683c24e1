package com.privoza.networklibs.core.model;

/**
 * Stand-in for the maker's network library (not served): one downloadable font pack (its zip
 * name, the MD5 of the zip, the number of fonts inside, and its cover images).
 */
public class FontPacks {
    private String md5Code;
    private int totalFonts;
    private String nameZip;
    private String coverVi;
    private String coverDefault;

    public String getMd5Code() {
        return md5Code;
    }

    public int getTotalFonts() {
        return totalFonts;
    }

    public String getNameZip() {
        return nameZip;
    }

    public String getCoverVi() {
        return coverVi;
    }

    public String getCoverDefault() {
        return coverDefault;
    }
}
