package com.cyvenor.dynamicview.model;

/**
 * An image attribute of a dynamic (DSL) style: the URL template that DataBinder.bind fills from
 * an item's data.
 */
public class ImageUrlTemplate {

    private final String template;

    public ImageUrlTemplate(String template) {
        this.template = template;
    }

    public String getTemplate() {
        return template;
    }
}
