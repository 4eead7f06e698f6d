package com.cyvenor.noah.datalib.film;

import java.io.Serializable;

/**
 * TODO
 */
public class FilmTemplateModule implements Serializable {

    public static class DataBean implements Serializable {
    }
}
