/*
 * Collects one measurement result on top of BaseResponse, with JsonResponseParser named as its
 * parser. Scalar results are kept as strings, most of them paired with a string holding their
 * unit. Six lists carry row entries: five hold BodyMeasurementMode, and humanbodycontent holds
 * BodyMeasurementModeRe. Every member is a plain getter or setter with no conversion or
 * validation, so turning a value such as "23.4" into a number and joining it with its unit is left
 * to callers.
 */
package com.gardetra.club.guangzhu.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class BodyMeasurementResponse extends BaseResponse {

    /**
     * Ten values have a matching _units field: grade, basicmetabolism, fatpor, fatratio,
     * sclerotinpor, sclerotinratio, proteinpor, proteinratio, moisturepor and moistureratio.
     * bodytype has no unit field. Adding a value that needs a unit means adding both fields and
     * both accessor pairs.
     */
    private String grade;
    private String basicmetabolism_units;
    /**
     * Stored as a string, not a number, so empty or non-numeric text is accepted as it is.
     */
    private String basicmetabolism;
    private String bodytype;
    private String fatpor;
    private String fatratio;
    private String sclerotinpor;
    private String sclerotinratio;
    private String proteinpor;
    private String proteinratio;
    private String moisturepor;
    private String moistureratio;
    /**
     * The unit strings sit in one block after the values and follow the values' order. The
     * exception is basicmetabolism_units, which is declared above, next to basicmetabolism.
     */
    private String grade_units;
    private String fatpor_units;
    private String fatratio_units;
    private String sclerotinpor_units;
    private String sclerotinratio_units;
    private String proteinpor_units;
    private String proteinratio_units;
    private String moisturepor_units;
    private String moistureratio_units;
    /**
     * Each list stays null until its setter runs. The getters return the list object itself, so
     * code that edits a returned list changes this response.
     */
    private List<BodyMeasurementMode> basisdata;
    /**
     * The only list typed BodyMeasurementModeRe, whose entries carry rsstatus and percent in place
     * of norm. The other five lists share BodyMeasurementMode.
     */
    private List<BodyMeasurementModeRe> humanbodycontent;
    private List<BodyMeasurementMode> bodyfat;
    private List<BodyMeasurementMode> fatcontent;
    private List<BodyMeasurementMode> moisturecontent;
    private List<BodyMeasurementMode> proteincontent;

    public String getGrade() {
        return grade;
    }

    /**
     * The accessors are not ordered like the fields, so find a member by its name rather than its
     * position.
     */
    public String getBasicmetabolism_units() {
        return basicmetabolism_units;
    }

    public String getGrade_units() {
        return grade_units;
    }

    public void setGrade_units(String grade_units) {
        this.grade_units = grade_units;
    }


    /**
     * The setters store the given reference with no null or blank check, so passing null
     * overwrites any earlier unit.
     */
    public void setBasicmetabolism_units(String basicmetabolism_units) {
        this.basicmetabolism_units = basicmetabolism_units;
    }


    public void setFatpor_units(String fatpor_units) {
        this.fatpor_units = fatpor_units;
    }

    public void setFatratio_units(String fatratio_units) {
        this.fatratio_units = fatratio_units;
    }

    public void setSclerotinpor_units(String sclerotinpor_units) {
        this.sclerotinpor_units = sclerotinpor_units;
    }

    public void setSclerotinratio_units(String sclerotinratio_units) {
        this.sclerotinratio_units = sclerotinratio_units;
    }

    public void setProteinpor_units(String proteinpor_units) {
        this.proteinpor_units = proteinpor_units;
    }

    public void setProteinratio_units(String proteinratio_units) {
        this.proteinratio_units = proteinratio_units;
    }

    public void setMoisturepor_units(String moisturepor_units) {
        this.moisturepor_units = moisturepor_units;
    }

    public void setMoistureratio_units(String moistureratio_units) {
        this.moistureratio_units = moistureratio_units;
    }

    public String getFatpor_units() {
        return fatpor_units;
    }

    public String getFatratio_units() {
        return fatratio_units;
    }

    public String getSclerotinpor_units() {
        return sclerotinpor_units;
    }

    public String getSclerotinratio_units() {
        return sclerotinratio_units;
    }

    public String getProteinpor_units() {
        return proteinpor_units;
    }

    public String getProteinratio_units() {
        return proteinratio_units;
    }

    public String getMoisturepor_units() {
        return moisturepor_units;
    }

    public String getMoistureratio_units() {
        return moistureratio_units;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getBodytype() {
        return bodytype;
    }

    public void setBodytype(String bodytype) {
        this.bodytype = bodytype;
    }

    public String getFatpor() {
        return fatpor;
    }

    public void setFatpor(String fatpor) {
        this.fatpor = fatpor;
    }

    public String getFatratio() {
        return fatratio;
    }

    public void setFatratio(String fatratio) {
        this.fatratio = fatratio;
    }

    public String getSclerotinpor() {
        return sclerotinpor;
    }

    public void setSclerotinpor(String sclerotinpor) {
        this.sclerotinpor = sclerotinpor;
    }

    public String getSclerotinratio() {
        return sclerotinratio;
    }

    public void setSclerotinratio(String sclerotinratio) {
        this.sclerotinratio = sclerotinratio;
    }

    public String getProteinpor() {
        return proteinpor;
    }

    public void setProteinpor(String proteinpor) {
        this.proteinpor = proteinpor;
    }

    public String getProteinratio() {
        return proteinratio;
    }

    public void setProteinratio(String proteinratio) {
        this.proteinratio = proteinratio;
    }

    public String getMoisturepor() {
        return moisturepor;
    }

    public void setMoisturepor(String moisturepor) {
        this.moisturepor = moisturepor;
    }

    public String getMoistureratio() {
        return moistureratio;
    }

    public void setMoistureratio(String moistureratio) {
        this.moistureratio = moistureratio;
    }

    public List<BodyMeasurementMode> getBasisdata() {
        return basisdata;
    }

    public void setBasisdata(List<BodyMeasurementMode> basisdata) {
        this.basisdata = basisdata;
    }

    public String getBasicmetabolism() {
        return basicmetabolism;
    }

    public void setBasicmetabolism(String basicmetabolism) {
        this.basicmetabolism = basicmetabolism;
    }

    public List<BodyMeasurementMode> getBodyfat() {
        return bodyfat;
    }

    public void setBodyfat(List<BodyMeasurementMode> bodyfat) {
        this.bodyfat = bodyfat;
    }

    public List<BodyMeasurementMode> getFatcontent() {
        return fatcontent;
    }

    public void setFatcontent(List<BodyMeasurementMode> fatcontent) {
        this.fatcontent = fatcontent;
    }


    public List<BodyMeasurementMode> getMoisturecontent() {
        return moisturecontent;
    }

    public void setMoisturecontent(List<BodyMeasurementMode> moisturecontent) {
        this.moisturecontent = moisturecontent;
    }

    public List<BodyMeasurementMode> getProteincontent() {
        return proteincontent;
    }

    public void setProteincontent(List<BodyMeasurementMode> proteincontent) {
        this.proteincontent = proteincontent;
    }

    /**
     * Returns the BodyMeasurementModeRe list directly. If the list was never set it is null, so a
     * caller that loops over it needs a null check.
     */
    public List<BodyMeasurementModeRe> getHumanbodycontent() {
        return humanbodycontent;
    }

    public void setHumanbodycontent(List<BodyMeasurementModeRe> humanbodycontent) {
        this.humanbodycontent = humanbodycontent;
    }


}
