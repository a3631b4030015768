package com.gardetra.club.guangzhu;

// 用来触发DataBinding生成对应的DataBinding类以及BR常量类
public class DataBindingTriggerClass {

}
