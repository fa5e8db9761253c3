package com.velrilia.item;

import java.io.Serializable;

/**
 * One entry of a category file; Serializable because the list screen passes the whole list to the
 * details screen as an extra.
 */
public class Story implements Serializable {
    private String name, image, details;

    public Story(String name, String image, String details) {
        this.name = name;
        this.image = image;
        this.details = details;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDetails() {
        return details;
    }
}
