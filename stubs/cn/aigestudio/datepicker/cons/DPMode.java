// Stand-in for DatePicker's DPMode (cn.aigestudio DatePicker, not served): how many dates a tap picks.
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE
}
