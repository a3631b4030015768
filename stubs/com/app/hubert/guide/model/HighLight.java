// Stand-in for NewbieGuide's HighLight (not served): the shapes a highlighted view is left clear in.
package com.app.hubert.guide.model;

public interface HighLight {
    enum Shape {
        CIRCLE, ROUND_RECTANGLE
    }
}
