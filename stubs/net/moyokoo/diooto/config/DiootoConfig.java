// Stand-in for Diooto's DiootoConfig (net.moyokoo:diooto, not served): what kind of media the viewer opens.
package net.moyokoo.diooto.config;

public class DiootoConfig {
    public static final int PHOTO = 1;
    public static final int VIDEO = 2;
}
