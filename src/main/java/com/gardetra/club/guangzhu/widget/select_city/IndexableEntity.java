package com.gardetra.club.guangzhu.widget.select_city;

/**
 * An item of an IndexableLayout: the field it is sorted and grouped by, and the field's pinyin,
 * which the layout hands back.
 */
public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
