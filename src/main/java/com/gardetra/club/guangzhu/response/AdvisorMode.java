/*
 * Holds one membership advisor's id and name, both as strings.
 */
package com.gardetra.club.guangzhu.response;

/**
 * 会籍顾问
 */
public class AdvisorMode {

    private String id;

    private String name;
}
