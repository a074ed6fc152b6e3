/*
 * Mutable holder for a Bitmap with its title, subtitle, description and id. Every field starts
 * null and is filled only through setters.
 */
package com.dalveno.generic.model;

import android.graphics.Bitmap;

/**
 * A model for image
 */
public class ImageItem {
    private String title;
    private String description;
    private String subtitle;
    /**
     * Holds the decoded Bitmap itself rather than a path, so each instance keeps those pixels in
     * memory while it is referenced.
     */
    private Bitmap image;
    /**
     * Boxed, so an item can exist without an id.
     */
    private Long id;

    public String getTitle() {
        return title;
    }

    public Long getId() {return id;}

    public Bitmap getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
