/*
 * Serializable wrapper around one list of FilmTemplateModule entries; the list stays null until
 * setModules stores one.
 */
package com.cyvenor.noah.datalib.film;

import java.io.Serializable;
import java.util.List;

public class FilmTemplateListModule implements Serializable {

    private List<FilmTemplateModule> modules;

    public List<FilmTemplateModule> getModules() {
        return modules;
    }

    public void setModules(List<FilmTemplateModule> modules) {
        this.modules = modules;
    }
}
